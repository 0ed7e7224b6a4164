package com.talvovex.teemo.componentsupport;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Expire;
import com.talvovex.teemo.components.OutEffect.OutEffectCreator;
import com.talvovex.teemo.components.Skeleton;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;

public class PlayerDeadEffectCreator implements OutEffectCreator {
	/**
	 * Seconds a corpse lies on the map; a healer shot can revive it meanwhile.
	 */
	static final float CORPSE_TIME = 10.0f;

	/**
	 * Makes the corpse of a dead unit at its position. The entity is returned without being added
	 * to the world; the caller adds it.
	 */
	@Override
	public Entity create(World world, float x, float y) {
		Entity corpse = world.createEntity();
		corpse.addComponent(new Transform(x, y));
		corpse.addComponent(new Visual(ResourceManager.playerDeadEffect));
		corpse.addComponent(new Skeleton());
		corpse.addComponent(new Expire(CORPSE_TIME));
		return corpse;
	}
}
