/*
 * Stand-in for the Easy Facebook Android SDK's com.easy.facebook.android.facebook.LoginListener.
 */
package com.easy.facebook.android.facebook;

public interface LoginListener {
	void loginSuccess(Facebook facebook);

	void loginFail();

	void logoutSuccess();
}
