package com.talvovex.artemistest;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.talvovex.teemo.common.S;

/**
 * Shows the web page at the url in a dialog with a close button.
 */
class ShowAlertRunnable implements Runnable {

	private final String url;

	ShowAlertRunnable(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		WebView page = new WebView(AccountDialogs.activity);
		page.loadUrl(url);
		new AlertDialog.Builder(AccountDialogs.activity).setView(page)
				.setPositiveButton(S.DIALOG_TITLE_BUTTON_SHOW_WEB_NEWS, null).show();
	}
}
