/*
 * Pause-menu callback that flips the music setting and swaps the music button's picture to match.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class MusicToggleAction implements Runnable {
    final PauseMenuScene owner;
    private final float dx;
    private final float dy;

    MusicToggleAction(PauseMenuScene scene, float width, float height) {
        owner = scene;
        dx = width;
        dy = height;
    }

    public void run() {
        // When music is on, the button gets the down picture and music is turned off; otherwise it
        // gets the up picture and music is turned on. Children are cleared first so one picture
        // remains, sized to the stored width and height.
        if (Config.isMusicEnable()) {
            owner.musicButton.clearChildren();
            Image image = new Image(ResourceManager.button_music_down);
            owner.musicButton.add(image).size(dx, dy).center();
            Config.setMusicEnable(false);
            return;
        }
        owner.musicButton.clearChildren();
        Image image = new Image(ResourceManager.button_music_up);
        owner.musicButton.add(image).size(dx, dy);
        Config.setMusicEnable(true);
    }
}
