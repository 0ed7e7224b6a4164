/*
 * Failure callback for the Facebook share: closes the child scene opened for sharing, hides the
 * win scene's loading overlay and loading icon, and logs an unsuccessful share.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class ShareFailRunnable implements Runnable {

	@Override
	public void run() {
		Director.closeChildScene();
		this.owner.owner.loadingOverlay.setVisible(false);
		Director.showLoadingIcon = false;
		Global.platformSpecific.analyticsLog("shared_image_facebook", "success",
				false);
	}

	final ShareFacebookRunnable owner;

	ShareFailRunnable(final ShareFacebookRunnable shareFacebookRunnable) {
		this.owner = shareFacebookRunnable;
	}

}
