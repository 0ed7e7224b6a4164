package com.talvovex.artemistest;

import android.content.Intent;
import android.net.Uri;

import com.talvovex.teemo.common.Global;

/**
 * Opens the game's store page, where it can be rated.
 */
class GotoVoteGameRunnable implements Runnable {

	final AndroidPlatform owner;

	GotoVoteGameRunnable(AndroidPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.buildFor.getStoreLink())));
	}
}
