/*
 * Scene2d action whose act passes its label and stored count to WinGameScene.pulseLabel, which
 * starts another scale pulse when the count is zero or less.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

class LabelPulseAction extends Action {

	@Override
	public boolean act(final float delta) {
		this.owner.pulseLabel(this.label, this.value);
		return false;
	}

	final WinGameScene owner;
	private final Label label;
	private final int value;

	LabelPulseAction(final WinGameScene winGameScene, final Label label2,
			final int pendingFrames) {
		this.owner = winGameScene;
		this.label = label2;
		this.value = pendingFrames;
	}

}
