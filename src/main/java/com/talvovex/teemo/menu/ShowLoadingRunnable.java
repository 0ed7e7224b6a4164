/*
 * Shows the win scene's dimming overlay and sets Director's loading-icon flag;
 * ShareSuccessRunnable and ShareFailRunnable clear both again.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class ShowLoadingRunnable implements Runnable {

	@Override
	public void run() {
		this.owner.owner.loadingOverlay.setVisible(true);
		Director.showLoadingIcon = true;
	}

	final ShareFacebookRunnable owner;

	ShowLoadingRunnable(final ShareFacebookRunnable shareFacebookRunnable) {
		this.owner = shareFacebookRunnable;
	}

}
