/*
 * Stand-in for the Easy Facebook Android SDK's com.easy.facebook.android.facebook.Facebook: the
 * signed-in session handed to LoginListener.loginSuccess. It holds nothing, since no Facebook
 * server is reached.
 */
package com.easy.facebook.android.facebook;

public class Facebook {
}
