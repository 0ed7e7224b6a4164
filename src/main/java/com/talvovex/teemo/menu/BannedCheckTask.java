/*
 * Checks the online ban state. A banned player gets a yes/no dialog whose yes-answer requests an
 * unban, while everyone else, including when no online state exists, goes to the flag shop scene.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class BannedCheckTask implements Runnable {
	final OnlineScene owner;
	BannedCheckTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (Global.online != null && 
			Global.online.isBanned()) {
			Global.platformSpecific.showYesNoDialog(
				S.server_request_unbanned,
				S.server_request_unbanned_message, 
				new UnbanConfirmTask(this), 
				null);
		} else {
			Director.changeScene(new FlagShopScene());
		}
	}
}
