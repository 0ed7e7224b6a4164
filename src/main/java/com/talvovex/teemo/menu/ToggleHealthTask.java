/*
 * Health toggle of the pause menu. It flips the saved health setting and rebuilds the button
 * around the matching heart image, down when turning off and up when turning on. The image takes
 * the width and height passed in by the scene.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class ToggleHealthTask implements Runnable {
	final PauseMenuScene owner;
	private final float width;
	private final float height;
	ToggleHealthTask(PauseMenuScene owner, float width, float height) {
		this.owner = owner;
		this.width = width;
		this.height = height;
	}
	@Override
	public void run() {
		if (Config.isEnableHealth()) {
			owner.healthButton.clearChildren();
			Image image = new Image(ResourceManager.button_hearth_down);
			// Clearing the children first leaves the new heart image as the button's only content.
			owner.healthButton.add(image).size(width, height).center();
			Config.setEnableHealth(false);
		} else {
			owner.healthButton.clearChildren();
			Image image = new Image(ResourceManager.button_hearth_up);
			owner.healthButton.add(image).size(width, height);
			Config.setEnableHealth(true);
		}
	}
}
