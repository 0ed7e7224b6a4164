/*
 * Sends a first-time player straight into level 0 and then clears the first-play flag; every later
 * run opens the level select scene instead.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.LevelHelper;

class FirstPlayTask implements Runnable {
	final MainMenuScreen owner;
	FirstPlayTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Config.isFirstPlay()) {

			LevelHelper.loadAndGotoLevel(0, false);
			Config.setFirstPlay(false);

		} else {

			Director.changeScene(new LevelSelectScene());

		}
	}

}
