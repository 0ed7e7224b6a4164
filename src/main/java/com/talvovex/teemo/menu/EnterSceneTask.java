/*
 * Opens the user account scene as a child scene of the director when run.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class EnterSceneTask implements Runnable {
	final LoginAndEnterTask owner;
	EnterSceneTask(LoginAndEnterTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.setChildScene(new UserAccountScene());
	}

}
