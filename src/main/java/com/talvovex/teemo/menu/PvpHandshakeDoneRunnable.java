/*
 * Callback the multiplayer handshake runs when both sides have exchanged data: it applies each
 * side's upgrades to the shared LevelValues array, hands the player names to the UI, creates the
 * level's starting entities, and finally sets ready so LevelScene begins full updates and
 * rendering.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;
import com.talvovex.teemo.turncommands.HandShakeCommand;

class PvpHandshakeDoneRunnable extends HandShakeCommand.HandShakeDoneRunnable {

	final LevelScene levelScene;
	private final LevelValues[] levelValues;

	PvpHandshakeDoneRunnable(LevelScene levelScene, LevelValues[] levelValues) {
		this.levelScene = levelScene;
		this.levelValues = levelValues;
	}

	@Override
	public void run() {
		// playerUpgrades and player2Upgrades come from the handshake base class; they are applied
		// to the same array the systems and entity factory already hold, so the upgrades reach
		// them without rebuilding.
		levelValues[0].upgrade(playerUpgrades);
		levelValues[1].upgrade(player2Upgrades);

		TurnCommandManagerMultiplayer turnCommandManagerMultiplayer = (TurnCommandManagerMultiplayer) levelScene.turnCommands;
		String player1Name = turnCommandManagerMultiplayer.getPlayerName();
		String player2Name = turnCommandManagerMultiplayer.getOtherPlayerName();

		levelScene.levelUi.updateWhenPvPHandshakedDone(levelValues, player1Name,
				player2Name);

		// Entities are created after the upgrades so they are built from upgraded values, and
		// ready is set last so nothing renders before they exist.
		levelScene.createProducedEntities();

		levelScene.ready = true;
	}
}
