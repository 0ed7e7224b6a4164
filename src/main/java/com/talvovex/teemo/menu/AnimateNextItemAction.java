/*
 * Runs after one chapter item finishes its move and starts the next item's move, advancing the
 * scene's shared animIndex until it reaches animCount.
 */
package com.talvovex.teemo.menu;

class AnimateNextItemAction implements Runnable {

    final LevelSelectScene owner;

    AnimateNextItemAction(LevelSelectScene scene) {
        owner = scene;
    }

    public void run() {
        owner.animIndex++;
        if (owner.animIndex < owner.animCount)
            owner.moveItemTo(owner.chapterItems.get(owner.animIndex),
                    owner.chapterItems.get(owner.animIndex).posX,
                    owner.chapterItems.get(owner.animIndex).posY, owner.moveDuration);
    }

}
