/*
 * Shows a text-input dialog on the UI thread, filled with the starting text. When OK is pressed,
 * InputDialogClickListener passes the EditText's content to the getter.
 */
package com.talvovex.artemistest;

import android.app.AlertDialog;
import android.widget.EditText;

import com.talvovex.teemo.common.PlatformSpecific;

class InputDialogTask implements Runnable {
	final AndroidPlatform platform;
	private final String title;
	private final String initialText;
	private final PlatformSpecific.InputDialogResultGetter getter;

	InputDialogTask(AndroidPlatform platform, String title, String initialText,
			PlatformSpecific.InputDialogResultGetter getter) {
		this.platform = platform;
		this.title = title;
		this.initialText = initialText;
		this.getter = getter;
	}

	@Override
	public void run() {
		AlertDialog.Builder alert = new AlertDialog.Builder(platform.activity);

		alert.setTitle(title);

		// The EditText is handed to the listener so the text can be read at click time, not when
		// the dialog is built.
		final EditText tbxText = new EditText(platform.activity);
		tbxText.setText(initialText);

		alert.setView(tbxText);

		alert.setPositiveButton("OK", new InputDialogClickListener(this, getter, tbxText));
		// Back and outside taps do not close the dialog, so OK is the only way out.
		alert.setCancelable(false);

		alert.show();
	}
}
