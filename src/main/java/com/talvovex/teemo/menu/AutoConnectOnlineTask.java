/*
 * Tries to open an online connection automatically from the pre-online information supplied by the
 * platform layer. It walks the listed servers and picks those whose zone matches the build's zone.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;

class AutoConnectOnlineTask implements Runnable {
	final MainMenuScreen owner;
	AutoConnectOnlineTask(MainMenuScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		Online.PreOnlineInformation p = Global.platformSpecific
				.getPreOnlineInformation();

		// No information means no attempt and no flag change.
		if (p == null) {
			return;
		}

		// Only code version 2 gets a connection attempt; any other version just sets
		// Global.tryAutoConnectOnline to 2.
		if (p.requiredOnlineCodeVersion == 2) {

			for (Online.OnlineServerAddress a : p.listServers) {
				if (a.getServerZone() == Global.buildFor.getServerZone()) {

					// The lock keeps the dispose-and-replace of Global.online atomic against other
					// code synchronizing on the same lock; the first matching server that connects
					// ends the task by returning.
					synchronized (Global.onlineAssignLock) {

						if (Global.online != null) {
							Global.online.dispose();
						}
						Global.online = new Online(a, true);
						if (!Global.online.isConnected()) {
							// Connect failed
							Global.platformSpecific.analyticsLog(
									"connect_online", "success", false,
									"is_auto", true, "server_name",
									a.getFriendlyName());
							// A failed connection is logged and disposed, and the loop moves on to
							// the next server in the same zone.
							Global.online.dispose();
						} else {
							// Connect ok
							return;
						}
					}
				}
			}

		} else {

			Global.tryAutoConnectOnline = 2;

		}
	}

}
