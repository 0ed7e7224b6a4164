/*
 * Runnable for the retry button on the lose screen. It reloads the owner's level, then slides the
 * panel out to x = 960 at its current height, and the dialog closes once the slide ends.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.specific.LevelHelper;

class RetryLevelListener implements Runnable {
	
	final LoseScene owner;
	
	RetryLevelListener(LoseScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LevelHelper.loadAndGotoLevel(owner.level, false);
		owner.movePanel(960, owner.panel.getY());
	}
}
