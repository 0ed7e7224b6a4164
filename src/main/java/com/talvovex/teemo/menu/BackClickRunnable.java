/*
 * Button callback that closes the lucky wheel scene through its back method.
 */
package com.talvovex.teemo.menu;

class BackClickRunnable implements Runnable {

	final LuckyWheelScene scene;

	BackClickRunnable(LuckyWheelScene scene) {
		this.scene = scene;
	}

	public void run() {
		scene.back();
	}
}
