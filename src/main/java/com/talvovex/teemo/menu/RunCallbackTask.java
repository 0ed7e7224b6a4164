/*
 * Runs the online scene's refresh task, doing nothing while that task is null.
 */
package com.talvovex.teemo.menu;

class RunCallbackTask implements Runnable {
	final OnlineScene owner;
	RunCallbackTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.refreshTask != null) {
			owner.refreshTask.run();
		}
	}
}
