/*
 * Login-or-register callback for the free gem flow; it saves the returned user ID, username and
 * password to Config and runs nothing afterward, so the gem offer is not shown here.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.PlatformSpecific;

class SaveLoginHandler implements PlatformSpecific.LoginOrRegisterHandler {

	final FreeGemTask owner;

	SaveLoginHandler(FreeGemTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void ok(int userId, String username, String password) {

		Config.setUserID(userId);
		Config.setUsername(username);
		Config.setPassword(password);
		Config.save();

	}
}
