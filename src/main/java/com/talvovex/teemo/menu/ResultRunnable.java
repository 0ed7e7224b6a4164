/*
 * Callback at the end of a spinReel final leg; calls showResult only for the reporting reel.
 */
package com.talvovex.teemo.menu;

class ResultRunnable implements Runnable {

	final LuckyWheelScene scene;
	private final boolean showResult;

	ResultRunnable(LuckyWheelScene scene,
			boolean showResult) {
		this.scene = scene;
		this.showResult = showResult;
	}

	public void run() {
		if (showResult)
			scene.showResult();
	}
}
