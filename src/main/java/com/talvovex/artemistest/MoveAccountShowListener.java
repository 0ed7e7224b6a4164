/*
 * Once the dialog in AccountDialogs.dialog shows, its positive button's clicks go to
 * MoveAccountClickListener instead of closing that dialog.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;
import android.content.DialogInterface;

class MoveAccountShowListener implements DialogInterface.OnShowListener {

	@Override
	public void onShow(DialogInterface dialog) {
		AccountDialogs.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new AccountDialogs.MoveAccountClickListener());
	}
}
