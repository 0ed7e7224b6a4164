package com.talvovex.teemo.menu;

/**
 * Runs once the bottom bar has arrived and slides the result table to (x, y).
 */
class MoveResultTableRunnable implements Runnable {

	final WinGameScene owner;
	private final float x;
	private final float y;

	MoveResultTableRunnable(final WinGameScene winGameScene, float x, float y) {
		this.owner = winGameScene;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		owner.moveResultTable(x, y);
	}
}
