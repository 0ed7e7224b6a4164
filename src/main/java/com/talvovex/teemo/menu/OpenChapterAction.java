/*
 * Runs once the clicked chapter finishes shrinking and switches to ChapterSelectScene for that
 * chapter's index.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class OpenChapterAction implements Runnable {

    final ChapterClickListener l;

    OpenChapterAction(ChapterClickListener listener) {
        l = listener;
    }

    public void run() {
        Director.changeScene(new ChapterSelectScene(l.item.index));
    }

}
