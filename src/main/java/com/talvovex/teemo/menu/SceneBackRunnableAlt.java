package com.talvovex.teemo.menu;

/**
 * Same as SceneBackRunnable, but calls back() on a MainMenuScene2 owner.
 */
class SceneBackRunnableAlt implements Runnable {

	@Override
	public void run() {
		owner.back();
	}

	final MainMenuScene2 owner;

	SceneBackRunnableAlt(final MainMenuScene2 mainMenuScene2) {
		this.owner = mainMenuScene2;
	}

}
