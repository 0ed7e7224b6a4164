package com.talvovex.teemo.specific;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that slides the attack/defend group open or closed horizontally over 0.2 s.
 */
class ToggleGroupClickListener extends ClickListener {

	final LevelUI levelUI;

	private final Group attackDefendGroup;
	private final int attackDefendScaleFactor;

	ToggleGroupClickListener (LevelUI levelUI, Group attackDefendGroup,
			int attackDefendScaleFactor) {
		this.levelUI = levelUI;
		this.attackDefendGroup = attackDefendGroup;
		this.attackDefendScaleFactor = attackDefendScaleFactor;
	}

	@Override
	public void clicked (InputEvent event, float x, float y) {
		// Clicks during a running move are ignored, so x is always settled before the next toggle.
		if (attackDefendGroup.getActions().size == 0) {
			// At x 0 the group slides to 50 times the scale factor (scale 2 gives 100); at any
			// other x it returns to 0.
			if (attackDefendGroup.getX() == 0) {
				attackDefendGroup.addAction(Actions.moveTo(
						50 * attackDefendScaleFactor, 0, 0.2f));
			} else {
				attackDefendGroup
						.addAction(Actions.moveTo(0, 0, 0.2f));
			}
		}
	}
}
