/*
 * Enters the online lobby immediately when a user ID is saved (nonzero); otherwise runs login or
 * registration and enters the lobby once the handler reports success.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class LoginThenOnlineTask implements Runnable {
	final MainMenuScreen owner;
	LoginThenOnlineTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		final Runnable actualRun = new EnterOnlineTask(this); 

		if (Config.getUserID() != 0) {
			actualRun.run();
		} else {
			Global.platformSpecific
					.loginOrRegister(new LoginRunHandler(this , actualRun));
		}
	}
	
}
