/*
 * Flies bullet entities toward a fixed target point and applies the shooter's damage when they
 * arrive. When a bullet joins the system, its velocity is set once to a vector of length speed
 * pointing from its position to the target point. Each frame it may spin, then it checks whether
 * the remaining distance is shorter than one frame of travel. On arrival it resolves the shooter's
 * side to pick a LevelValues entry, calls AttackSystem.applyAreaDamage at the bullet's position,
 * and deletes the bullet.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Bullet;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class BulletSystem extends EntityProcessingSystem {

	// ================================
	// PRIVATE FIELDS
	// ================================

	@Mapper
	private ComponentMapper<Side> sideMapper;

	@Mapper
	private ComponentMapper<Bullet> bulletMapper;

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
	private ComponentMapper<ManualAim> manualAimMapper;

	/**
	 * Scratch vector reused by inserted and process, so it holds nothing between calls.
	 */
	private final Vector2 direction = new Vector2();

	/**
	 * Indexed through LevelHelper.getSideAsIndex; enemy shooters always use entry 0.
	 */
	private LevelValues[] levelValues = null;

	// ================================
	// PUBLIC METHODS
	// ================================

	public BulletSystem(LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(Bullet.class, Transform.class, Velocity.class));
		this.levelValues = levelValues;
	}

	@Override
	protected void inserted(Entity e) {
		final Bullet bullet = bulletMapper.get(e);
		final Transform transform = transformMapper.get(e);
		final Velocity velocity = velocityMapper.get(e);
		// Offset to target, normalized, then scaled: from (0,0) to (30,40) at speed 100 gives
		// (30,40), length 50, unit (0.6,0.8), velocity (60,80).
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
		final Bullet bullet = bulletMapper.get(e);
		final Entity target = bullet.getTarget();
		final Transform transform = transformMapper.get(e);
		if (bullet.isNeedSpin()) {
			// Angle grows by delta times 2π times speed/100, so a speed-100 bullet turns 2π per
			// second.
			transform.setAngle(transform.getAngle() + delta * (6.2832f * (bullet.getSpeed() / 100f)));
		}
		direction
				.set(bullet.getTargetX(), bullet.getTargetY())
				.sub(transform.getX(), transform.getY());
		// Arrival means the target is nearer than one frame of travel: speed 200 and delta 0.016
		// give a threshold of 3.2 units.
		if (direction.len() < bullet.getSpeed() * world.getDelta()) {
			Entity shooter = bullet.getShooter();
			// If the shooter is no longer available, no damage is applied, but the bullet is still
			// deleted below.
			if (LevelUtils.isAvailable(shooter)) {
				Side shooterSideComp = sideMapper.getSafe(shooter);
				ManualAim shooterManualAim = manualAimMapper.getSafe(shooter);
				LevelValues lv = null;
				int side = -1;
				if (shooterSideComp != null) {
					side = shooterSideComp.getSide();
				}
				// When the shooter has both components, the ManualAim side overrides the Side
				// value.
				if (shooterManualAim != null) {
					side = shooterManualAim.getSide();
				}
				// A side of -1 means the shooter has neither component; lv stays null and no
				// damage is dealt.
				if (side == U.ENEMY) {
					lv = levelValues[0];
				} else if (side != -1) {
					lv = levelValues[LevelHelper.getSideAsIndex(side)];
				} else {
					lv = null;
				}
				if (lv != null) {
					// Damage is centred on the bullet's current position, which is within one
					// frame's travel of the target point.
					AttackSystem.applyAreaDamage(lv, world, shooter, weaponMapper.getSafe(shooter), bullet.getDamage(), bullet.isAoe(), bullet.getAoeRadius(),
							target, transform.getX(), transform.getY(),
							sideMapper, criticalChanceMapper, manualAimMapper);
				} else {
					if (Global.DEBUG) {
						Gdx.app.log("BulletSystem", "Wrong shooter side");
					}
				}

			}
			// The bullet is deleted on arrival whether or not damage was applied.
			e.deleteFromWorld();
		}
	}

}
