/*
 * Projectile data with the same fields and methods as Bullet: damage, speed, shooter, target
 * entity and point, plus spin and area options. Damage has a plain setter, while aoe and spin use
 * chained setters that return this.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class BulletLightning extends Component{
	public static final int SIZE = 3;
	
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
	 * Shooter and target are both Entity, so swapping them compiles but reverses their roles.
	 */
	public BulletLightning(int damage, float speed, Entity shooter, Entity target, float targetX, float targetY) {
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
	 * The radius is stored even when aoe is false.
	 */
	public BulletLightning setAoe(boolean aoe, float aoeRadius) {
		this.aoe = aoe;
		this.aoeRadius = aoeRadius;
		return this;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}
	
	public BulletLightning setNeedSpin(boolean needSpin) {
		this.needSpin = needSpin;
		return this;
	}
}
