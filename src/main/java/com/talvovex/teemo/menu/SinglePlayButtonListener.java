/*
 * Handles the lobby's Single Play button. It sets Global.DEV_LEVELS to false and Global.TEST_SCENE
 * to 0 before switching to MainMenuScreen, so the new menu is created with those globals already
 * reset.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class SinglePlayButtonListener extends ClickListener {
    final LobbyScene scene;

    SinglePlayButtonListener(LobbyScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Global.DEV_LEVELS = false;
        Global.TEST_SCENE = 0;
        Director.changeScene(new MainMenuScreen());
    }
}
