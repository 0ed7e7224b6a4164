/*
 * Runnable for the map button on the lose screen; it replaces the current scene with a new level
 * select scene.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class OpenMapListener implements Runnable {
	
	final LoseScene owner;
	
	OpenMapListener(LoseScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.changeScene(new LevelSelectScene());
	}
}
