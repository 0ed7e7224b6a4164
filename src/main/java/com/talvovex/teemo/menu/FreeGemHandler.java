/*
 * Login-or-register callback handed to the free gem dialog; its ok method has an empty body, so a
 * result changes no state here.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.PlatformSpecific;

class FreeGemHandler implements PlatformSpecific.LoginOrRegisterHandler {

	final FreeGemTask owner;

	FreeGemHandler(FreeGemTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void ok(int userId, String username, String password) {
	}

}
