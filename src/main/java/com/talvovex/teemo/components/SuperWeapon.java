package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.componentsupport.BulletDef;

/**
 * A main-house super weapon (slot 0 catapult, slot 1 healer with negative damage). It charges for
 * timeOut seconds, from creation and again after every shot; once charged, fire sets the target
 * and SuperWeaponSystem shoots it and calls doneFire.
 */
public class SuperWeapon extends Component {
	int superWeaponIndex = 0;
	float timeOut = 0;
	float currentTimeOut = 0;
	int damage = 0;
	float range = 0;
	BulletDef bulletDef = null;
	OutEffect.OutEffectCreator bulletOutEffectCreator = null;

	boolean needFire = false;
	float targetX = 0;
	float targetY = 0;

	boolean pendingFire = false;
	boolean needShowRange = false;
	float previewTargetX = 0;
	float previewTargetY = 0;

	public SuperWeapon(int superWeaponIndex, float timeOut, int damage, float range) {
		this.superWeaponIndex = superWeaponIndex;
		this.timeOut = timeOut;
		this.currentTimeOut = timeOut;
		this.damage = damage;
		this.range = range;
	}

	public boolean canFire() {
		return currentTimeOut <= 0;
	}

	public void decreaseCurrentTimeOut(float delta) {
		currentTimeOut -= delta;
	}

	/**
	 * The shot is done: clears the fire request and starts charging again.
	 */
	public void doneFire() {
		needFire = false;
		currentTimeOut = timeOut;
	}

	public void fire(float targetX, float targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
		this.needFire = true;
	}

	public BulletDef getBulletDef() {
		return bulletDef;
	}

	public OutEffect.OutEffectCreator getBulletOutEffectCreator() {
		return bulletOutEffectCreator;
	}

	public int getDamage() {
		return damage;
	}

	public float getPreviewTargetX() {
		return previewTargetX;
	}

	public float getPreviewTargetY() {
		return previewTargetY;
	}

	public float getRange() {
		return range;
	}

	public int getSuperWeaponIndex() {
		return superWeaponIndex;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	/**
	 * Share of the charge time still left: 1 just after a shot, 0 when ready.
	 */
	public float getTimeOutRatio() {
		if (timeOut <= 0 || currentTimeOut <= 0) return 0;
		return Math.min(1, currentTimeOut / timeOut);
	}

	public boolean isNeedFire() {
		return needFire;
	}

	public boolean isNeedShowRange() {
		return needShowRange;
	}

	public boolean isPendingFire() {
		return pendingFire;
	}

	public SuperWeapon setBulletDef(BulletDef bulletDef) {
		this.bulletDef = bulletDef;
		return this;
	}

	public SuperWeapon setBulletOutEffectCreator(OutEffect.OutEffectCreator bulletOutEffectCreator) {
		this.bulletOutEffectCreator = bulletOutEffectCreator;
		return this;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public void setNeedShowRange(boolean needShowRange) {
		this.needShowRange = needShowRange;
	}

	public void setPendingFire(boolean pendingFire) {
		this.pendingFire = pendingFire;
	}

	public void setPreviewTarget(float previewTargetX, float previewTargetY) {
		this.previewTargetX = previewTargetX;
		this.previewTargetY = previewTargetY;
	}

	public void setRange(float range) {
		this.range = range;
	}

	/**
	 * Takes effect from the next charge; the one running is not changed.
	 */
	public void setTimeOut(float timeOut) {
		this.timeOut = timeOut;
	}
}
