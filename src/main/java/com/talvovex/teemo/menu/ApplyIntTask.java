/*
 * Runnable that passes its captured int to the owning menu screen's setNotificationState when run.
 */
package com.talvovex.teemo.menu;

class ApplyIntTask implements Runnable {
	final MainMenuScreen owner;
	private final int value;

	ApplyIntTask(MainMenuScreen owner, int value)
	{
		this.owner = owner;
		this.value = value;
	}

	@Override
	public void run() {
		owner.setNotificationState(value);
	}

}
