/*
 * Reopens the online scene on the connection held by the transition task that created this task.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class ReturnToOnlineTask implements Runnable {
	final TransitionToOnlineTask owner;
	ReturnToOnlineTask(TransitionToOnlineTask owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Director.changeScene(new OnlineScene(owner.owner.connection));
	}
}
