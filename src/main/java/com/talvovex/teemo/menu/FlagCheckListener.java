/*
 * Click listener on an unlocked flag's checkbox. It toggles whether that flag is the one in use,
 * then lets ClickListener run its own clicked handling.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/*package*/class FlagCheckListener extends ClickListener {
final FlagShopScene.FlagItem flagItem;

    
    /**
     * Creates a new click listener.
     */
    /*package*/FlagCheckListener(FlagShopScene.FlagItem pFlagItem) {
        this.flagItem = pFlagItem;
    }
    
    @Override
    public void clicked(InputEvent event, float x, float y) {
        flagItem.toggleUse();
        super.clicked(event, x, y);
    }
}
