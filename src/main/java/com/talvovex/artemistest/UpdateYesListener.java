/*
 * Handles the update dialog's Yes button. It opens the download link with an ACTION_VIEW intent,
 * started from the activity reached through the dialog task, the update check and the platform.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpdateYesListener implements DialogInterface.OnClickListener {
	final UpdateDialogTask dialogTask;
	private final String link;

	UpdateYesListener(UpdateDialogTask dialogTask, String link) {
		this.dialogTask = dialogTask;
		this.link = link;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Uri.parse does not check the link, so a malformed value fails only when the activity is
		// started.
		intent.setData(Uri.parse(link));
		dialogTask.updateCheck.platform.activity.startActivity(intent);
	}
}
