/*
 * Counts down two timers on each entity that has an ApplyDamageTarget: one for the interval
 * between hits and one for the total duration. When the interval runs out, the stored amount goes
 * to the target's Health with the shooter, its side and armor kind, and the interval is refilled
 * from that side's level values. When the total runs out between hits, the toxic target is reset
 * to -1 and the component is removed.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.ApplyDamageTarget;
import com.talvovex.teemo.components.CheckTargetInToxic;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class ApplyDamageSystem extends EntityProcessingSystem {
	@Mapper
	private ComponentMapper<Health> healthMapper;
	@Mapper
	private ComponentMapper<ApplyDamageTarget> applyDamageMapper;
	LevelValues[] levels = null;
	

	@SuppressWarnings("unchecked")
	public ApplyDamageSystem(LevelValues[] levels) {
		super(Aspect.getAspectForAll(ApplyDamageTarget.class));
		this.levels = levels;
	}

	@Override
	protected void process(Entity e) {
		ApplyDamageTarget applyDamage = applyDamageMapper.get(e);
		float dt = world.getDelta();

		float timeApplyDamage = applyDamage.getTimeApplyDamage() - dt;
		float totalTimeApplyDamage = applyDamage.getTotalTimeApplyDamage()
				- dt;

		applyDamage.setTimeApplyDamage(timeApplyDamage);
		applyDamage.setTotalTimeApplyDamage(totalTimeApplyDamage);

		// The hit branch is checked first, so a hit due on the same frame the total expires still
		// lands; removal waits for a later frame.
		if (applyDamage.getTimeApplyDamage() <= 0) {
			// Apply damage to target.
			Entity target = applyDamage.getTarget();
			Health health = healthMapper.get(target);
			health.receiveHealthData(applyDamage.getShooter(),
					applyDamage.getShooterSide(),
					applyDamage.getSenderArmorKind(), applyDamage.getAmount());
			// Enemy shooters always read levels[0]; other sides are mapped to an index by
			// LevelHelper.
			LevelValues levelValues = applyDamage.getShooterSide() == U.ENEMY?levels[0]:levels[LevelHelper.getSideAsIndex(applyDamage.getShooterSide())];

			applyDamage.setTimeApplyDamage(levelValues.f(U.KF_ICETOWER_TIME_APPLY_DAME_TARGET));

		} else if (applyDamage.getTotalTimeApplyDamage() <= 0) {
			// Remove Target Shooted Component
			e.getComponent(CheckTargetInToxic.class).setToxicTarget(-1);
			e.removeComponent(ApplyDamageTarget.class);
			// Lets the world re-check this entity's aspect now that the component is gone.
			e.changedInWorld();
		}
	}

	
}
