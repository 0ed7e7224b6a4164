package com.talvovex.artemistest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.S;

/**
 * Shows the invite-friends help page at the url. Either button then asks the server for a code;
 * "Don't show again" also turns the help page off.
 */
class ShowMessageRunnable implements Runnable, DialogInterface.OnClickListener {

	private final String url;

	private final View view;

	ShowMessageRunnable(String url, View view) {
		this.url = url;
		this.view = view;
	}

	@Override
	public void run() {
		WebView page = new WebView(AccountDialogs.activity);
		page.loadUrl(url);
		new AlertDialog.Builder(AccountDialogs.activity).setView(page)
				.setPositiveButton(S.DIALOG_TITLE_BUTTON_SHOW_WEB_NEWS, this)
				.setNegativeButton(S.DIALOG_TITLE_BUTTON_DON_SHOW_WEB_HELP_INVITEFRIENDS, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			Config.setHelpINviteFriend(false);
		}
		AccountDialogs.requestCodeAsync(view);
	}
}
