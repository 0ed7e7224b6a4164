/*
 * Success callback for the Facebook share. It closes the share child scene, hides the loading
 * overlay and icon, and removes the share button so the reward cannot be claimed twice from this
 * screen.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class ShareSuccessRunnable implements Runnable {
	@Override
	public void run() {
		Director.closeChildScene();
		this.owner.owner.loadingOverlay.setVisible(false);
		Director.showLoadingIcon = false;
		if (this.owner.owner.shareButton != null) {
			this.owner.owner.shareButton.remove();
		}
		// Queued on the win scene's stage, so the reward wheel opens 0.1 s later, during a stage
		// update rather than inside this callback.
		this.owner.owner.stage.addAction(Actions.sequence(Actions.delay(0.1f),
				Actions.run(new ShareRewardDialogRunnable(this))));
		Global.platformSpecific.analyticsLog("shared_image_facebook", "success",
				true);
	}

	final ShareFacebookRunnable owner;

	ShareSuccessRunnable(final ShareFacebookRunnable shareFacebookRunnable) {
		this.owner = shareFacebookRunnable;
	}

}
