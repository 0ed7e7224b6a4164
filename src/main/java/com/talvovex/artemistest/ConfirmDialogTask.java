/*
 * Builds and shows a yes/no AlertDialog on the UI thread. One ConfirmClickListener handles both
 * buttons. The dialog cannot be cancelled, so it closes only through one of the two buttons.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;

import com.talvovex.teemo.common.S;

class ConfirmDialogTask implements Runnable {
	final AndroidPlatform platform;
	private final String title;
	private final String message;
	private final Runnable onYes;
	private final Runnable onNo;

	ConfirmDialogTask(AndroidPlatform platform, String title, String message, Runnable onYes, Runnable onNo) {
		this.platform = platform;
		this.title = title;
		this.message = message;
		this.onYes = onYes;
		this.onNo = onNo;
	}

	@Override
	public void run() {
		ConfirmClickListener listener = new ConfirmClickListener(this, onYes, onNo);
		// The dialog needs the activity as its context, so run must be posted to the UI thread, as
		// AndroidPlatform.showYesNoDialog does.
		AlertDialog.Builder builder = new AlertDialog.Builder(platform.activity);
		builder.setTitle(title).setMessage(message).setPositiveButton(S.yes, listener)
				.setNegativeButton(S.no, listener).setCancelable(false).show();
	}
}
