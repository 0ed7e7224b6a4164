package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

/**
 * Buy button of gem pack 1: starts the platform purchase of IAP_KEY_ITEM_PACKAGE_ONE099. Gems are
 * added only in purchase(), which the platform calls after a completed payment. Packs 2 to 4 are
 * the same with their own product key and analytics name.
 */
class Item1BuyListener implements Runnable, PlatformSpecific.InputResultPurchase {

	private final String productKey;
	private final String packName;

	Item1BuyListener(final ShopScene shopScene) {
		this(Global.IAP_KEY_ITEM_PACKAGE_ONE099, "pack_1");
	}

	Item1BuyListener(final String productKey, final String packName) {
		this.productKey = productKey;
		this.packName = packName;
	}

	@Override
	public void run() {
		Global.platformSpecific.httpLogBuy(false, -1, productKey);
		Global.platformSpecific.purchase(productKey, this);
	}

	@Override
	public void purchase(final int amount) {
		Config.setGem(Config.getGem() + amount);
		Global.platformSpecific.analyticsLog("buy_click", "at", packName);
		Global.platformSpecific.httpLogBuy(true, amount, productKey);
	}
}
