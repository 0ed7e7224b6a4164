/*
 * Level editor menu listener that switches the editor system to Move mode on click and then hides
 * the editor menu.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.LevelEditorSystem.EditorMode;

class MoveListener extends ClickListener {
    final LevelEditScreen editor;

    MoveListener(LevelEditScreen levelEditor) {
        this.editor = levelEditor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        editor.editorSystem.setMode(EditorMode.Move);
        editor.hideMenu();
    }
}
