/*
 * Moves the chat scroll pane to its bottom (percent 1), then invalidates it so its layout is
 * redone.
 */
package com.talvovex.teemo.menu;

class ScrollToBottomTask implements Runnable {
	final OnlineScene owner;
	ScrollToBottomTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.chatScroll.setScrollPercentY(1f);
		owner.chatScroll.invalidate();
	}
}
