/*
 * Posts the given score under the "update_level" key through the platform HTTP call; QuitLevelTask
 * starts it on its own thread.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

class PostScoreTask implements Runnable {
	final QuitLevelTask owner;
	private final int score;
	PostScoreTask(QuitLevelTask owner, int score) {
		this.owner = owner;
		this.score = score;
	}
	@Override
	public void run() {
		Global.platformSpecific.httpPostScore("update_level", score);
	}
}
