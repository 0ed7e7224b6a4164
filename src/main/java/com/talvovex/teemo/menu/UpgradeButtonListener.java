package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;

class UpgradeButtonListener extends ClickListener {
    final LobbyScene scene;

    UpgradeButtonListener(LobbyScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Swaps the lobby for UpgradeScene; no endpoint is created on this path.
        Director.changeScene(new UpgradeScene());
    }
}
