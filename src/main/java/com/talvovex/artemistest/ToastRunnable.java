/*
 * When run, shows the stored message as a short toast using the activity's application context.
 */
package com.talvovex.artemistest;

import android.widget.Toast;

class ToastRunnable implements Runnable {

	final MainActivity activity;

	private final String message;

	ToastRunnable(MainActivity activity, String message) {
		this.activity = activity;

		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
}
