/*
 * Opens the platform input dialog for a gift code, starting with empty text, and passes the
 * entered text to a GiftCodeResultGetter that keeps this runnable as its owner.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class GiftCodeDialogRunnable implements Runnable {

	@Override
	public void run() {
		Global.platformSpecific.showInputDialog(
				S.please_enter_gift_code, "",
				new GiftCodeResultGetter(this));
	}

	final UpgradeScene owner;

	GiftCodeDialogRunnable(final UpgradeScene upgradeScene) {
		this.owner = upgradeScene;
	}

}
