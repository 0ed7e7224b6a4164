/*
 * Runnable that shows a short toast on the UI thread. It uses the application context, so the
 * toast does not hold a reference to the activity.
 */
package com.talvovex.artemistest;

import android.widget.Toast;

class ShowToastTask implements Runnable {
	final AndroidPlatform platform;
	private final String message;

	ShowToastTask(AndroidPlatform paltform, String message) {
		this.platform = paltform;
		this.message = message;
	}

	@Override
	public void run() {
		Toast toast = Toast.makeText(platform.activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.show();
	}
}
