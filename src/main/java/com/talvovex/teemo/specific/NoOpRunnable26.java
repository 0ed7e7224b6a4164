/*
 * Runnable whose run does nothing; it only keeps the given LevelUI.
 */
package com.talvovex.teemo.specific;

class NoOpRunnable26 implements Runnable {

	final LevelUI levelUI; // inner reference

	NoOpRunnable26 (LevelUI levelUI) {
		this.levelUI = levelUI;
	}

	@Override
	public void run () {
	}
}
