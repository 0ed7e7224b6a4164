/*
 * Lets a click on a betting option's text label run the same callback as the checkbox beside it.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CheckboxClickListener extends ClickListener {

    private final Runnable callback;
    final PreBattleScene owner;

    CheckboxClickListener(PreBattleScene owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Unlike the checkbox listener, this runs only the callback, with no selection step.
        callback.run();
    }

}
