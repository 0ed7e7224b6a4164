package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

/**
 * Buy button of gem pack 2: Item1BuyListener for IAP_KEY_ITEM_PACKAGE_TWO299.
 */
class Item2BuyListener extends Item1BuyListener {

	Item2BuyListener(final ShopScene shopScene) {
		super(Global.IAP_KEY_ITEM_PACKAGE_TWO299, "pack_2");
	}
}
