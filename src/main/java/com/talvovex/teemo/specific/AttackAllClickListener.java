package com.talvovex.teemo.specific;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.turncommands.AttackDefendCommand;

class AttackAllClickListener extends ClickListener {

	final LevelUI levelUI;

	AttackAllClickListener (LevelUI levelUI) {
		this.levelUI = levelUI;
	}

	@Override
	public void clicked (InputEvent event, float x, float y) {
		// Toggles every entry together: if the side is attacking, all become true (defend),
		// otherwise all false; with three entries this gives {true, true, true}.
		boolean[] defend = new boolean[levelUI.levelShared
				.getAttackingDetail(levelUI.preferSide).length];
		boolean isAttacking = levelUI.levelShared.isAttacking(levelUI.preferSide);
		for (int i = 0; i < defend.length; i++) {
			defend[i] = !isAttacking;
		}
		levelUI.turnCommandManager.addTurnCommand(
				new AttackDefendCommand(levelUI.preferSide, defend), false);

	}

}
