package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

/**
 * Buy button of gem pack 3: starts the platform purchase of IAP_KEY_ITEM_PACKAGE_THREE499. Gems are
 * added only in purchase(), which the platform calls after a completed payment.
 */
class Item3BuyListener implements Runnable, PlatformSpecific.InputResultPurchase {

	final ShopScene owner;

	Item3BuyListener(final ShopScene shopScene) {
		this.owner = shopScene;
	}

	@Override
	public void run() {
		Global.platformSpecific.httpLogBuy(false, -1,
				Global.IAP_KEY_ITEM_PACKAGE_THREE499);
		Global.platformSpecific.purchase(Global.IAP_KEY_ITEM_PACKAGE_THREE499, this);
	}

	@Override
	public void purchase(final int amount) {
		Config.setGem(Config.getGem() + amount);
		Global.platformSpecific.analyticsLog("buy_click", "at", "pack_3");
		Global.platformSpecific.httpLogBuy(true, amount,
				Global.IAP_KEY_ITEM_PACKAGE_THREE499);
	}
}
