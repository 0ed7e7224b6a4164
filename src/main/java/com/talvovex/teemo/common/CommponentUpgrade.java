/*
 * Defines a fixed upgrade tree of 42 nodes with IDs 0 to 41, each holding a unit count, a required
 * flag, a has-children flag and the texture regions drawn for it. While each node is built it
 * finds, by matching ID, its title and text in Description, its child IDs in ComponentChildren and
 * its parent IDs in ComponentParrentOfChildren, and keeps all three entries. Node 2 forks into
 * four chains starting at 3, 8, 13 and 18, which all rejoin at 35 and then run on through 36 to
 * 41.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The texture arguments are read from the ResourceManager arrays once, when this enum is first
 * loaded, so those arrays must be filled before any code touches it or the nodes keep whatever the
 * arrays held then.
 */
public enum CommponentUpgrade {
	ID_0(0, 1, false, true),
	ID_1(1, 1, false, true, ResourceManager.upgrade_begin[0]),
	ID_2(2, 1, false, true, ResourceManager.upgrade_begin[1]),
	ID_3(3, 1, false, true, ResourceManager.upgrade_begin[2]),
	
	ID_4(4, 1, false, true, ResourceManager.upgrade_in[0]),
	ID_5(5, 1, false, true, ResourceManager.upgrade_in[1]),
	ID_6(6, 1, false, true, ResourceManager.upgrade_in[2]),
	ID_7(7, 1, false, true, ResourceManager.upgrade_in[3]),
	
	/**
	 * ID_8, and likewise ID_13 and ID_18, reuse upgrade_begin[2], the same region as ID_3, so all
	 * four branch starts after node 2 share one image.
	 */
	ID_8(8, 1, false, true, ResourceManager.upgrade_begin[2]),
	ID_9(9, 1, false, true, ResourceManager.upgrade_in[5]),
	ID_10(10, 1, false, true, ResourceManager.upgrade_in[6]),
	ID_11(11, 1, false, true, ResourceManager.upgrade_in[7]),
	ID_12(12, 1, false, true, ResourceManager.upgrade_in[8]),
	
	ID_13(13, 1, false, true, ResourceManager.upgrade_begin[2]),
	ID_14(14, 1, false, true, ResourceManager.upgrade_in[10]),
	ID_15(15, 1, false, true, ResourceManager.upgrade_in[11]),
	ID_16(16, 1, false, true, ResourceManager.upgrade_in[12]),
	ID_17(17, 1, false, true, ResourceManager.upgrade_in[13]),
	
	ID_18(18, 1, false, true, ResourceManager.upgrade_begin[2]),
	ID_19(19, 1, false, true, ResourceManager.upgrade_in[15]),
	ID_20(20, 1, false, true, ResourceManager.upgrade_in[16]),
	ID_21(21, 1, false, true, ResourceManager.upgrade_in[17]),
	ID_22(22, 1, false, true, ResourceManager.upgrade_in[18]),
	
	/**
	 * ID_23, ID_27 and ID_31 each take an upgrade_in region while the three nodes after each of
	 * them take upgrade_out regions; upgrade_out indexes 3, 7 and 11 are left for ID_35.
	 */
	ID_23(23, 1, false, true, ResourceManager.upgrade_in[4]),
	ID_24(24, 1, false, true, ResourceManager.upgrade_out[0]),
	ID_25(25, 1, false, true, ResourceManager.upgrade_out[1]),
	ID_26(26, 1, false, true, ResourceManager.upgrade_out[2]),
	
	ID_27(27, 1, false, true, ResourceManager.upgrade_in[9]),
	ID_28(28, 1, false, true, ResourceManager.upgrade_out[4]),
	ID_29(29, 1, false, true, ResourceManager.upgrade_out[5]),
	ID_30(30, 1, false, true, ResourceManager.upgrade_out[6]),
	
