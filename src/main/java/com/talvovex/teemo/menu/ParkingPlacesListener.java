/*
 * Level editor menu listener that enters the parking-places editing mode. It hands the current
 * level's parkingPlaces to the editor system as its circle set and then hides the menu.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.LevelEditorSystem.EditorMode;

class ParkingPlacesListener extends ClickListener {
    final LevelEditScreen editor;

    ParkingPlacesListener(LevelEditScreen levelEditor) {
        this.editor = levelEditor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        editor.editorSystem.setMode(EditorMode.ParkingPlacesEditor);
        editor.editorSystem.setCircles(editor.currentLevel.parkingPlaces);
        editor.hideMenu();
    }
}
