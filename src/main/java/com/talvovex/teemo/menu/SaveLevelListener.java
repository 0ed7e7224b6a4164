package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Menu click handler: saves the edited level, then closes the menu.
 */
class SaveLevelListener extends ClickListener {
    final LevelEditScreen editor;

    SaveLevelListener(LevelEditScreen levelEditor) {
        this.editor = levelEditor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        editor.collectLevel();
        editor.hideMenu();
    }
}
