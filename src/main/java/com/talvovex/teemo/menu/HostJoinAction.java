/*
 * Joins a host: hides the host list window and back button, starts a battle with the chosen device
 * name, then shows the invite message.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

class HostJoinAction implements Runnable {
	final HostReceiver receiver;
	private final String hostName;

	HostJoinAction(HostReceiver receiver, String hostName) {
		this.receiver = receiver;
		this.hostName = hostName;
	}

	@Override
	public void run() {
		receiver.hostScene.window.remove();
		receiver.hostScene.backButton.remove();
		Global.multiplayer.makeBattle(hostName);
		receiver.hostScene.showInviteMessage();
	}
}
