/*
 * Once the dialog in AccountDialogs.dialog shows, its positive button's clicks go to
 * LoginClickListener instead of closing that dialog.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;
import android.content.DialogInterface;

class LoginShowListener implements DialogInterface.OnShowListener {

	@Override
	public void onShow(DialogInterface dialog) {
		AccountDialogs.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new AccountDialogs.LoginClickListener());
	}
}
