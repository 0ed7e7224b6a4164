/*
 * Click listener that queues, for the preferred side, a command built by createAttackDefendCommand
 * from that side's attacking-detail array and the GUN armor kind.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.turncommands.AttackDefendCommand;

class GunDefendClickListener extends ClickListener {

	final LevelUI levelUI;

	GunDefendClickListener (LevelUI levelUI) {
		this.levelUI = levelUI;
	}

	@Override
	public void clicked (InputEvent event, float x, float y) {
		// The detail array is read at click time, so each click starts from the side's latest
		// state.
		levelUI.turnCommandManager
				.addTurnCommand(AttackDefendCommand
						.createAttackDefendCommand(levelUI.preferSide,
								levelUI.levelShared
										.getAttackingDetail(levelUI.preferSide),
								Armor.ArmorKind.GUN), false);
	}
	
}
