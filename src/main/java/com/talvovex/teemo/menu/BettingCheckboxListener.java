/*
 * Handles a click on a betting checkbox. When built with select true, it highlights that box and
 * then calls the scene's clearBetting. In either case it runs the box's callback if one is set.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BettingCheckboxListener extends ClickListener {

    final PreBattleScene.BettingCheckbox owner;
    private final boolean select;

    BettingCheckboxListener(PreBattleScene.BettingCheckbox owner, boolean select) {
        this.owner = owner;
        this.select = select;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // With select false, the click only runs the callback.
        if (select) {
            owner.select();
            owner.scene.clearBetting();
        }
        if (owner.callback != null) {
            owner.callback.run();
        }
        super.clicked(event, x, y);
    }
}
