/*
 * Sends a battle invitation over the scene's TCP connection, addressed by the chosen client's
 * connection ID.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Online;

class InviteBattleTask implements Runnable {
	final OnlineScene owner;
	private final Online.ClientInformation client;
	InviteBattleTask(OnlineScene owner, Online.ClientInformation client) {
		this.owner = owner;
		this.client = client;
	}
	@Override
	public void run() {
		owner.connection.sendTCP(Online.InviteForBattle.make(client.connectionID, false));
	}
}
