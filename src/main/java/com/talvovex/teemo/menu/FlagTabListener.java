/*
 * Mirror of the exp tab listener. It switches back to the flag tab only while the exp tab is
 * showing, and sets the field before switchTab reads it.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/*package*/class FlagTabListener extends ClickListener {
    final FlagShopScene scene;

    /**
     * Creates a new click listener.
     */
    /*package*/FlagTabListener(FlagShopScene pScene) {
        this.scene = pScene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!scene.flagTabSelected) {
            scene.flagTabSelected = true;
            scene.switchTab();
        }
    }
}
