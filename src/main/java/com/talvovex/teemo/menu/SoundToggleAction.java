/*
 * Pause-menu callback that flips the sound setting and swaps the sound button's picture to match.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class SoundToggleAction implements Runnable {
    final PauseMenuScene owner;
    private final float dx;
    private final float dy;

    SoundToggleAction(PauseMenuScene scene, float width, float height) {
        owner = scene;
        dx = width;
        dy = height;
    }

    public void run() {
        // When sound is on, the button gets the down picture and sound is turned off; otherwise
        // the up picture and sound on. Children are cleared first so one picture remains, sized to
        // the stored width and height.
        if (Config.isSoundEnable()) {
            owner.soundButton.clearChildren();
            Image image = new Image(ResourceManager.button_sound_down);
            owner.soundButton.add(image).size(dx, dy);
            Config.setSoundEnable(false);
            return;
        }
        owner.soundButton.clearChildren();
        Image image = new Image(ResourceManager.button_sound_up);
        owner.soundButton.add(image).size(dx, dy);
        Config.setSoundEnable(true);
    }
}