	ID_31(31, 1, false, true, ResourceManager.upgrade_in[14]),
	ID_32(32, 1, false, true, ResourceManager.upgrade_out[8]),
	ID_33(33, 1, false, true, ResourceManager.upgrade_out[9]),
	ID_34(34, 1, false, true, ResourceManager.upgrade_out[10]),
	/**
	 * ID_35 is the only node with required set and the only one given four regions, matching its
	 * four parents 22, 26, 30 and 34.
	 */
	ID_35(35, 1, true,  true, ResourceManager.upgrade_in[19], ResourceManager.upgrade_out[3], ResourceManager.upgrade_out[7], ResourceManager.upgrade_out[11]),
	
	ID_36(36, 1, false, true, ResourceManager.upgrade_end[0]),
	ID_37(37, 1, false, true, ResourceManager.upgrade_end[1]),
	ID_38(38, 1, false, true, ResourceManager.upgrade_end[2]),
	ID_39(39, 1, false, true, ResourceManager.upgrade_end[3]),
	
	ID_40(40, 1, false, true, ResourceManager.upgrade_end[4]),
	/**
	 * ID_41 is the only node with pChildren false; haveChildren reports this flag and does not
	 * consult the ComponentChildren table.
	 */
	ID_41(41, 1, false, false, ResourceManager.upgrade_end[5]);
	
	int IDs = -1;
	int Units = 1;
	boolean required = false;
	boolean pChildren = false;
	Description mDescription = null;
	ComponentChildren componentChildrent = null;
	ComponentParrentOfChildren pParrentOfChildren = null;
	
	/**
	 * ID_0 passes no regions, so varargs gives it an empty array rather than null and getParent
	 * returns length 0 for it.
	 */
	TextureRegion[] ParentTexture;
	
	/**
	 * IDs must be assigned before the three lookups, because each compares getID() against table
	 * entries; run earlier, getID() would still be -1 and every lookup would return null. The
	 * nested enums initialize on their first values() call, which happens while ID_0 is being
	 * constructed.
	 */
	private CommponentUpgrade(int id,int units,boolean required,boolean pChildren ,TextureRegion ...parent){
		this.IDs = id;
		this.Units = units;
		this.required = required;
		this.pChildren = pChildren;
		
		this.ParentTexture = parent;
		this.mDescription = getComponentDes();
		this.componentChildrent = getComponentChildrents();
		this.pParrentOfChildren = getComponentParrentOfChildrents();
	}
	
	/**
	 * Forward edges keyed by parent ID. CHILDRENT_2 is the only fork; 7, 12 and 17 lead to 23, 27
	 * and 31, and 22, 26, 30 and 34 all lead to 35.
	 */
	public enum ComponentChildren{
		CHILDRENT_0(0,1),
		CHILDRENT_1(1,2),
		CHILDRENT_2(2,3,8,13,18),
		CHILDRENT_3(3,4),
		CHILDRENT_4(4,5),
		CHILDRENT_5(5,6),
		CHILDRENT_6(6,7),
		CHILDRENT_7(7,23),
		CHILDRENT_8(8,9),
		CHILDRENT_9(9,10),
		CHILDRENT_10(10,11),
		CHILDRENT_11(11,12),
		CHILDRENT_12(12,27),
		CHILDRENT_13(13,14),
		CHILDRENT_14(14,15),
		CHILDRENT_15(15,16),
		CHILDRENT_16(16,17),
		CHILDRENT_17(17,31),
		CHILDRENT_18(18,19),
		CHILDRENT_19(19,20),
		CHILDRENT_20(20,21),
		CHILDRENT_21(21,22),
		CHILDRENT_22(22,35),
		CHILDRENT_23(23,24),
		CHILDRENT_24(24,25),
		CHILDRENT_25(25,26),
		CHILDRENT_26(26,35),
		CHILDRENT_27(27,28),
		CHILDRENT_28(28,29),
		CHILDRENT_29(29,30),
		CHILDRENT_30(30,35),
		CHILDRENT_31(31,32),
		CHILDRENT_32(32,33),
		CHILDRENT_33(33,34),
		CHILDRENT_34(34,35),
		CHILDRENT_35(35,36),
		CHILDRENT_36(36,37),
		CHILDRENT_37(37,38),
		CHILDRENT_38(38,39),
		CHILDRENT_39(39,40),
		CHILDRENT_40(40,41),
		CHILDRENT_41(41,0);
		
