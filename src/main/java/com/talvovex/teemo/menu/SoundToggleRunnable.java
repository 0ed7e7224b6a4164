/*
 * Toggles sound for the menu's sound button, which MainMenuScreen creates with this runnable and
 * the icon's inner size. Each run swaps the button's image for the opposite sound region at the
 * stored width and height, then flips the saved setting through Config.setSoundEnable.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class SoundToggleRunnable implements Runnable {
    final MainMenuScreen screen;
    private final float width;
    private final float height;

    SoundToggleRunnable(MainMenuScreen menuScreen, float width, float height) {
        this.screen = menuScreen;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        if (Config.isSoundEnable()) {
            // The old image is cleared first so the button holds one icon, not two stacked ones.
            screen.soundButton.clearChildren();
            Image img = new Image(ResourceManager.button_sound_down);
            screen.soundButton.add(img).size(width, height);
            Config.setSoundEnable(false);
        } else {
            screen.soundButton.clearChildren();
            Image img = new Image(ResourceManager.button_sound_up);
            screen.soundButton.add(img).size(width, height);
            Config.setSoundEnable(true);
        }

    }
}
