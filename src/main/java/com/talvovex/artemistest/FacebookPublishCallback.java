package com.talvovex.artemistest;

import com.talvovex.teemo.common.Config;

/**
 * Runs on the update thread after a successful share from the free-gem dialog: counts the share.
 */
class FacebookPublishCallback implements Runnable {

	final AccountDialogs.FacebookShareListener owner;

	FacebookPublishCallback(AccountDialogs.FacebookShareListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		Config.increaseTimesSharedFacebook();
		Config.save();
	}
}
