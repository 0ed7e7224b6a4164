/*
 * Turns each reported host into a row of the host list; the join action targets deviceName, while
 * name is what the row displays.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.specific.UiFactory;

class HostReceiver implements Multiplayer.DeviceMIDReceiver {
	final HostListScene hostScene;

	HostReceiver(HostListScene hostScene) {
		this.hostScene = hostScene;
	}

	@Override
	public void receive(String name, String deviceName, int status) {
		Group group = UiFactory.infomationServerFindMatch(
				(status == 2),
				hostScene.hostListRegion, name, new HostJoinAction(this, deviceName));
		// Each report starts a new row, so hosts stack vertically.
		hostScene.hostTable.row();
		hostScene.hostTable.add(group).spaceBottom(10).fill().expandX().center();
	}
}
