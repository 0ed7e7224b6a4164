/*
 * Button callback that moves HelpPagesScene forward one page, leaving clamping and reloading to
 * refreshPage.
 */
package com.talvovex.teemo.menu;

class NextPageTask implements Runnable {

    final HelpPagesScene scene;

    NextPageTask(HelpPagesScene object) {
        scene = object;
    }

    @Override
    public void run() {
        scene.pageIndex++;
        scene.refreshPage();
    }
}
