package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.ExtendedScene;

/**
 * Closes the owning scene through back(); holds no other state.
 */
class SceneBackRunnable implements Runnable {

	@Override
	public void run() {
		owner.back();
	}

	final ExtendedScene owner;

	SceneBackRunnable(final ExtendedScene scene) {
		this.owner = scene;
	}

}
