package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;

/**
 * Developer scene (Global.TEST_SCENE 6): level 0 played with the debug switches on, so LevelScene
 * draws DebugRenderSystem's outlines and the HUD table lines, and the camera is not held to the
 * map. Back turns them off again and returns to the main menu; an application pause still opens
 * the level's pause menu.
 */
public class DebugScene extends LevelScene {

	public DebugScene() {
		super(debugLevel());
	}

	/**
	 * The switches must be on before LevelScene's constructor reads them.
	 */
	private static LevelDef debugLevel() {
		Global.DEBUG = true;
		Global.DEBUG_RENDER = true;
		Global.DEBUG_FULL_CAMERA_CONTROLLING = true;
		return LevelHelper.loadLevel(0);
	}

	@Override
	public boolean back() {
		Global.DEBUG = false;
		Global.DEBUG_RENDER = false;
		Global.DEBUG_FULL_CAMERA_CONTROLLING = false;
		Director.changeScene(new MainMenuScreen());
		return true;
	}

	@Override
	public boolean pause() {
		return super.back();
	}
}
