/*
 * Stand-in for the Easy Facebook Android SDK's com.easy.facebook.android.apicall.GraphApi: no
 * Facebook server is reached. The account is a stand-in user named "Player", and each post is
 * written as a log line (tag "GraphApi") instead of being published.
 */
package com.easy.facebook.android.apicall;

import android.util.Log;

import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;
import com.easy.facebook.android.facebook.Facebook;

public class GraphApi {
	public GraphApi(Facebook facebook) {
	}

	public User getMyAccountInfo() throws EasyFacebookError {
		User user = new User();
		user.setFirst_name("Player");
		return user;
	}

	public String uploadPhoto(String message, String urlPicture) throws EasyFacebookError {
		Log.i("GraphApi", "uploadPhoto " + message + " " + urlPicture);
		return "1";
	}

	public String setStatus(String message, String urlPicture, String actionsUrl, String actionsName,
			String link, String name) throws EasyFacebookError {
		Log.i("GraphApi", "setStatus " + message + " " + link);
		return "1";
	}
}
