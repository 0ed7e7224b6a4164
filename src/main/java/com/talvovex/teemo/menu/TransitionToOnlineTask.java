/*
 * Opens the upgrade scene and hands it a task that returns to the online scene on the same
 * connection.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class TransitionToOnlineTask implements Runnable {
	final OnlineScene owner;
	TransitionToOnlineTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Director.changeScene(new UpgradeScene(
			new ReturnToOnlineTask(this)
		));
	}
}
