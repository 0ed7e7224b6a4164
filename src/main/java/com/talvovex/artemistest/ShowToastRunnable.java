package com.talvovex.artemistest;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {

	private final String message;

	ShowToastRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(AccountDialogs.activity, message, Toast.LENGTH_SHORT).show();
	}
}
