/*
 * Holds toxic-effect data against a target entity: timing values, a stack count, damage and a list
 * of weapon abilities. This class only stores the values, and every field except target and the
 * list can be changed through setters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

import java.util.LinkedList;

public class Toxic extends Component {

	private float timeApplyDamage = 0;
	private float totalTimeApplyDamage = 0;
	private float timeCheck = 0;
	private int numberToxic = 0;
	private int damage = 0;
	/**
	 * addAbility appends here and returns this for chaining; the getter returns the live list.
	 */
	private LinkedList<Weapon.WeaponAbility> abilites = new LinkedList<Weapon.WeaponAbility>();
	private Entity target;

	public Toxic(Entity target, float timeApplyDamage,
			float totalTimeApplyDamage, float timeCheck, int numberToxic,
			int damage) {
		super();
		this.timeApplyDamage = timeApplyDamage;
		this.totalTimeApplyDamage = totalTimeApplyDamage;
		this.timeCheck = timeCheck;
		this.target = target;
		this.numberToxic = numberToxic;
		this.damage = damage;
	}

	public Toxic addAbility(Weapon.WeaponAbility ability) {
		abilites.add(ability);
		return this;
	}

	public LinkedList<Weapon.WeaponAbility> getAbilites() {
		return abilites;
	}

	public int getDamage() {
		return damage;
	}

	public int getNumberToxic() {
		return numberToxic;
	}

	public Entity getTarget() {
		return target;
	}

	public float getTimeApplyDamage() {
		return timeApplyDamage;
	}

	public float getTimeCheck() {
		return timeCheck;
	}

	public float getTotalTimeApplyDamage() {
		return totalTimeApplyDamage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public void setNumberToxic(int numberToxic) {
		this.numberToxic = numberToxic;
	}

	public void setTimeApplyDamage(float timeApplyDamage) {
		this.timeApplyDamage = timeApplyDamage;
	}

	public void setTimeCheck(float timeCheck) {
		this.timeCheck = timeCheck;
	}

	public void setTotalTimeApplyDamage(float totalTimeApplyDamage) {
		this.totalTimeApplyDamage = totalTimeApplyDamage;
	}

}
