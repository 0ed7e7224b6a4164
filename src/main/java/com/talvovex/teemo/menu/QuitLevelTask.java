/*
 * Quits from the pause menu. On the shared online connection it sends code 100, posts the online
 * experience on a new thread and reopens the online scene. Otherwise it sends code 8 and opens the
 * main menu.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class QuitLevelTask implements Runnable {
	final PauseMenuScene owner;
	QuitLevelTask(PauseMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (Global.online != null && 
			Global.online.isOnlineConnection(owner.connection)) {
			owner.connection.sendTCP(100);
			final int score = Config.getOnlineExp();
			new Thread(new PostScoreTask(this, score)).start();
			Director.changeScene(new OnlineScene(owner.connection));
		} else {
			owner.connection.sendTCP(8);
			Director.changeScene(new MainMenuScreen());
		}
	}
}
