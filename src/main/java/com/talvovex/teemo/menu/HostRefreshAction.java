/*
 * Refresh button handler; restarts host discovery through refreshHosts().
 */
package com.talvovex.teemo.menu;

class HostRefreshAction implements Runnable {
	final HostListScene scene;

	HostRefreshAction(HostListScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.refreshHosts();
	}
}
