/*
 * Delegates to the platform-specific gotoVoteGame call when run from the menu screen.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

class GotoVoteTask implements Runnable {
	final MainMenuScreen owner;
	GotoVoteTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Global.platformSpecific.gotoVoteGame();
	}
}
