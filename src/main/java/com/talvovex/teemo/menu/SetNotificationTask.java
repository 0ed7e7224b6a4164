/*
 * Persists the menu screen's newNotification as read at run time to Config, then signals the
 * platform through newNotificationInvent.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class SetNotificationTask implements Runnable {
	final MainMenuScreen owner;
	SetNotificationTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Config.setNewNotification(owner.newNotification);
		Global.platformSpecific.newNotificationInvent();
	}

}
