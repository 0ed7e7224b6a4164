package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The positive button of the change-name dialog. Once the dialog shows, DialogShowListener replaces
 * the button's click handling with AccountDialogs.ChangeNameClickListener, so this is never called.
 */
class ChangePasswordOkListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
