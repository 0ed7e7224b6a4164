/*
 * Network listener that takes incoming chat messages off the KryoNet receive path and posts their
 * handling to the game update thread.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.menu.NetMessages;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class ChatReceiveListener extends Listener {

	final LevelUI levelUI;

	ChatReceiveListener (LevelUI levelUI) {
		this.levelUI = levelUI;
	}

	@Override
	public void received (Connection connection, Object obj) {
		// All other message types are ignored.
		if (obj instanceof NetMessages.ChatMessage == true) {
			final String message = ((NetMessages.ChatMessage) obj).text;
			Director.postRunOnUpdateThread(new ChatReceiveRunnable(this, message));

		}
	}

}
