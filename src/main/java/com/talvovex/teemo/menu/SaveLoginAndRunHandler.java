/*
 * Login-or-register callback for the account-scene flow: it persists the returned user ID,
 * username and password to Config, then posts the follow-up task to the update thread.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class SaveLoginAndRunHandler implements PlatformSpecific.LoginOrRegisterHandler {
	final LoginAndEnterTask owner;
	private final Runnable onDone;

	SaveLoginAndRunHandler(LoginAndEnterTask owner, Runnable onDone)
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
		// Saving first means the posted task sees the nonzero user ID on its own later check.
		Director.postRunOnUpdateThread(this.onDone);
	}

}
