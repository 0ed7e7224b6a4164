/*
 * Resume-button action that closes the pause menu through its back() handling.
 */
package com.talvovex.teemo.menu;

class CloseMenuTask implements Runnable {
	final PauseMenuScene owner;
	CloseMenuTask(PauseMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.back();
	}
}
