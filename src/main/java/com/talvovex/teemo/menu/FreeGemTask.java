/*
 * Shows the free gem offer when a user ID is saved, with nonzero meaning logged in; otherwise
 * starts login or registration, whose handler only saves the credentials.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class FreeGemTask implements Runnable {
	final MainMenuScreen owner;
	FreeGemTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
	
		if (Config.getUserID() != 0) {
			Global.platformSpecific.showFreeGem(new FreeGemHandler(this), false);
		} else {

			Global.platformSpecific.loginOrRegister(new SaveLoginHandler(this));

		}

	}
}
