/*
 * Click listener for the shop that opens the platform's Vietnam purchase link, then lets
 * ClickListener finish its own click handling.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Global;

class VietnamBuyListener extends ClickListener {

	@Override
	public void clicked(final InputEvent event, final float x, final float y) {
		Global.platformSpecific.openLinkBuyVietNam();
		super.clicked(event, x, y);
	}

	final ShopScene owner;

	VietnamBuyListener(final ShopScene shopScene) {
		this.owner = shopScene;
	}

}
