/*
 * Projectile data shaped like Bullet, with two extra durations, dtApplyDamage and
 * dtCheckTargetInAoe, which the constructor takes first and which have their own setters. Of the
 * other constructor values only damage can be replaced later; the area and spin options are set
 * through chained setters that return this.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class BulletFire extends Component{
	int damage = 0;
	float speed = 0;
	Entity shooter = null;
	Entity target = null;
	
	float targetX = 0;
	float targetY = 0;
	boolean needSpin = false;
	boolean aoe = false;
	float aoeRadius = 0;
	
	/**
	 * Both durations are stored exactly as given, with no check for zero or negative values.
	 */
	float dtApplyDamage = 0;
	float dtCheckTargetInAoe = 0;
	
	/**
	 * Argument order is the two durations, then damage, speed, shooter, target, targetX and
	 * targetY. Shooter and target share a type, so swapping them compiles.
	 */
	public BulletFire(float dtApplyDamage, float dtCheckTargetInAoe, int damage, float speed, Entity shooter, Entity target, float targetX, float targetY) {
		this.dtApplyDamage = dtApplyDamage;
		this.dtCheckTargetInAoe = dtCheckTargetInAoe;
		this.damage = damage;
		this.speed= speed;
		this.shooter = shooter;
		this.target = target;
		this.targetX = targetX;
		this.targetY = targetY;
	}
	
	public float getAoeRadius() {
		return aoeRadius;
	}
	
	public int getDamage() {
		return damage;
	}
	
	public float getDtApplyDamage() {
		return dtApplyDamage;
	}
	
	public float getDtCheckTargetInAoe() {
		return dtCheckTargetInAoe;
	}
	
	public Entity getShooter() {
		return shooter;
	}
	
	public float getSpeed() {
		return speed;
	}
	
	public Entity getTarget() {
		return target;
	}
	
	public float getTargetX() {
		return targetX;
	}
	
	public float getTargetY() {
		return targetY;
	}
	
	public boolean isAoe() {
		return aoe;
	}
	
	public boolean isNeedSpin() {
		return needSpin;
	}
	
	/**
	 * The radius is kept even when aoe is false.
	 */
	public BulletFire setAoe(boolean aoe, float aoeRadius) {
		this.aoe = aoe;
		this.aoeRadius = aoeRadius;
		return this;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}
	
	public void setDtApplyDamage(float dtApplyDamage) {
		this.dtApplyDamage = dtApplyDamage;
	}
	
	public void setDtCheckTargetInAoe(float dtCheckTargetInAoe) {
		this.dtCheckTargetInAoe = dtCheckTargetInAoe;
	}
	
	public BulletFire setNeedSpin(boolean needSpin) {
		this.needSpin = needSpin;
		return this;
	}
}
