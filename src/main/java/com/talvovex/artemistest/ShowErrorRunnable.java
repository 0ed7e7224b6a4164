/*
 * Shows the message in an alert whose OK button only closes it; it builds the alert on
 * AccountDialogs.activity, so it must run on the UI thread.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;

import com.talvovex.teemo.common.S;

class ShowErrorRunnable implements Runnable {

	private final String message;

	ShowErrorRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(AccountDialogs.activity).setMessage(message)
				.setPositiveButton(S.DIALOG_BUTTON_OK, null).show();
	}
}
