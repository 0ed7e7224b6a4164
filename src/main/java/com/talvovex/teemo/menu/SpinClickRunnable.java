/*
 * Play-button callback that forwards each click to onPlayClicked, which decides whether a spin
 * starts.
 */
package com.talvovex.teemo.menu;

class SpinClickRunnable implements Runnable {

	final LuckyWheelScene scene;

	SpinClickRunnable(LuckyWheelScene scene) {
		this.scene = scene;
	}

	public void run() {
		scene.onPlayClicked();
	}
}
