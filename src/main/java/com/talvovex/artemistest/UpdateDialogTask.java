/*
 * Update prompt built on the UI thread. The optional reason comes first, followed by the formatted
 * version message. Yes opens the link through UpdateYesListener, and No only closes the dialog.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;

import com.talvovex.teemo.common.S;

class UpdateDialogTask implements Runnable {
	final UpdateCheckTask updateCheck;
	private final String message;
	private final String version;
	private final String link;

	UpdateDialogTask(UpdateCheckTask updateCheck, String message, String version, String link) {
		this.updateCheck = updateCheck;
		this.message = message;
		this.version = version;
		this.link = link;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(updateCheck.platform.activity);
		builder.setTitle(S.update_version_title);
		// The reason gets its own line only when it is not null. For example, a reason "X" and
		// version "2.1" give "X", a newline, then the message formatted with "2.1".
		builder.setMessage(((message != null) ? (message + "\n") : "") + String.format(S.update_version_message, version));
		builder.setPositiveButton(S.update_version_yes, new UpdateYesListener(this, link));
		// A null listener means No just closes the dialog.
		builder.setNegativeButton(S.update_version_no, null);
		builder.setCancelable(false).show();
	}
}