		int IDPrrent = -1;
		int[] arrayChildren;
	
		
		private ComponentChildren(int id,int ...childs){
			this.IDPrrent = id;
			this.arrayChildren = childs;
		}
		
		public int[] getIDChildren(){
			return this.arrayChildren;
		}
		
		public int getIDParrent(){
			return this.IDPrrent;
		}
	}
	
	public enum ComponentParrentOfChildren{
		/**
		 * This table is the reverse of ComponentChildren for IDs 1 to 41. For example, CHILDRENT_2
		 * lists 3, 8, 13 and 18 as children, and each of those lists 2 here. Edit both tables
		 * together.
		 */
		CHILDRENT_0(0,0),
		CHILDRENT_1(1,0),
		CHILDRENT_2(2,1),
		CHILDRENT_3(3,2),
		CHILDRENT_4(4,3),
		CHILDRENT_5(5,4),
		CHILDRENT_6(6,5),
		CHILDRENT_7(7,6),
		CHILDRENT_8(8,2),
		CHILDRENT_9(9,8),
		CHILDRENT_10(10,9),
		CHILDRENT_11(11,10),
		CHILDRENT_12(12,11),
		CHILDRENT_13(13,2),
		CHILDRENT_14(14,13),
		CHILDRENT_15(15,14),
		CHILDRENT_16(16,15),
		CHILDRENT_17(17,16),
		CHILDRENT_18(18,2),
		CHILDRENT_19(19,18),
		CHILDRENT_20(20,19),
		CHILDRENT_21(21,20),
		CHILDRENT_22(22,21),
		CHILDRENT_23(23,7),
		CHILDRENT_24(24,23),
		CHILDRENT_25(25,24),
		CHILDRENT_26(26,25),
		CHILDRENT_27(27,12),
		CHILDRENT_28(28,27),
		CHILDRENT_29(29,28),
		CHILDRENT_30(30,29),
		CHILDRENT_31(31,17),
		CHILDRENT_32(32,31),
		CHILDRENT_33(33,32),
		CHILDRENT_34(34,33),
		CHILDRENT_35(35,22,26,30,34),
		CHILDRENT_36(36,35),
		CHILDRENT_37(37,36),
		CHILDRENT_38(38,37),
		CHILDRENT_39(39,38),
		CHILDRENT_40(40,39),
		CHILDRENT_41(41,40);
		
		int ID = -1;
		int[] arrayParrnet;
		
		private ComponentParrentOfChildren(int id,int ...parrent){
			this.ID = id;
			this.arrayParrnet = parrent;
		}
		
		public int getID(){
			return this.ID;
		}
		
		public int[] getIDParrent(){
			return this.arrayParrnet;
		}
		
	}
	
