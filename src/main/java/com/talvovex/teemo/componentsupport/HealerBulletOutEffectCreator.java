/*
 * Impact handler for healer bullets that always plays a heart effect at the hit point. It also
 * creates an entity with a Transform and a SkeletonReviver, but only after setRevier has turned
 * that on. With the default settings, create returns null.
 */
package com.talvovex.teemo.componentsupport;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.components.OutEffect.OutEffectCreator;
import com.talvovex.teemo.components.SkeletonReviver;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.LevelEffectManager;

public class HealerBulletOutEffectCreator implements OutEffectCreator {
	private LevelEffectManager levelEffectManager = null;
	private boolean createSkeletonReviver = false;
	private int sideOfReviver = 0;
	private float skeletonRevierRadius = 0.0f;

	public HealerBulletOutEffectCreator(LevelEffectManager levelEffectManager) {
		this.levelEffectManager = levelEffectManager;
	}

	@Override
	public Entity create(World world, float x, float y) {
		// The effect plays whether or not a reviver entity is made.
		levelEffectManager.playHearth(x, y);

		Entity skeletonReviver = null;
		if (createSkeletonReviver) {
			skeletonReviver = world.createEntity();
			skeletonReviver.addComponent(new Transform(x, y));
			skeletonReviver.addComponent(new SkeletonReviver(sideOfReviver, skeletonRevierRadius));
		}
		// Null when createSkeletonReviver is false, otherwise the new entity placed at the hit
		// coordinates.
		return skeletonReviver;
	}

	/**
	 * Sets the flag, side and radius as one group. The flag starts as false, so no reviver is
	 * created until this is called with true.
	 */
	public void setRevier(boolean createSkeletonReviver, int sideOfReviver,
			float skeletonRevierRadius) {
		this.createSkeletonReviver = createSkeletonReviver;
		this.sideOfReviver = sideOfReviver;
		this.skeletonRevierRadius = skeletonRevierRadius;
	}

	/**
	 * Changes only the radius; whether a reviver is created still depends on the last setRevier
	 * call.
	 */
	public void setReviverRadius(float skeletonRevierRadius) {
		this.skeletonRevierRadius = skeletonRevierRadius;
	}
}
