/*
 * Uploads the given info off the main thread and stores the returned URL in the activity's
 * lastImageUrl, which FacebookShareTask later reads. A non-null URL means success and runs the
 * callback on the main thread after the task finishes. A null URL posts onLoginFailed, if it is
 * set, to the game's update thread.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class UploadTask extends AsyncTask<Void, Void, Boolean> {

	final AsyncUploadRunnable owner;

	private final String info;

	private final Runnable callback;

	UploadTask(AsyncUploadRunnable runnable, String info, Runnable callback) {
		this.owner = runnable;

		this.info = info;

		this.callback = callback;
	}

	protected Boolean uploadInBackground(Void... para) {
		owner.owner.activity.lastImageUrl = MainActivity.uploadImage(info,
				"http://gameserver.example/api/deche_online/user.php");
		if (Global.DEBUG && owner.owner.activity.lastImageUrl != null)
			Gdx.app.log("Uploaded", owner.owner.activity.lastImageUrl);

		if (owner.owner.activity.lastImageUrl != null) {
			return true;
		} else {
			return false;
		}
	}

	protected void onUploadFinished(Boolean result) {
		if (result) {
			// The callback must be non-null, because it is run here without a check.
			callback.run();
		} else {
			if (owner.owner.activity.onLoginFailed != null) {
				Director.postRunOnUpdateThread(owner.owner.activity.onLoginFailed);
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... para) {
		return uploadInBackground(para);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onUploadFinished(result);
	}
}
