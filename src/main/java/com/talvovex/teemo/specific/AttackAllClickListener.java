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
		// Toggles every entry together: if any entry of the side attacks, all become false
		// (defend), otherwise all true (attack).
		boolean[] attackingDetail = new boolean[levelUI.levelShared
				.getAttackingDetail(levelUI.preferSide).length];
		boolean isAttacking = levelUI.levelShared.isAttacking(levelUI.preferSide);
		for (int i = 0; i < attackingDetail.length; i++) {
			attackingDetail[i] = !isAttacking;
		}
		levelUI.turnCommandManager.addTurnCommand(
				new AttackDefendCommand(levelUI.preferSide, attackingDetail), false);

	}

}
