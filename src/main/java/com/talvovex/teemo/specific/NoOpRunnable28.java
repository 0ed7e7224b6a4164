/*
 * Runnable whose run does nothing; it only keeps the given LevelUI.
 */
package com.talvovex.teemo.specific;

class NoOpRunnable28 implements Runnable {

	final LevelUI levelUI; // inner reference

	NoOpRunnable28 (LevelUI levelUI) {
		this.levelUI = levelUI;
	}

	@Override
	public void run () {
	}
}
