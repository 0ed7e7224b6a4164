/*
 * Redeems the text entered in the gift-code dialog over HTTP and reports the outcome. A positive
 * result is the number of gems to add; the upgrade scene is then shown again and the use is
 * logged. A result of 0 reports a wrong code, and a negative result reports a busy server.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;

class GiftCodeResultGetter implements PlatformSpecific.InputDialogResultGetter {

	@Override
	public void get(final String result) {
		int success = 0;
		// Null, empty or over-50-character input sends no request and leaves success at 0, so it
		// is reported as a wrong code.
		if (result != null && result.length() != 0 && result.length() <= 50) {
			success = Global.platformSpecific.httpUseGift(result);
		}
		if (success > 0) {
			Config.setGem(Config.getGem() + success);
			owner.owner.show();
			Global.platformSpecific
					.showBackgroundMessage(S.received_gift);
			Global.platformSpecific.analyticsLog("used_gift", "gift_code",
					result, "gems_received", success);
		} else if (success == 0) {
			Global.platformSpecific
					.showBackgroundMessage(S.gift_code_wrong);
		} else {
			Global.platformSpecific
					.showBackgroundMessage(S.server_busy);
		}
	}

	final GiftCodeDialogRunnable owner;

	GiftCodeResultGetter(final GiftCodeDialogRunnable giftCodeDialogRunnable) {
		this.owner = giftCodeDialogRunnable;
	}

}
