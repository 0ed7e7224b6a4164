package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

/**
 * Buy button of gem pack 4: Item1BuyListener for IAP_KEY_ITEM_PACKAGE_FOUR_999.
 */
class Item4BuyListener extends Item1BuyListener {

	Item4BuyListener(final ShopScene shopScene) {
		super(Global.IAP_KEY_ITEM_PACKAGE_FOUR_999, "pack_4");
	}
}
