/*
 * Deletes each entity that has an Expire component once its delay, reduced by the frame delta on
 * every pass, reaches zero or below.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.talvovex.teemo.components.Expire;

public class ExpireSystem extends EntityProcessingSystem {
	@Mapper
	private ComponentMapper<Expire> expireMapper;

	@SuppressWarnings("unchecked")
	public ExpireSystem() {
		super(Aspect.getAspectForAll(Expire.class));
	}

	@Override
	protected void process(Entity e) {
		float dt = world.getDelta();
		Expire expire = expireMapper.get(e);
		expire.setDelay(expire.getDelay() - dt);
		// E.g. a delay of 0.05 with dt 0.016 goes 0.034, 0.018, 0.002, then -0.014, which deletes
		// the entity.
		if (expire.getDelay() <= 0) {
			e.deleteFromWorld();
		}
	}

}
