package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.LevelHelper;

/**
 * Developer scene (Global.TEST_SCENE 1): free play on the endless level (waves without end, no
 * kill target), single player with LevelScene's developer option on. Back returns to the main
 * menu; an application pause still opens the level's pause menu.
 */
public class SandboxScene extends LevelScene {

	public SandboxScene() {
		super(LevelHelper.loadLevel(50), null, 0, -1, -1, true, false);
	}

	@Override
	public boolean back() {
		Director.changeScene(new MainMenuScreen());
		return true;
	}

	@Override
	public boolean pause() {
		return super.back();
	}
}
