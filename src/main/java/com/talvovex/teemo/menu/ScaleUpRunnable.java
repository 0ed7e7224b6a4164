/*
 * Runs when restoreActor reaches full scale and restarts pulseActor, so the pulse loops until its
 * actions are cleared.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ScaleUpRunnable implements Runnable {

	final LuckyWheelScene scene;
	private final Actor actor;

	ScaleUpRunnable(LuckyWheelScene luckyWheelScene, Actor actor) {
		scene = luckyWheelScene;
		this.actor = actor;
	}

	public void run() {
		scene.pulseActor(actor);
	}
}
