/*
 * Drains health from each entity carrying a Blood component: every frame while the Blood timer
 * runs, damage scaled by the frame delta is added to health, and once the timer finishes the
 * component is removed.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Blood;
import com.talvovex.teemo.components.Health;

public class BloodDrainSystem extends EntityProcessingSystem {

	@Mapper
	private ComponentMapper<Health> healthMapper;

	@Mapper
	private ComponentMapper<Blood> bloodMapper;

	public BloodDrainSystem() {
		super(Aspect.getAspectForAll(Blood.class));
	}

	@Override
	protected void process(Entity e) {
		Health h = this.healthMapper.get(e);
		Blood b = this.bloodMapper.get(e);

		float dt = world.delta;
		int currentHealth = h.getCurrentHealth();
		if (currentHealth >= 0) {
			if (!b.isFinish()) {
				b.decreaseLiveTime(dt);
				// Dividing by 1/dt is the same as multiplying by dt, so damage acts as a
				// per-second rate: damage -20 at dt 0.05 adds -1.
				currentHealth = (int) (currentHealth + h.getDamage() / (1 / dt));
				if (currentHealth < 0) {
					currentHealth = 0;
				}

				h.setCurrentHealth(currentHealth);
			} else {
				e.removeComponent(b);
				e.changedInWorld();
			}
		}
	}
}
