/*
 * Opens the user account scene, first requiring login or registration when the saved user ID is
 * zero.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class LoginAndEnterTask implements Runnable {
	final MainMenuScreen owner;
	LoginAndEnterTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {

		final Runnable actualRun = new EnterSceneTask(this);

		if (Config.getUserID() != 0) {

			// Runs inline on the current thread here; on the login path the same task is posted to
			// the update thread by the handler instead.
			actualRun.run();

		} else {

			Global.platformSpecific.loginOrRegister(new SaveLoginAndRunHandler(this , actualRun));

		}

	}

}
