package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The positive button of the login dialog. Once the dialog shows, LoginShowListener replaces the
 * button's click handling with AccountDialogs.LoginClickListener, so this is never called.
 */
class LoginOkListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
