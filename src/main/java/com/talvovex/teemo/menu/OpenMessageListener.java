/*
 * Runnable for the message button in the pay dialog. It opens a BuyOnlineDialog child scene that
 * gets the dialog's preventUnderSceneUpdate flag.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class OpenMessageListener implements Runnable {
	
	final PayDialogScene owner;
	
	OpenMessageListener(PayDialogScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.setChildScene(new BuyOnlineDialog(owner.preventUnderSceneUpdate));
	}
}
