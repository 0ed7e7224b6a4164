/*
 * Level editor menu listener that starts a tutorial preview of the level being edited, switching
 * scenes instead of hiding the menu.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;

class TutorialStartListener extends ClickListener {
    final LevelEditScreen editor;

    TutorialStartListener(LevelEditScreen levelEditor) {
        this.editor = levelEditor;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The level is collected first so the TutorialScene gets the current edits, including its
        // tutorialSteps, together with the flag true and the level itself.
        editor.currentLevel = editor.collectLevel();
        Director.changeScene(new TutorialScene(editor.currentLevel.tutorialSteps,
                true, editor.currentLevel));
    }
}
