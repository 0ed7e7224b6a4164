/*
 * Yes-answer of the unban dialog. It reads the saved data before resetting it, sends that data
 * with the unban request, then opens the main menu.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class UnbanConfirmTask implements Runnable {
	final BannedCheckTask owner;
	UnbanConfirmTask(BannedCheckTask owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Global.platformSpecific.httpRequestUnbanned(Config.getData(false));
		Config.resetData(true);
		Director.changeScene(new MainMenuScreen());
	}
}
