package com.talvovex.teemo.menu;

class AnimateNextItemAction implements Runnable {

    final LevelSelectScene og;

    AnimateNextItemAction(LevelSelectScene scene) {
        og = scene;
    }

    public void run() {
        // Moves to the next card and stops once all animCount cards have moved.
        og.animIndex++;
        if (og.animIndex < og.animCount)
            og.moveItemTo(og.chapterItems.get(og.animIndex),
                    og.chapterItems.get(og.animIndex).posX,
                    og.chapterItems.get(og.animIndex).posY, og.moveDuration);
    }

}
