package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.LevelHelper;

/**
 * Developer scene (Global.TEST_SCENE 2): level 0's map and products as the level editor shows
 * them, with no menu and nothing running; left Control and drag pans, F1 shows the select radii.
 */
public class PreviewScene extends LevelEditScreen {

	public PreviewScene() {
		super(LevelHelper.loadLevel(0));
		hideMenu();
	}

	@Override
	public boolean back() {
		Director.changeScene(new MainMenuScreen());
		return true;
	}
}
