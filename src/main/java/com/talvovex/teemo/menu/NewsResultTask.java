/*
 * Runs on the update thread and reaches the menu screen through the handler and request task
 * owners, sliding the notification for number, then checking text for a lucky cone.
 */
package com.talvovex.teemo.menu;

class NewsResultTask implements Runnable {
	final NewsInventHandler owner;
	private final int number;
	private final String text;
	NewsResultTask(NewsInventHandler owner, int number, String text)
	{
		this.owner = owner;
		this.number = number;
		this.text = text;
	}

	@Override
	public void run() {
		owner.owner.owner.slideNotification(number);
		owner.owner.owner.checkLuckyCone(text);
	}

}
