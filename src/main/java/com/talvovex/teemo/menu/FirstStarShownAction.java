package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Runs once after the first star has landed and starts the second one.
 */
class FirstStarShownAction extends Action {

	final WinGameScene owner;

	FirstStarShownAction(final WinGameScene winGameScene) {
		this.owner = winGameScene;
	}

	@Override
	public boolean act(float delta) {
		owner.initStarTwo();
		return true;
	}
}
