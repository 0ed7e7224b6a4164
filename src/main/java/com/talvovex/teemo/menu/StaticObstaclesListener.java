/*
 * Level editor menu listener that enters the static-obstacles editing mode. It gives the editor
 * system the current level's staticObstacles as its circles and then hides the menu.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.LevelEditorSystem.EditorMode;

class StaticObstaclesListener extends ClickListener {
    final LevelEditScreen editor;

    StaticObstaclesListener(LevelEditScreen levelEditor) {
        this.editor = levelEditor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        editor.editorSystem.setMode(EditorMode.StaticObstaclesEditor);
        editor.editorSystem.setCircles(editor.currentLevel.staticObstacles);
        editor.hideMenu();
    }
}
