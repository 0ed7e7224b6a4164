/*
 * Runnable for the submit button. A nonzero stored user ID counts as logged in, so the score is
 * posted at once. Otherwise, login or registration runs first, and LoginSubmitHandler runs the
 * same submit step after saving the account.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class SubmitScoreListener implements Runnable {
	
	final EndlessResultScene owner;
	
	SubmitScoreListener(EndlessResultScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Runnable submit = new SubmitScoreRunnable(this);
		if (Config.getUserID() != 0) {
			submit.run();
		} else {
			Global.platformSpecific.loginOrRegister(new LoginSubmitHandler(
					this, submit));
		}
	}
}
