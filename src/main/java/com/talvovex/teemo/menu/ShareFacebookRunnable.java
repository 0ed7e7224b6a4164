/*
 * Shares a screen capture to Facebook from the win scene. It shows a child scene and a wait
 * message, then passes ShowLoadingRunnable, ShareSuccessRunnable and ShareFailRunnable as
 * callbacks that show and hide the loading overlay. Without the Facebook app, only a message is
 * shown.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.S;

class ShareFacebookRunnable implements Runnable {

	@Override
	public void run() {
		// On a first win, a tap does nothing until the free-win dialog has set rewardShown.
		if (!this.owner.firstTimeWin || this.owner.rewardShown) {
			if (Global.platformSpecific.isFacebookAppAvailable()) {
				Director.setChildScene(new OnlineBattleEndScene());
				Global.platformSpecific
						.showBackgroundMessage(S.wait_post_image_to_fb_done);
				Helper.captureScreenAndPublishFacebook(null,
						new ShowLoadingRunnable(this),
						S.post_image_to_fb_message,
						new ShareSuccessRunnable(this), new ShareFailRunnable(
								this));
			} else {
				Global.platformSpecific
						.showBackgroundMessage(S.not_have_facebook_app);
			}
		}
	}

	final WinGameScene owner;

	ShareFacebookRunnable(final WinGameScene winGameScene) {
		this.owner = winGameScene;
	}

}
