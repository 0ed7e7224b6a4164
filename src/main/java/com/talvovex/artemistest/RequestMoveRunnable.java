/*
 * Sends a move request for the given user and game info to the server and turns the reply into
 * feedback. A failure shows an error dialog; success shows a background message and then runs the
 * optional callback. No reply at all shows a connection-error message.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class RequestMoveRunnable implements Runnable {

	final AndroidPlatform owner;

	private final int userId;

	private final String gameInfo;

	private final Runnable callback;

	RequestMoveRunnable(AndroidPlatform platform, int userId, String gameInfo, Runnable callback) {
		this.owner = platform;

		this.userId = userId;

		this.gameInfo = gameInfo;

		this.callback = callback;
	}

	@Override
	public void run() {
		String respond = MainActivity
				.postForm(new String[] { "func", "user_id", "game_name", "game_info" }, new String[] {
						"user_requestmove", "" + userId, "redalert", gameInfo },
						"http://gameserver.example/api/deche_online/user.php");
		if (respond != null) {
			// A reply that does not parse keeps -1, so it falls to the unknown-error dialog.
			int result = -1;
			try {
				result = Integer.parseInt(respond.trim());
			} catch (NumberFormatException e) {
				if (Global.DEBUG)
					e.printStackTrace();
			}
			// -4 and -5 each get their own message, any other negative value such as -1 gets the
			// generic one, and zero or above counts as success.
			if (result == -4) {
				owner.showMessageDialog(S.request_move_error_title,
						S.banned_cant_request_move, null);
			} else if (result == -5) {
				owner.showMessageDialog(S.request_move_error_title,
						S.not_available_to_request_move, null);
			} else if (result < 0) {
				owner.showMessageDialog(S.request_move_error_title,
						S.unknow_error_while_request_move, null);
			} else {
				owner.showBackgroundMessage(S.request_move_success);
				if (callback != null) {
					callback.run();
				}
			}
		} else {
			owner.showBackgroundMessage(S.error_connect_to_server);
		}
	}
}
