/*
 * Click listener for the online scene: each click sets the buy-online chooser built by Helper as
 * the Director's child scene.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class BuyOnlineClickListener extends ClickListener {
	final OnlineScene owner;
	BuyOnlineClickListener(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void clicked(InputEvent event, float x, float y) {
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