	/**
	 * Row ID of S.UPGRADES supplies the title in column 0 and the text in column 1, so that table
	 * needs at least 42 rows of two entries or initialization fails with
	 * ArrayIndexOutOfBoundsException inside CommponentUpgrade's constructor.
	 */
	public enum Description{
		DESCRIPTION_0(0),
		DESCRIPTION_1(1),
		DESCRIPTION_2(2),
		DESCRIPTION_3(3),
		DESCRIPTION_4(4),
		DESCRIPTION_5(5),
		DESCRIPTION_6(6),
		DESCRIPTION_7(7),
		DESCRIPTION_8(8),
		DESCRIPTION_9(9),
		DESCRIPTION_10(10),
		DESCRIPTION_11(11),
		DESCRIPTION_12(12),
		DESCRIPTION_13(13),
		DESCRIPTION_14(14),
		DESCRIPTION_15(15),
		DESCRIPTION_16(16),
		DESCRIPTION_17(17),
		DESCRIPTION_18(18),
		DESCRIPTION_19(19),
		DESCRIPTION_20(20),
		DESCRIPTION_21(21),
		DESCRIPTION_22(22),
		DESCRIPTION_23(23),
		DESCRIPTION_24(24),
		DESCRIPTION_25(25),
		DESCRIPTION_26(26),
		DESCRIPTION_27(27),
		DESCRIPTION_28(28),
		DESCRIPTION_29(29),
		DESCRIPTION_30(30),
		DESCRIPTION_31(31),
		DESCRIPTION_32(32),
		DESCRIPTION_33(33),
		DESCRIPTION_34(34),
		DESCRIPTION_35(35),
		DESCRIPTION_36(36),
		DESCRIPTION_37(37),
		DESCRIPTION_38(38),
		DESCRIPTION_39(39),
		DESCRIPTION_40(40),
		DESCRIPTION_41(41);
		
		int ID = -1;
		String mTitle = "";
		String mDescription = "";
		
		private Description(int id){
			this.ID = id;
			this.mTitle = S.UPGRADES[ID][0];
			this.mDescription = S.UPGRADES[ID][1];
		}
		
		public String getDescription(){
			return mDescription;
		}
		
		public int getIDs(){
			return this.ID;
		}
		
		public String getTitle(){
			return mTitle;
		}
	}
	
	/**
	 * Linear scan of every Description, returning the first whose ID equals this node's, or null
	 * if none does; since each table covers 0 to 41, every node finds a match, for example ID_23
	 * gets DESCRIPTION_23.
	 */
	protected Description getComponentDes(){
		Description[] descriptions =  Description.values();
		for(int i=0;i<descriptions.length;i++){
			if(this.getID() == descriptions[i].getIDs()){
				return descriptions[i];
			}
		}
		return null;
	}
	
	/**
	 * Matches on each entry's own ID, not on its child list; ID_2 thus gets CHILDRENT_2 with
	 * children 3, 8, 13 and 18.
	 */
	protected ComponentChildren getComponentChildrents(){
		ComponentChildren[] childrens =  ComponentChildren.values();
		for(int i=0;i<childrens.length;i++){
			if(this.getID() == childrens[i].getIDParrent()){
				return childrens[i];
			}
		}
		return null;
	}
	
	/**
	 * Same scan over the parent table; ID_35 gets the entry holding parents 22, 26, 30 and 34.
	 */
	protected ComponentParrentOfChildren getComponentParrentOfChildrents(){
		ComponentParrentOfChildren[] childrens =  ComponentParrentOfChildren.values();
		for(int i=0;i<childrens.length;i++){
			if(this.getID() == childrens[i].getID()){
				return childrens[i];
			}
		}
		return null;
	}
	
	/**
	 * Returns the entry cached by the constructor, so no scan happens per call.
	 */
	public Description getComponentDescription(){
		return this.mDescription;
	}
	
	public ComponentParrentOfChildren getComponentParrentOfChildrent(){
		return this.pParrentOfChildren;
	}
	
	public ComponentChildren getComponentChildrent(){
		return this.componentChildrent;
	}
	
	public int getID(){
		return this.IDs;
	}
	
	/**
	 * Returns the stored array itself, so writing into it changes the regions every later caller
	 * sees.
	 */
	public TextureRegion[] getParent(){
		return this.ParentTexture;
	}
	
	/**
	 * Every constant is built with 1 unit.
	 */
	public int getUnit(){
		return this.Units;
	}
	
	public boolean haveChildren(){
		return this.pChildren;
	}
	
	public boolean isRequired(){
		return this.required;
	}
}
