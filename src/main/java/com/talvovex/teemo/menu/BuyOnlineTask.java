/*
 * Runnable form of the buy-online click, setting Helper's buy-online chooser as the Director's
 * child scene.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class BuyOnlineTask implements Runnable {
	final OnlineScene owner;
	BuyOnlineTask(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
