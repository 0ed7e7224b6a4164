/*
 * Stores a value in the menu screen's newNotification field, then applies the same value as the
 * notification state.
 */
package com.talvovex.teemo.menu;

class SetIntValueTask implements Runnable {
	final MainMenuScreen owner;
	private final int value;

	SetIntValueTask(MainMenuScreen owner, int value)
	{
		this.owner = owner;
		this.value = value;
	}

	@Override
	public void run() {
		owner.newNotification = value;
		owner.setNotificationState(value);
	}

}
