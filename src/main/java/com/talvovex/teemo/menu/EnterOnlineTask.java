/*
 * Switches the director to the online lobby scene, built from pre-online information fetched from
 * the platform at the moment this task runs.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class EnterOnlineTask implements Runnable {
	final LoginThenOnlineTask owner;
	EnterOnlineTask(LoginThenOnlineTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.changeScene(new OnlineLobbyScene(Global.platformSpecific.getPreOnlineInformation()));
	}
}
