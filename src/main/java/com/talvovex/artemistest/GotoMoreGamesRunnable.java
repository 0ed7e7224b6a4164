/*
 * Starts an ACTION_VIEW intent for the address in S.DIALOG_HTTP_TALVOVEX from the owning
 * AndroidPlatform's activity, so the system picks the app that opens it.
 */
package com.talvovex.artemistest;

import android.content.Intent;
import android.net.Uri;

import com.talvovex.teemo.common.S;

class GotoMoreGamesRunnable implements Runnable {

	final AndroidPlatform owner;

	GotoMoreGamesRunnable(AndroidPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(S.DIALOG_HTTP_TALVOVEX)));
	}
}
