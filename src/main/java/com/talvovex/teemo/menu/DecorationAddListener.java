/*
 * Level editor menu listener for one decoration type, fixed at construction. Each click puts the
 * editor system into Add mode, sets the product type to Decoration, and sets this listener's
 * decoration type. It then hides the editor menu, so one press of a menu entry both picks the item
 * and closes the menu.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.DecorationType;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.battle.LevelEditorSystem.EditorMode;

class DecorationAddListener extends ClickListener {
    final LevelEditScreen editor;
    private final DecorationType decorationType;

    DecorationAddListener(LevelEditScreen levelEditor,
            final DecorationType decorationType) {
        this.editor = levelEditor;
        this.decorationType = decorationType;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        editor.editorSystem.setMode(EditorMode.Add);
        editor.editorSystem.setProductType(ProduceDef.ProductType.Decoration);
        editor.editorSystem.setDecorationType(decorationType);
        editor.hideMenu();
    }
}
