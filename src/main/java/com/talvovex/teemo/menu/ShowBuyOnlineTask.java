/*
 * Opens, as a child scene, whichever buy-online scene Helper.chooseBuyOnline returns.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class ShowBuyOnlineTask implements Runnable {
	final MainMenuScreen owner;
	ShowBuyOnlineTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
