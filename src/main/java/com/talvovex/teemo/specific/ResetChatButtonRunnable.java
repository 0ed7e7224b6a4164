/*
 * Runnable that calls moveGroupChat, stops the chat button's animation and puts the button back at
 * 15 units left of its original x.
 */
package com.talvovex.teemo.specific;

class ResetChatButtonRunnable implements Runnable {

	final LevelUI levelUI;

	ResetChatButtonRunnable (LevelUI levelUI) {
		this.levelUI = levelUI;
	}

	@Override
	public void run () {
        levelUI.moveGroupChat();
		// Clearing actions first stops the bounce from moving the button after it is placed.
		levelUI.buttonChat.clearActions();
        levelUI.buttonChat.setPosition(levelUI.buttonChatOrgX - 15, levelUI.buttonChatOrgY);
	}
}
