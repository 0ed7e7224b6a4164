package com.talvovex.teemo.menu;

/**
 * Refreshes the owning menu's levels, exactly like LevelCallbackOne.
 */
class LevelCallbackTwo implements Runnable {

	@Override
	public void run() {
		owner.refreshLevels();
	}

	final MainMenuScene2 owner;

	LevelCallbackTwo(final MainMenuScene2 mainMenuScene2) {
		this.owner = mainMenuScene2;
	}

}
