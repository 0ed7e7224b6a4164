/*
 * Flies BulletLightning entities toward a fixed target point and removes them on arrival, without
 * applying any damage here. Velocity is aimed once when the entity joins the system, an optional
 * spin is applied each frame, and the entity is deleted once the target is nearer than one frame
 * of travel.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BulletLightning;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Weapon;

public class LightningBulletSystem extends EntityProcessingSystem {

	// ================================
	// PRIVATE FIELDS
	// ================================

	@Mapper
	private ComponentMapper<Side> sideMapper;

	@Mapper
	private ComponentMapper<BulletLightning> bulletLightningMapper;

	@Mapper
	private ComponentMapper<Transform> transformMapper;

	@Mapper
	private ComponentMapper<Velocity> velocityMapper;

	@Mapper
	private ComponentMapper<Weapon> weaponMapper;

	@Mapper
	private ComponentMapper<Armor> armorMapper;

	@Mapper
	private ComponentMapper<CriticalChance> criticalChanceMapper;

	@Mapper
	private ComponentMapper<ManualAimTarget> manualAimTargetMapper;

	/**
	 * Scratch vector reused by inserted and process.
	 */
	private final Vector2 direction = new Vector2();

	// ================================
	// PUBLIC METHODS
	// ================================

	public LightningBulletSystem() {
		super(Aspect.getAspectForAll(BulletLightning.class, Transform.class, Velocity.class));
	}

	@Override
	protected void inserted(Entity e) {
		final BulletLightning bullet = bulletLightningMapper.get(e);
		final Transform transform = transformMapper.get(e);
		final Velocity velocity = velocityMapper.get(e);
		// A unit vector toward the target scaled by speed: from (0,0) to (30,40) at speed 100
		// gives velocity (60,80).
		direction
				.set(bullet.getTargetX(), bullet.getTargetY())
				.sub(transform.getX(), transform.getY())
				.nor().mul(bullet.getSpeed())
				;
		velocity.set(direction.x, direction.y);
	}

	@Override
	protected void process(Entity e) {
		final float delta = world.getDelta();
		final BulletLightning bullet = bulletLightningMapper.get(e);
		final Transform transform = transformMapper.get(e);
		if (bullet.isNeedSpin()) {
			// Angle grows by delta times 2π times speed/100, so a speed-100 bolt turns 2π per
			// second.
			transform.setAngle(transform.getAngle() + delta * (6.2832f * (bullet.getSpeed() / 100f)));
		}
		direction
				.set(bullet.getTargetX(), bullet.getTargetY())
				.sub(transform.getX(), transform.getY());
		// At speed 200 and delta 0.016, the bolt is removed once it is under 3.2 units from the
		// target point.
		if (direction.len() < bullet.getSpeed() * world.getDelta()) {
			e.deleteFromWorld();
		}
	}

}
