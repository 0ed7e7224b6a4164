/*
 * Runnable for the home button on the endless-mode result board; it replaces the current scene
 * with a new main menu.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class EndlessResultHomeListener implements Runnable {
	
	final EndlessResultScene owner;

	EndlessResultHomeListener(EndlessResultScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.changeScene(new MainMenuScreen());
	}

}
