/*
 * Shows a message dialog with a single button, labelled S.yes, on the UI thread. The dialog cannot
 * be cancelled, and pressing the button sends onOk to the game through MessageOkListener.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;

import com.talvovex.teemo.common.S;

class MessageDialogTask implements Runnable {
	final AndroidPlatform platform;
	private final String title;
	private final String message;
	private final Runnable onOk;

	MessageDialogTask(AndroidPlatform platform, String title, String message, Runnable onOk) {
		this.platform = platform;
		this.title = title;
		this.message = message;
		this.onOk = onOk;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(platform.activity);
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(S.yes, new MessageOkListener(this, onOk)).setCancelable(false).show();
	}
}
