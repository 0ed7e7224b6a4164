/*
 * Stand-in for the Easy Facebook Android SDK's com.easy.facebook.android.data.User: only the
 * first name is kept.
 */
package com.easy.facebook.android.data;

public class User {
	private String first_name;

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
}
