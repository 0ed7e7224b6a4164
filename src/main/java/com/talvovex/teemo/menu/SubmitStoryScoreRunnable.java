/*
 * Sends the level select scene's total score to the platform under "post_story". A true result
 * opens HighscoreScene(1) as a child scene, and false shows a background message instead.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class SubmitStoryScoreRunnable implements Runnable {
    //outer class field
    final SubmitScoreAction owner;

    SubmitStoryScoreRunnable(SubmitScoreAction action) {
        owner = action;
    }

    public void run() {
        if (Global.platformSpecific.httpPostScore("post_story", owner.owner.score.get())) {
            Director.setChildScene(new HighscoreScene(1));
        } else {
            Global.platformSpecific.showBackgroundMessage(S.can_not_submit_score);
        }
    }
}
