/*
 * Publishes to Facebook off the main thread and reports the outcome on it. The background step
 * fetches the account, uploads the activity's last message with lastImageUrl as a photo when that
 * URL is set, or posts it as a status with fixed link data otherwise, and returns the user's first
 * name. onPostExecute then posts onLoginDone or onLoginFailed to the game's update thread and
 * shows a matching toast.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;

class FacebookShareTask extends AsyncTask<Void, Void, String> {

	final MainActivity activity;

	FacebookShareTask(MainActivity act) {
		this.activity = act;
	}

	protected String shareOnFacebook(Void... para) {
		String result = null;
		GraphApi graphApi = new GraphApi(activity.facebook);

		User user = new User();
		try {
			user = graphApi.getMyAccountInfo();
			if (activity.lastImageUrl != null) {
				if (Global.DEBUG)
					Gdx.app.log("Uploaded Image URL", activity.lastImageUrl);
				graphApi.uploadPhoto(activity.lastMessage, activity.lastImageUrl);
			} else {
				graphApi.setStatus(activity.lastMessage, "http://gameserver.example/wp-content/uploads/2013/10/200.png",
						"https://play.google.com/store/apps/details?id=com.example.galaxyalert", "Get it now!",
						"https://play.google.com/store/apps/details?id=com.example.galaxyalert", "Galaxy Alert");
			}
			// The first name is taken only after the post succeeds, so any exception leaves the
			// result null and the failure branch runs.
			result = user.getFirst_name();
		} catch (EasyFacebookError e) {
			if (Global.DEBUG)
				Gdx.app.log("Facebook", e.toString());
		} catch (Exception e) {
			if (Global.DEBUG)
				Gdx.app.log("Facebook", e.toString());
		}
		return result;
	}

	protected void onShareFinished(String uploadResult) {
		if (uploadResult != null) {
			if (activity.onLoginDone != null) {
				Director.postRunOnUpdateThread(activity.onLoginDone);
			}
			activity.facebookLoginManager.displayToast(String.format("Thank %s for sharing this game.", uploadResult));
		} else {
			if (activity.onLoginFailed != null) {
				Director.postRunOnUpdateThread(activity.onLoginFailed);
			}
			activity.facebookLoginManager.displayToast("Failed to publish facebook, please try again later");
		}
	}

	@Override
	protected String doInBackground(Void... para) {
		return shareOnFacebook(para);
	}

	@Override
	protected void onPostExecute(String result) {
		onShareFinished(result);
	}
}
