/*
 * Login-or-register callback that, on success, stores the user id, name and password in Config,
 * saves them, and queues the pending score submission.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginSubmitStoryHandler implements PlatformSpecific.LoginOrRegisterHandler {
    //outer class field
    final SubmitScoreAction owner;
    //local final variable
    private final Runnable submitScore;

    LoginSubmitStoryHandler(SubmitScoreAction action, Runnable runnable) {
        owner = action;
        submitScore = runnable;
    }

    public void ok(int userId, String username, String password) {
        Config.setUserID(userId);
        Config.setUsername(username);
        Config.setPassword(password);
        Config.save();
        // Posted rather than called here so the submission runs on the update thread.
        Director.postRunOnUpdateThread(submitScore);
    }
}
