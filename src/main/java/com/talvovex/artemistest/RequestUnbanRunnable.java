/*
 * Posts the given names and values as a form to the game server's user endpoint through the
 * blocking postForm; the reply is ignored.
 */
package com.talvovex.artemistest;

class RequestUnbanRunnable implements Runnable {

	final AndroidPlatform owner;

	private final String[] names;

	private final String[] values;

	RequestUnbanRunnable(AndroidPlatform platform, String[] names, String[] values) {
		this.owner = platform;

		this.names = names;

		this.values = values;
	}

	@Override
	public void run() {
		MainActivity.postForm(names, values, "http://gameserver.example/api/deche_online/user.php");
	}
}
