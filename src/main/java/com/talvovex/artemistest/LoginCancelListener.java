package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The negative button of the login dialog: the dialog closes by itself, nothing else happens.
 */
class LoginCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
