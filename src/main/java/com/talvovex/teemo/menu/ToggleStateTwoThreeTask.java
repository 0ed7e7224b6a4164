/*
 * Flips the board type between 2 and 3, with any other value becoming 2, then reloads the board.
 */
package com.talvovex.teemo.menu;

class ToggleStateTwoThreeTask implements Runnable {
	final OnlineScene owner;
	ToggleStateTwoThreeTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.boardType == 2) {
			owner.boardType = 3;
		} else {
			owner.boardType = 2;
		}
		owner.requestBoard(true);
	}
}
