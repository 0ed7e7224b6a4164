/*
 * Sends code 11 and newly made client information, then hides the invite group and shows the right
 * panel.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Online;

class SendClientInfoTask implements Runnable {
	final OnlineScene owner;
	SendClientInfoTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.connection.sendTCP(11);
		owner.connection.sendTCP(Online.ClientInformation.make());
		owner.inviteGroup.setVisible(false);
		owner.rightPanel.setVisible(true);
	}
}
