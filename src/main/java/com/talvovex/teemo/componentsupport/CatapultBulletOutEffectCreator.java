/*
 * Impact handler for catapult bullets that plays a dust effect at the hit point and creates no
 * entity.
 */
package com.talvovex.teemo.componentsupport;

import com.artemis.Entity;
import com.artemis.World;
import com.talvovex.teemo.components.OutEffect.OutEffectCreator;
import com.talvovex.teemo.specific.LevelEffectManager;

public class CatapultBulletOutEffectCreator implements OutEffectCreator {
	LevelEffectManager levelEffectManager = null;

	
	public CatapultBulletOutEffectCreator(LevelEffectManager levelEffectManager) {
		this.levelEffectManager = levelEffectManager;
	}

	@Override
	public Entity create(World world, float x, float y) {
		levelEffectManager.playDust(x, y);
		// Null tells the caller that no entity was created.
		return null;
	}
	
	
}
