/*
 * Back button handler; runs the host list scene's back().
 */
package com.talvovex.teemo.menu;

class HostBackAction implements Runnable {
	final HostListScene scene;

	HostBackAction(HostListScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
