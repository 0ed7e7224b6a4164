/*
 * Removes the scene's more button when it exists, then requests the board with false.
 */
package com.talvovex.teemo.menu;

class RemoveOverlayTask implements Runnable {
	final OnlineScene owner;
	RemoveOverlayTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.moreButton != null) {
			owner.moreButton.remove();
		}
		owner.requestBoard(false);
	}
}
