package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The negative button of the activation dialog: the dialog closes by itself, nothing else happens.
 */
class ActivationCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
