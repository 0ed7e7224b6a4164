/*
 * Stand-in for the Easy Facebook Android SDK's com.easy.facebook.android.error.EasyFacebookError.
 */
package com.easy.facebook.android.error;

public class EasyFacebookError extends Exception {
	private static final long serialVersionUID = 1L;
}
