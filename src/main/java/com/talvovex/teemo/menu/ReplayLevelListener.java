/*
 * Runnable for the replay button on the endless result board. It always loads level 50 with a
 * false flag, whatever the owner's values.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.specific.LevelHelper;

class ReplayLevelListener implements Runnable {
	
	final EndlessResultScene owner;
	
	ReplayLevelListener(EndlessResultScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(50, false);
	}
}
