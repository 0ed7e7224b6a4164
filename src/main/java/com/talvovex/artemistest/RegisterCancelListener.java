package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The negative button of the register dialog: the dialog closes by itself, nothing else happens.
 */
class RegisterCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
