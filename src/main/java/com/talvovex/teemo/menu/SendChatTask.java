/*
 * Sends the built chat message only when it is non-empty, then requests recent chats and turns
 * auto-scroll on.
 */
package com.talvovex.teemo.menu;

class SendChatTask implements Runnable {
	final OnlineScene owner;
	SendChatTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		String msg = owner.buildChatMessage();
		if (msg.length() > 0) {
			owner.connection.sendTCP(msg);
			owner.requestRecentChats();
			owner.autoScroll = true;
		}
	}
}
