/*
 * Posts the endless score, which it reaches through the listener's owner scene.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class SubmitScoreRunnable implements Runnable{
	
	final SubmitScoreListener owner;

	SubmitScoreRunnable(SubmitScoreListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// On failure, it shows a background message and leaves the submit button in place, so the
		// player can try again.
		if (!Global.platformSpecific.httpPostScore("post_endless",
				owner.owner.totalScore.get())) {
			Global.platformSpecific
					.showBackgroundMessage(S.can_not_submit_score);
		} else {
			// On success, it opens the highscore scene as a child and removes the submit button,
			// so this board cannot send the score again.
			Director.setChildScene(new HighscoreScene(0));
			owner.owner.submitButton.remove();
		}
	}
}
