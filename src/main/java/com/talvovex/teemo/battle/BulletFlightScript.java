/*
 * Animates a fired super-weapon bullet as a Scripting script: over its flight duration the sprite
 * scale rises from 1.5 to 2.0 at the midpoint and falls back to 1.5, and the script removes itself
 * when the time is up. On disposal it sets the level's health display from the config flag and
 * plays an impact sound picked by the weapon slot.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Scripting;

class BulletFlightScript extends Scripting.ScriptCode {

	final SuperWeaponSystem owner;
	private final float duration;
	/**
	 * Seconds accumulated so far; clamped to duration so progress ends at exactly 1.
	 */
	private float elapsedTime = 0;
	private final int shotIndex;

	BulletFlightScript(SuperWeaponSystem owner, float duration,
			int shotIndex) {
		this.owner = owner;
		this.duration = duration;
		this.shotIndex = shotIndex;
	}

	@Override
	public void dispose(Scripting sctipting, Entity entity) {
		owner.level.setShowHealth(Config.isEnableHealth());
		AudioManager.playSound(shotIndex == 0 ? ResourceManager.catapultSound
				: ResourceManager.healerSound);
	}

	@Override
	public void update(Scripting sctipting, Entity entity, float delta) {
		elapsedTime += delta;
		// Clamping makes progress hit exactly 1f, which the equality check below needs before the
		// script can remove itself.
		if (elapsedTime > duration) {
			elapsedTime = duration;
		}

		float scriptProgress = elapsedTime / duration;

		// Scale peaks at the midpoint: progress 0.25 gives 1.75, 0.5 gives 2.0, 0.75 gives 1.75
		// and 1.0 gives 1.5.
		if (scriptProgress < 0.5f) {
			owner.visualMapper.get(entity).setScale(
					Math.abs(1.5f + scriptProgress));
		} else {
			owner.visualMapper.get(entity).setScale(
					Math.abs(2.5f - scriptProgress));
		}

		if (scriptProgress == 1f) {
			this.removeSelf();
		}
	}

}
