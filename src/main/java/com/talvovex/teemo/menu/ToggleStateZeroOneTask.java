/*
 * Flips the board type between 0 and 1, with any other value becoming 0, then reloads the board.
 */
package com.talvovex.teemo.menu;

class ToggleStateZeroOneTask implements Runnable {
	final OnlineScene owner;
	ToggleStateZeroOneTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.boardType == 0) {
			owner.boardType = 1;
		} else {
			owner.boardType = 0;
		}
		owner.requestBoard(true);
	}
}
