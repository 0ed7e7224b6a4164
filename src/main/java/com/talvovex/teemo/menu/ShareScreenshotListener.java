/*
 * Runnable for the share button on the endless result board; it captures the screen and shares it,
 * passing null to the helper.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Helper;

class ShareScreenshotListener implements Runnable {
	
	final EndlessResultScene owner;

	ShareScreenshotListener(EndlessResultScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Helper.captureScreenAndShare(null);
	}
}
