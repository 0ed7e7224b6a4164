/*
 * Handles a tap on a chapter item. A locked chapter only shows a message dialog. An unlocked one
 * becomes the scene's selection, pushes the other items aside and shrinks to nothing, after which
 * OpenChapterAction switches scenes.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class ChapterClickListener extends ClickListener {

    final LevelSelectScene.ChapterItem item;

    ChapterClickListener(LevelSelectScene.ChapterItem item) {
        super();
        this.item = item;
    }

    public void clicked(InputEvent inputevent, float x, float y) {
        super.clicked(inputevent, x, y);

        if (item.locked == true) {
            Director.setChildScene(new MessageDialogScene(S.SELECT_CHAPTER_TITLE, S.SELECT_CHAPTER_MESSAGE));
        } else {
            LevelSelectScene selScene = item.getScene();

            // Must be set before slideOthers, which compares each item's index with selected to
            // choose a direction.
            selScene.selected = item.index;


            selScene.slideOthers();
            selScene.scaleItem(item, 0, 100, item.scaleDuration,
                    new OpenChapterAction(this));

        }
    }

}
