/*
 * Describes one level: a string-keyed property map plus lists of obstacle, parking, spawn,
 * production and tutorial data. PROPERTIES is a table of key and default-value rows. The numbered
 * constructor fills every row into the map, and fixProperties adds only the rows missing from an
 * existing definition. Each typed getter looks its key up in the map, so it depends on one of
 * those two paths having run first.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.Any;
import com.talvovex.teemo.specific.TutorialManager.TutorialStep;

import java.util.ArrayList;
import java.util.HashMap;

public class LevelDef {
	private static final transient String NAME = "name";

	private static final transient String INIT_GOLD = "init_gold";
	private static final transient String INIT_TREE = "init_tree";
	private static final transient String WINNING_REQUIRE_TREE = "winning_require_tree";
	private static final transient String WINNING_REQUIRE_GOLD = "winning_require_gold";
	private static final transient String WINNING_REQUIRE_NUM_SOLDIERS = "winning_require_num_soldiers";
	private static final transient String WINNING_REQUIRE_NUM_ARCHERS = "winning_require_num_archers";
	private static final transient String WINNING_REQUIRE_NUM_KNIGHTS = "winning_require_num_knights";
	private static final transient String THEME_INDEX = "theme_index";
	private static final transient String PLAYING_MODE = "playing_mode";
	private static final transient String PVP_FOG_RANGE = "pvp_fog_range";
	/**
	 * Default for every winning requirement; a value of -1 means that requirement is not set.
	 */
	public static final transient int WINNING_NO_REQUIRE = -1;

	/**
	 * Each row holds a key and then its default text. The playing mode is stored by name, for
	 * example "pve".
	 */
	public static final transient String[][] PROPERTIES = {
		_key(NAME, ""),
		_key(INIT_GOLD, "0"),
		_key(INIT_TREE, "0"),
		_key(THEME_INDEX, "0"),
		_key(PLAYING_MODE, PlayingMode.PvE.getName()),
		_key(PVP_FOG_RANGE, "500"),
		_key(WINNING_REQUIRE_GOLD, String.valueOf(WINNING_NO_REQUIRE)),
		_key(WINNING_REQUIRE_TREE, String.valueOf(WINNING_NO_REQUIRE)),
		_key(
			WINNING_REQUIRE_NUM_SOLDIERS, 
			String.valueOf(WINNING_NO_REQUIRE)
		),
		_key(
			WINNING_REQUIRE_NUM_ARCHERS, 
			String.valueOf(WINNING_NO_REQUIRE)
		),
		_key(
			WINNING_REQUIRE_NUM_KNIGHTS, 
			String.valueOf(WINNING_NO_REQUIRE)
		)
	};
	
	/**
	 * Returns the varargs array as it is, so each call becomes one table row.
	 */
	static String[] _key(String... datas) {
		return datas;
	}
	
	public enum PlayingMode {
		Error("error", -1),
		PvE("pve", 0),
		PvP("pvp", 1);
		
		String name = null;
		int id = -1;
		
		private PlayingMode(String name, int id) {
			this.name = name;
			this.id = id;
		}
		
		public int getID() {
			return id;
		}
		
		public String getName() {
			return name;
		}
		
		/**
		 * Scans values() in order; an id that matches nothing gives Error, and -1 also gives
		 * Error.
		 */
		public static PlayingMode fromID(int id) {
			for (PlayingMode mode:values()) {
				if (mode.id == id) return mode;
			}
			return Error;
		}
		
		public static PlayingMode fromName(String name) {
			for (PlayingMode mode:values()) {
				// The name match ignores case, so "PVP" gives PvP.
				if (mode.name.equalsIgnoreCase(name)) return mode;
			}
			return Error;
		}
	}

	/**
	 * Marked transient, so serializers that honor the modifier skip it.
	 */
	public transient int index = 0;
	public HashMap<String, Any> properties = new HashMap<String, Any>();

	public ArrayList<CircleData> staticObstacles = new ArrayList<CircleData>();
	public ArrayList<CircleData> parkingPlaces = new ArrayList<CircleData>();
	public ArrayList<CircleData> spawnPlaces = new ArrayList<CircleData>();
	public ArrayList<ProduceDef> producesDef = new ArrayList<ProduceDef>();
	
	public ArrayList<TutorialStep> tutorialSteps = new ArrayList<TutorialStep>();

	/**
	 * Leaves properties empty; a definition built this way needs fixProperties before its getters
	 * are used.
	 */
	private LevelDef() {
	}

	public LevelDef(int levelNo) {
		this.index = levelNo;
		for (int i = 0; i < PROPERTIES.length; i++) {
			this.properties.put(PROPERTIES[i][0], new Any(PROPERTIES[i][1]));
		}
	}

	/**
	 * Keeps values that are already present and only adds missing keys with their defaults. The
	 * same object is returned.
	 */
	public static LevelDef fixProperties(LevelDef def) {
		for (int i = 0; i < PROPERTIES.length; i++) {
			if (!def.properties.containsKey(PROPERTIES[i][0])) {
				def.properties.put(PROPERTIES[i][0], new Any(PROPERTIES[i][1]));
			}
		}
		return def;
	}

	public int getInitGold() {
		return properties.get(INIT_GOLD).getInt();
	}

	public int getInitTree() {
		return properties.get(INIT_TREE).getInt();
	}

	public String getName() {
		return properties.get(NAME).getString();
	}

	public PlayingMode getPlayMode() {
		// Tries the stored value as a mode name first. If that gives Error, it reads the same
		// value as an int and matches it by id, so a stored 1 gives PvP.
		PlayingMode mode = PlayingMode.fromName(properties.get(PLAYING_MODE).getString());
		if (mode == PlayingMode.Error) {
			mode = PlayingMode.fromID(properties.get(PLAYING_MODE).getInt());
		}
		return mode;
	}

	public float getPvPFogRange() {
		return properties.get(PVP_FOG_RANGE).getFloat();
	}
	
	public int getThemeIndex() {
		return properties.get(THEME_INDEX).getInt();
	}

	public int getWinningRequireGold() {
		return properties.get(WINNING_REQUIRE_GOLD).getInt();
	}

	public int getWinningRequireNumArchers() {
		return properties.get(WINNING_REQUIRE_NUM_ARCHERS).getInt();
	}

	public int getWinningRequireNumKnights() {
		return properties.get(WINNING_REQUIRE_NUM_KNIGHTS).getInt();
	}

	public int getWinningRequireNumSoldiers() {
		return properties.get(WINNING_REQUIRE_NUM_SOLDIERS).getInt();
	}

	public int getWinningRequireTree() {
		return properties.get(WINNING_REQUIRE_TREE).getInt();
	}
	

}
