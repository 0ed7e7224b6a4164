/*
 * Button listener for MessageDialogTask. It sends onOk to Director.postRunOnUpdateThread when onOk
 * is not null, whichever button id is reported.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

import com.talvovex.teemo.common.Director;

class MessageOkListener implements DialogInterface.OnClickListener {
	final MessageDialogTask dialogTask;
	private final Runnable onOk;

	MessageOkListener(MessageDialogTask dialogTask, Runnable onOk) {
		this.dialogTask = dialogTask;
		this.onOk = onOk;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (onOk != null) {
			Director.postRunOnUpdateThread(onOk);
		}
	}
}
