package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The positive button of the enter-code dialog. Once the dialog shows, EnterCodeShowListener
 * replaces the button's click handling with AccountDialogs.EnterCodeClickListener, so this is never
 * called.
 */
class EnterCodeOkListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
