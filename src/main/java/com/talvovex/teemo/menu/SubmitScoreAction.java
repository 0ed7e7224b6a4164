/*
 * Submit-button callback that posts the level select total score. When no user id is stored it
 * first asks the platform to log in or register, and the login handler then runs the same
 * submission.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class SubmitScoreAction implements Runnable {
    //outer class field
    final LevelSelectScene owner;

    SubmitScoreAction(LevelSelectScene scene) {
        owner = scene;
    }

    public void run() {

        Runnable submitScore = new SubmitStoryScoreRunnable(this);

        if (Config.getUserID() != 0) { // logged in
            submitScore.run();
        } else { // Login
            Global.platformSpecific.loginOrRegister(new LoginSubmitStoryHandler(this, submitScore));
        }
    }
}
