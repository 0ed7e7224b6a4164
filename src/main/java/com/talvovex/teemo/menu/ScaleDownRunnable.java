/*
 * Runs when pulseActor's shrink finishes and starts restoreActor, continuing the loop until the
 * actor's actions are cleared.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ScaleDownRunnable implements Runnable {

	final LuckyWheelScene scene;
	private final Actor actor;

	ScaleDownRunnable(LuckyWheelScene luckyWheelScene, Actor actor) {
		scene = luckyWheelScene;
		this.actor = actor;
	}

	public void run() {
		scene.restoreActor(actor);
	}
}
