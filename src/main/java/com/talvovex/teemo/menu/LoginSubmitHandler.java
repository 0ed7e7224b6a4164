/*
 * Login or registration callback used before a score is submitted. On success it stores and saves
 * the credentials, then queues the pending action.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginSubmitHandler implements PlatformSpecific.LoginOrRegisterHandler {

	final SubmitScoreListener owner;
	private final Runnable onLogin;

	LoginSubmitHandler(SubmitScoreListener owner, Runnable onLogin) {
		this.owner = owner;
		this.onLogin = onLogin;
	} 

	@Override
	public void ok(int userId, String username, String password) {
		Config.setUserID(userId);
		Config.setUsername(username);
		Config.setPassword(password);
		Config.save();
		// The action is posted to the Director's update thread instead of being run inside the
		// callback. Because the credentials are saved first, the new user ID is already stored
		// when it runs.
		Director.postRunOnUpdateThread(onLogin);
	}
}
