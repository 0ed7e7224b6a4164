package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The OK button of the free-gem dialog: the dialog closes by itself, nothing else happens.
 */
class ShareGemOkListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
