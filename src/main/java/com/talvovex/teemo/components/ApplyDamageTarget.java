/*
 * Artemis component that carries one pending damage hit: the shooter and its side, the target, the
 * amount, the attacker's armor kind and two timing values. It only holds data; every value is set
 * by the constructor and can be read or replaced through plain getters and setters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class ApplyDamageTarget extends Component {
	float timeApplyDamage = 0;
	float totalTimeApplyDamage = 0;
	int shooterSide = 0;
	int amount = 0;
	Entity target;
	Entity shooter;
	/**
	 * Attacker's kind; its getAttackDefendIndex gives a table index, or -1 for kinds that have
	 * none.
	 */
	Armor.ArmorKind senderArmorKind;
	
	/**
	 * The arguments are not in field order: target comes before shooter, and amount is last.
	 * Swapping the two Entity arguments still compiles but reverses their roles.
	 */
	public ApplyDamageTarget(float timeApplyDamage, float totalTimeApplyDamage, Entity target, Entity shooter, int shooterSide, Armor.ArmorKind senderArmorKind, int amount) {
		super();
		this.timeApplyDamage = timeApplyDamage;
		this.totalTimeApplyDamage = totalTimeApplyDamage;
		this.target = target;
		this.shooter = shooter;
		this.shooterSide = shooterSide;
		this.senderArmorKind = senderArmorKind;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public Armor.ArmorKind getSenderArmorKind() {
		return senderArmorKind;
	}

	public Entity getShooter() {
		return shooter;
	}

	public int getShooterSide() {
		return shooterSide;
	}

	public Entity getTarget() {
		return target;
	}

	public float getTimeApplyDamage() {
		return timeApplyDamage;
	}
	
	public float getTotalTimeApplyDamage() {
		return totalTimeApplyDamage;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setSenderArmorKind(Armor.ArmorKind senderArmorKind) {
		this.senderArmorKind = senderArmorKind;
	}

	public void setShooter(Entity shooter) {
		this.shooter = shooter;
	}

	public void setShooterSide(int shooterSide) {
		this.shooterSide = shooterSide;
	}
	
	public void setTarget(Entity target) {
		this.target = target;
	}

	public void setTimeApplyDamage(float timeApplyDamage) {
		this.timeApplyDamage = timeApplyDamage;
	}

	public void setTotalTimeApplyDamage(float totalTimeApplyDamage) {
		this.totalTimeApplyDamage = totalTimeApplyDamage;
	}
}
