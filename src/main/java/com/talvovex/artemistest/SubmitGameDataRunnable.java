/*
 * Uploads the current user's game info to the server, sending the override flag as "true" or
 * "false", and logs the outcome to analytics. The outcome is success when the reply's first
 * integer is zero or more and failure when it is negative.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

import java.util.Scanner;

class SubmitGameDataRunnable implements Runnable {

	final AndroidPlatform owner;

	private final String info;

	private final boolean override;

	SubmitGameDataRunnable(AndroidPlatform platform, String info, boolean override) {
		this.owner = platform;

		this.info = info;

		this.override = override;
	}

	@Override
	public void run() {
		try {
			String respond = MainActivity.postForm(new String[] { "func", "user_id", "user_name", "game_info",
					"override", "game_name" }, new String[] { "user_savegameinfo", "" + Config.getUserID(),
					Config.getUsername(), info, "" + override, "redalert" },
					"http://gameserver.example/api/deche_online/user.php");
			if (respond != null) {
				Scanner s = new Scanner(respond);
				if (s.nextInt() >= 0) {
					owner.analyticsLog("submit_game_data", "success", true);
				} else {
					owner.analyticsLog("submit_game_data", "success", false);
				}
				s.close();
			}
		} catch (Exception e) {
			if (Global.DEBUG)
				e.printStackTrace();
		}
	}
}
