package com.talvovex.artemistest;

import android.content.DialogInterface;

/**
 * The positive button of the move-account dialog. Once the dialog shows, MoveAccountShowListener
 * replaces the button's click handling with AccountDialogs.MoveAccountClickListener, so this is
 * never called.
 */
class MoveAccountOkListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
