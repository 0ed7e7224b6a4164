/*
 * On a map button click, runs the button's callback if one is set, then shows the button's
 * checkmark.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MapButtonListener extends ClickListener {

    final PreBattleScene.MapButton owner;

    MapButtonListener(PreBattleScene.MapButton owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (owner.callback != null) {
            owner.callback.run();
        }
        // Marked after the callback runs, so a selectMap inside the callback, which unmarks every
        // button, cannot hide this checkmark.
        owner.setMarked(true);
        super.clicked(event, x, y);
    }
}
