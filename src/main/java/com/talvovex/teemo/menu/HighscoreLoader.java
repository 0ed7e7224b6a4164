/*
 * Runs on a background thread started by HighscoreScene.startLoading. It fills the scene's
 * endless, story and online name and score lists through three platform HTTP requests in turn,
 * then posts HighscoreLoadedTask so the tables are built on the update thread.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class HighscoreLoader implements Runnable {

    final HighscoreScene scene;

    HighscoreLoader(HighscoreScene object) {
        scene = object;
    }

    @Override
    public void run() {
        Global.platformSpecific.httpGetHighscores(
                "get_endless", scene.endlessNames, scene.endlessScores);
        Global.platformSpecific.httpGetHighscores(
                "get_story", scene.storyNames, scene.storyScores);

        Global.platformSpecific.httpGetHighscores(
                "get_onlinescore", scene.onlineNames, scene.onlineScores);

        Director.postRunOnUpdateThread(new HighscoreLoadedTask(this));
    }
}
