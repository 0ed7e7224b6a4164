/*
 * Receives a news result from the platform and posts a NewsResultTask carrying its number and text
 * to the update thread, where the menu screen applies them.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class NewsInventHandler implements PlatformSpecific.newsInvent {
	final RequestNewsTask owner;

	NewsInventHandler(RequestNewsTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void ok(int number, String text) {
		Runnable r2 = new NewsResultTask(this , number , text);
		Director.postRunOnUpdateThread(r2);
	}
}
