/*
 * Opens a LuckyWheelScene child scene with the first-win message, then sets the win scene's
 * rewardShown flag, which ShareFacebookRunnable checks before it allows sharing.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class FreeWinDialogRunnable implements Runnable {

	@Override
	public void run() {
		Director.setChildScene(new LuckyWheelScene(true,
				S.minigame_free_win_a_level_first_time));
		this.owner.rewardShown = true;
	}

	final WinGameScene owner;

	FreeWinDialogRunnable(final WinGameScene winGameScene) {
		this.owner = winGameScene;
	}

}
