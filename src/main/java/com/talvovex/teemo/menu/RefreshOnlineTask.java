/*
 * Reloads the board through requestBoard(true). At board offset 0, code 11 and newly made client
 * information are sent first.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Online;

class RefreshOnlineTask implements Runnable {
	final OnlineScene owner;
	RefreshOnlineTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// On the first page, resend the client information
		if (owner.boardOffset == 0) {
			owner.connection.sendTCP(11);
			owner.connection.sendTCP(Online.ClientInformation.make());
		}
		owner.requestBoard(true);
	}
}
