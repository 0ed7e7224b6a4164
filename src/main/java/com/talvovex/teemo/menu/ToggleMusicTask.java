/*
 * Flips the saved music setting and swaps the menu screen's music button image to match, sizing
 * the new image with the width and height captured at construction.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class ToggleMusicTask implements Runnable {
	final MainMenuScreen owner;
	private final float width;
	private final float height;
	ToggleMusicTask(MainMenuScreen owner, float width, float height)
	{
		this.owner = owner;
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
       // Enabled music becomes disabled and shows the down image; disabled music becomes enabled
       // and shows the up image.
       if (Config.isMusicEnable()) {
      	 // Children are cleared first so the button holds only the one new image instead of
      	 // stacking images across toggles.
      	 owner.musicButton.clearChildren();
           Image imageDown = new Image(ResourceManager.button_music_down);

           owner.musicButton.add(imageDown)
                   .size(this.width,this.height).center();
            Config.setMusicEnable(false);
        } else {
        	owner.musicButton.clearChildren();
            Image imageUp = new Image(ResourceManager.button_music_up);
        	// This branch sizes the up image but adds no center call.
        	owner.musicButton.add(imageUp)
                    .size(this.width, this.height);
            Config.setMusicEnable(true);
        }
	}
}
