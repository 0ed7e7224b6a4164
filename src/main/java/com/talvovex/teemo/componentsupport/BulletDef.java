/*
 * Holds a bullet's fixed settings: speed and a visual command set in the constructor, plus spin
 * and area-of-effect options set afterwards through setters that return this, so they can be
 * chained onto construction.
 */
package com.talvovex.teemo.componentsupport;

import com.talvovex.teemo.components.Visual.VisualCommand;

public class BulletDef {
	float speed = 0.0f;
	VisualCommand visualCommand = null;
	boolean needSpin = false;
	boolean aoe = false;
	float aoeRadius = 0.0f;
	
	public BulletDef(float speed, VisualCommand visualCommand) {
		super();
		this.speed = speed;
		this.visualCommand = visualCommand;
	}

	public float getAoeRadius() {
		return aoeRadius;
	}

	public float getSpeed() {
		return speed;
	}

	public VisualCommand getVisualCommand() {
		return visualCommand;
	}

	public boolean isAoe() {
		return aoe;
	}

	public boolean isNeedSpin() {
		return needSpin;
	}

	/**
	 * The flag and its radius are always set together; the radius stays 0 unless this is called.
	 */
	public BulletDef setAoe(boolean aoe, float aoeRadius) {
		this.aoe = aoe;
		this.aoeRadius = aoeRadius;
		return this;
	}

	public BulletDef setNeedSpin(boolean needSpin) {
		this.needSpin = needSpin;
		return this;
	}
}
