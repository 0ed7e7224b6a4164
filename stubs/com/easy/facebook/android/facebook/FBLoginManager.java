/*
 * Stand-in for the Easy Facebook Android SDK's com.easy.facebook.android.facebook.FBLoginManager:
 * a sign-in service with no login screen and no Facebook server. login() signs a stand-in user in
 * at once and keeps the session; loadFacebook() reuses it. Both answer the activity, which must
 * be the LoginListener, as the library requires.
 */
package com.easy.facebook.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

public class FBLoginManager {
	private final Activity activity;
	private boolean saved;

	public FBLoginManager(Activity activity, int layout, String appId, String[] permissions) {
		this.activity = activity;
	}

	public boolean existsSavedFacebook() {
		return saved;
	}

	public void loadFacebook() {
		((LoginListener) activity).loginSuccess(new Facebook());
	}

	public void login() {
		saved = true;
		((LoginListener) activity).loginSuccess(new Facebook());
	}

	/**
	 * The stand-in starts no login screen, so there is no screen result to read.
	 */
	public void loginSuccess(Intent data) {
	}

	public void displayToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
