/*
 * Leaves the paused level: level index 50 returns to the main menu, and every other index opens
 * the level select scene.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class LevelSelectTask implements Runnable {
	final PauseMenuScene owner;
	LevelSelectTask(PauseMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.level.index == 50) {
			Director.changeScene(new MainMenuScreen());
		} else {
			Director.changeScene(new LevelSelectScene());
		}
		
	}
}
