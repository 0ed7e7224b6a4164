/*
 * Deferred slide for the lose panel, created by animateIn and run when the bottom strip finishes
 * moving.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class PanelMoveRunnable implements Runnable {
	
	final LoseScene owner;

	private final float targetX;
	private final float targetY;
	
	/**
	 * The target is fixed when the runnable is built, but animDuration is read from the owner when
	 * run() executes.
	 */
	PanelMoveRunnable(LoseScene owner, float targetX, float targetY) {
		this.owner = owner;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public void run() {
		// Uses pow2Out easing, while movePanel uses pow2In. The parallel delay ends on a
		// NoopAction.
		owner.panel.addAction(Actions.parallel(
				Actions.moveTo(targetX, targetY, owner.animDuration, Interpolation.ExpOut.pow2Out),
				Actions.delay(owner.animDuration, new NoopAction(this))));
	}
}
