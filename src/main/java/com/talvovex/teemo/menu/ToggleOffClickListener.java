/*
 * Chat tab off: clears the scene's chat mode, then calls switchTab() to apply it before the normal
 * click handling runs.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ToggleOffClickListener extends ClickListener {
	final OnlineScene owner;
	ToggleOffClickListener(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public void clicked(InputEvent event, float x, float y) {
		owner.chatMode = false;
		owner.switchTab();
		super.clicked(event, x, y);
	}
}
