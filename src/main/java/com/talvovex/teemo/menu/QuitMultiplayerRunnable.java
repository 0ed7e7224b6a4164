/*
 * Sends the integer 8 by TCP over the pause scene's kryonet connection, then replaces the current
 * scene with the main menu.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class QuitMultiplayerRunnable implements Runnable {

	@Override
	public void run() {
		this.owner.connection.sendTCP(8);
		Director.changeScene(new MainMenuScreen());
	}

	final MultiplayerPauseScene owner;

	QuitMultiplayerRunnable(final MultiplayerPauseScene multiplayerPauseScene) {
		this.owner = multiplayerPauseScene;
	}

}
