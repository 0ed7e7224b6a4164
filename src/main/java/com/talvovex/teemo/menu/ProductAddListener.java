package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.LevelEditorSystem.EditorMode;
import com.talvovex.teemo.specific.ProduceDef;

/**
 * Menu click handler for one product type, as DecorationAddListener is for one decoration: the
 * editor then adds that product, of the given side, where the map is touched.
 */
class ProductAddListener extends ClickListener {
    final LevelEditScreen editor;
    private final ProduceDef.ProductType productType;
    private final int side;

    ProductAddListener(LevelEditScreen levelEditor, ProduceDef.ProductType productType, int side) {
        this.editor = levelEditor;
        this.productType = productType;
        this.side = side;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        editor.editorSystem.setMode(EditorMode.Add);
        editor.editorSystem.setProductType(productType);
        editor.editorSystem.setProductSide(side);
        editor.hideMenu();
    }
}
