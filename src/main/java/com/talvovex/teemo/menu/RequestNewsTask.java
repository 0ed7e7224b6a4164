/*
 * Starts a platform news request whose handler later feeds the result back to this menu screen.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

class RequestNewsTask implements Runnable {
	final MainMenuScreen owner;
	RequestNewsTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Global.platformSpecific.newInvent(new NewsInventHandler(this));
	}
}
