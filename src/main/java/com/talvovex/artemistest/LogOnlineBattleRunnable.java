/*
 * Sends the given names and values as one form POST to the game server's user endpoint through
 * postForm; that call blocks, and its reply is dropped.
 */
package com.talvovex.artemistest;

class LogOnlineBattleRunnable implements Runnable {

	final AndroidPlatform owner;

	private final String[] names;

	private final String[] values;

	LogOnlineBattleRunnable(AndroidPlatform platform, String[] names, String[] values) {
		this.owner = platform;

		this.names = names;

		this.values = values;
	}

	@Override
	public void run() {
		MainActivity.postForm(names, values, "http://gameserver.example/api/deche_online/user.php");
	}
}
