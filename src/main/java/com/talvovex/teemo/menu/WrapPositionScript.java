/*
 * Entity script that caches the entity's Transform at init and then, on each update, pulls its x
 * position back by 1600 once it passes 1600.
 */
package com.talvovex.teemo.menu;

import com.artemis.Entity;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Transform;

class WrapPositionScript extends Scripting.ScriptCode {
	
	private Transform transform = null;

	
	@Override
	public void init(Scripting scripting, Entity e) {
		transform = e.getComponent(Transform.class);
	}

	@Override
	public void update(Scripting scripting, Entity e, float delta) {
		// Entities without a Transform are skipped, because init left the field null.
		if (transform != null) {
			// wrap the entity back once it has moved past 1600 units
			if (transform.getX() > 1600) {
				// Subtracts only once per update, so x = 1700 becomes 100. A value of exactly 1600
				// is not moved, and x = 3300 becomes 1700 and wraps again on the next update.
				transform.setX(transform.getX() - 1600);
			}
		}
	}
}
