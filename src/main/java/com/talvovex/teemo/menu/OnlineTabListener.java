package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Tab button of HighscoreScene that shows the online list.
 */
class OnlineTabListener extends ClickListener {
	final HighscoreScene scene;

	OnlineTabListener(HighscoreScene scene) {
		this.scene = scene;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		scene.selectTab(2);
	}
}
