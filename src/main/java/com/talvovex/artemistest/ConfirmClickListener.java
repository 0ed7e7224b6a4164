/*
 * Click handler for the yes/no dialog. It sends the matching callback to the game's update thread
 * and does nothing when that callback is null.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

import com.talvovex.teemo.common.Director;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialogTask dialogTask;
	private final Runnable onYes;
	private final Runnable onNo;

	ConfirmClickListener(ConfirmDialogTask dialogTask, Runnable onYes, Runnable onNo) {
		this.dialogTask = dialogTask;
		this.onYes = onYes;
		this.onNo = onNo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// The negative button maps to onNo and the positive button to onYes. Any other button id
		// is ignored.
		case DialogInterface.BUTTON_NEGATIVE:
			if (onNo != null) {
				// The callback is handed to Director.postRunOnUpdateThread rather than run on the
				// UI thread that delivers the click.
				Director.postRunOnUpdateThread(onNo);
			}
			break;
		case DialogInterface.BUTTON_POSITIVE:
			if (onYes != null) {
				Director.postRunOnUpdateThread(onYes);
			}
			break;
		default:
			break;
		}
	}
}
