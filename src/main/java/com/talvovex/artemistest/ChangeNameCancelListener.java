package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The negative button of the change-name dialog: the dialog closes by itself, nothing else happens.
 */
class ChangeNameCancelListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
