package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The negative button of the enter-code dialog: the dialog closes by itself, nothing else happens.
 */
class EnterCodeCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
