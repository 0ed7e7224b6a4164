/*
 * Runnable that runs LevelUI's sendJob when one is set and does nothing otherwise.
 */
package com.talvovex.teemo.specific;

class SendChatRunnable implements Runnable {

	final LevelUI levelUI;

	SendChatRunnable (LevelUI levelUI) {
		this.levelUI = levelUI;
	}

	@Override
	public void run () {
		if (levelUI.sendJob != null) levelUI.sendJob.run();
	}

}
