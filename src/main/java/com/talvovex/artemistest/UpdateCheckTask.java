/*
 * Background update check. It posts the store version to the version endpoint and reads three
 * lines from the reply: version code, download link and version name. If the code is higher than
 * the installed one, it posts an UpdateDialogTask to the UI thread.
 */
package com.talvovex.artemistest;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Global;

import java.util.Scanner;

class UpdateCheckTask implements Runnable {
	final AndroidPlatform platform;
	private final String message;

	UpdateCheckTask(AndroidPlatform platform, String message) {
		this.platform = platform;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			String addr = "http://games.example/api/deche/versionunicode.php";
			String response = MainActivity.postForm(new String[] { "gamename", "store_version" },
					new String[] { "redalert", Global.STORE_VERSION }, addr);
			if (response != null) {
				if (Global.DEBUG) {
					Gdx.app.log("Update", "Get from server: " + response);
				}
				Scanner scanner = new Scanner(response);
				// A missing or malformed line throws, and the catch below swallows it, so no
				// dialog appears.
				int versionCode = Integer.parseInt(scanner.nextLine());
				String link = scanner.nextLine();
				String version = scanner.nextLine();
				scanner.close();
				// The dialog is shown only for a strictly higher code. The check runs off the UI
				// thread, so it must be posted through runOnUiThread.
				if (versionCode > platform.activity.versionCode) {
					platform.activity.runOnUiThread(new UpdateDialogTask(this, message, version, link));
				}
			}
		} catch (Exception e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}
		}
	}
}
