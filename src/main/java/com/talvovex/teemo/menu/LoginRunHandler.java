/*
 * Login-or-register callback for the online flow: it persists the returned user ID, username and
 * password to Config, then schedules the follow-up task on the update thread.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginRunHandler implements PlatformSpecific.LoginOrRegisterHandler {

	final LoginThenOnlineTask owner;
	private final Runnable onDone;

	LoginRunHandler(LoginThenOnlineTask owner, Runnable onDone)
	{
		this.owner = owner;
		this.onDone = onDone;
	}

	@Override
	public void ok(int userId, String username, String password) {
		Config.setUserID(userId);
		Config.setUsername(username);
		Config.setPassword(password);
		Config.save();

		// Config is saved before posting, so the follow-up task already sees the nonzero user ID.
		Director.postRunOnUpdateThread(this.onDone);
	}
	
}
