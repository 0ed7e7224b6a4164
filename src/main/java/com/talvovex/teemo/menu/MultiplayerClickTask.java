/*
 * Calls computeDeveiceMID on the global multiplayer object, switches to a MainMenuScene
 * constructed with true, then logs a multiplayer click event.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class MultiplayerClickTask implements Runnable {
	final MainMenuScreen owner;
	MultiplayerClickTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Global.multiplayer.computeDeveiceMID();
     Director.changeScene(new MainMenuScene(true));
     Global.platformSpecific.analyticsLog("multiplayer_click");
	}
}
