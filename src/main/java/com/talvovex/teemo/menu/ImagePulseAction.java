/*
 * Scene2d action whose act passes its image and stored count to WinGameScene.pulseStar, which
 * starts another scale pulse when the count is zero or less.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ImagePulseAction extends Action {

	@Override
	public boolean act(final float delta) {
		this.owner.pulseStar(this.image, this.value);
		return false;
	}

	final WinGameScene owner;
	private final Image image;
	private final int value;

	ImagePulseAction(final WinGameScene winGameScene, final Image image2,
			final int pendingFrames) {
		this.owner = winGameScene;
		this.image = image2;
		this.value = pendingFrames;
	}

}
