package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

import java.util.ArrayList;

/**
 * Runs on its own thread: sends the gem history copy and clears the history once the server took
 * it.
 */
class GemHistoryUploadRunnable implements Runnable {

	private final ArrayList<String> gemsHistory;

	GemHistoryUploadRunnable(final MainMenuScreen mainMenuScreen,
			final ArrayList<String> gemsHistory) {
		this.gemsHistory = gemsHistory;
	}

	@Override
	public void run() {
		if (Global.platformSpecific.httpSendGemsHistory(gemsHistory)) {
			Config.clearGemsHistory();
		}
	}
}
