/*
 * Armor component made of a kind from ArmorKind and a float value, where each kind maps to an
 * attack/defend index.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Armor extends Component {

	/**
	 * Only SWORD, ARROW, LANCE and GUN carry indices 0 to 3; every other kind uses -1, equal to
	 * NONE_ATTACK_DEFEND_INDEX, so code indexing a table must check for it first.
	 */
	public static enum ArmorKind {
		NONE			(-1),
		PURE			(-1),
		SWORD			(0),
		ARROW			(1),
		LANCE			(2),
		MAGIC			(-1),
		GUN				(3),
		
		ICE				(-1),
		LIGHTING		(-1),
		FIREFLAME		(-1),
		TOXIC			(-1),
		MAINHOUSE		(-1),
		
		;
		
		public static final int NONE_ATTACK_DEFEND_INDEX	= -1;
		
		int attackDefendIndex = NONE_ATTACK_DEFEND_INDEX;
		
		ArmorKind (int attackDefendIndex){
			this.attackDefendIndex = attackDefendIndex;
		}
		
		public int getAttackDefendIndex() {
			return attackDefendIndex;
		}
	}

	ArmorKind kind = ArmorKind.NONE;
	float value = 0;
	
	/**
	 * The value defaults to 1.
	 */
	public Armor(ArmorKind kind) {
		this(kind, 1);
	}
	
	public Armor(ArmorKind kind, float value) {
		this.kind = kind;
		this.value = value;
	}
	
	public ArmorKind getKind() {
		return kind;
	}
	
	public float getValue() {
		return value;
	}
	
	public void setValue(float value) {
		this.value = value;
	}
	
}
