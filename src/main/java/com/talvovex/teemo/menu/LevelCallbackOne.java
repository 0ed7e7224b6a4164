package com.talvovex.teemo.menu;

/**
 * Refreshes the owning menu's levels; the four LevelCallback classes behave identically.
 */
class LevelCallbackOne implements Runnable {

	@Override
	public void run() {
		owner.refreshLevels();
	}

	final MainMenuScene2 owner;

	LevelCallbackOne(final MainMenuScene2 mainMenuScene2) {
		this.owner = mainMenuScene2;
	}

}
