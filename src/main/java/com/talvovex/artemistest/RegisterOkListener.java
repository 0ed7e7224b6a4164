package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The positive button of the register dialog. Once the dialog shows, RegisterShowListener replaces
 * the button's click handling with AccountDialogs.RegisterClickListener, so this is never called.
 */
class RegisterOkListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
