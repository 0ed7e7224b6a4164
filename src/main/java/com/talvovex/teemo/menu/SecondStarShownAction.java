package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Runs once after the second star has landed and starts the third one.
 */
class SecondStarShownAction extends Action {

	final WinGameScene owner;

	SecondStarShownAction(final WinGameScene winGameScene) {
		this.owner = winGameScene;
	}

	@Override
	public boolean act(float delta) {
		owner.initStarThree();
		return true;
	}
}
