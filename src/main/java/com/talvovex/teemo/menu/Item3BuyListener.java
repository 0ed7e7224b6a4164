package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Global;

/**
 * Buy button of gem pack 3: Item1BuyListener for IAP_KEY_ITEM_PACKAGE_THREE499.
 */
class Item3BuyListener extends Item1BuyListener {

	Item3BuyListener(final ShopScene shopScene) {
		super(Global.IAP_KEY_ITEM_PACKAGE_THREE499, "pack_3");
	}
}
