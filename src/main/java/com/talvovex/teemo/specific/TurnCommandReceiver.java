/*
 * Handles objects from the peer on the update thread, where the manager's listener posts them, and
 * writes the results into TurnCommandManagerMultiplayer's fields. Handshakes seed the shared
 * random generator and start the game, and turn syncs pause or fast-forward the manager. Every
 * other command goes through an echo, so both peers queue it for the same turn.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.TurnCommand;
import com.talvovex.teemo.turncommands.TurnSyncCommand;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.ArrayList;

class TurnCommandReceiver extends Listener {

	final TurnCommandManagerMultiplayer manager;

	TurnCommandReceiver(TurnCommandManagerMultiplayer manager) {
		this.manager = manager;
	}

	public void received(Connection connection, Object object) {
		if (object instanceof TurnCommand) {
			TurnCommand taggedCommand = (TurnCommand) object;

			if (taggedCommand instanceof HandShakeCommand) {
				// Only the first handshake is acted on, and the seed it carries goes into
				// Global.rand so random draws match on both sides.
				if (!manager.handShaked) {
					HandShakeCommand command = (HandShakeCommand) taggedCommand;
					if (!manager.handShaked) {
						manager.handShaked = true;

						{ // Set seed and set upgrades
							Global.rand.setSeed(command.getRandomSeed());
							ArrayList<Integer> usUpgrades = manager.sameFullUpgrades ? Global.SAME_FULL_UPGRADES
									: Config.getStarsUpgrade();

							// The first list passed to setup belongs to the U.PLAYER side,
							// whichever peer that is.
							if (manager.levelShared.getPreferSide() == U.PLAYER) {
								manager.startGame.setup(usUpgrades,
										command.getUpgrades());
							} else {
								manager.startGame.setup(command.getUpgrades(),
										usUpgrades);
							}
						}

						manager.playerName = Global.multiplayer
								.getPlayerName();
						// The reply below returns the received seed, so the starting peer seeds
						// with that same value when it handles the reply.
						manager.otherPlayerName = command.getPlayerName();

						// The same upgrades as applied above, so both sides use one set.
						connection.sendTCP(new HandShakeCommand(command
								.getRandomSeed(), manager.playerName,
								manager.sameFullUpgrades ? Global.SAME_FULL_UPGRADES
										: Config.getStarsUpgrade()));

						manager.startGame.run();
						Global.platformSpecific
								.analyticsLog("multiplayer_join_successed");
					}
				}

			} else if (taggedCommand instanceof TurnSyncCommand) {

				// A peer more than 10 turns behind pauses this side: ours 25 and theirs 12 give 22
				// < 25. A peer more than 10 ahead, say ours 5 and theirs 20, sets
				// nearestFutureTurn to 20 so update catches up.
				if (taggedCommand.getTurn() + 10 < manager.currentTurn) {
					manager.waitForSyncing = true;
					connection.sendTCP(new TurnSyncCommand(manager.currentTurn));

				} else {
					manager.waitForSyncing = false;
					if (manager.currentTurn + 10 < taggedCommand
							.getTurn()) {
						manager.nearestFutureTurn = taggedCommand.getTurn();
						connection.sendTCP(new TurnSyncCommand(
								manager.currentTurn));
					}
				}

			} else {

				// passed counts receipts. If it is below 2 after incrementing, the command is the
				// peer's and gets echoed, and at 2 or more it is this side's own command
				// returning.
				taggedCommand.increasePassed();
				if (taggedCommand.getPassed() < 2) {

					// A peer command for a past turn moves to the next turn whose parity differs
					// from beginTurn, so beginTurn 0 at turn 6 gives 7. The echo carries that
					// turn, so both sides run it there.
					if (taggedCommand.getTurn() < manager.currentTurn) {
						int fixedTurn = manager.currentTurn;
						if (manager.currentTurn % 2 == manager.beginTurn) {
							fixedTurn++;
						}
						taggedCommand.setTurn(fixedTurn);
					}

					connection.sendTCP(taggedCommand);

				} else {

					if (taggedCommand.getTurn() < manager.currentTurn) {
						throw new Error(
								"Wrong turn command (turn index) have been responded to sender");
					}

					// nearestFutureTurn keeps the earliest echoed turn, and a value already passed
					// is replaced outright.
					if (manager.currentTurn > manager.nearestFutureTurn) {
						manager.nearestFutureTurn = taggedCommand.getTurn();
					} else if (taggedCommand.getTurn() < manager.nearestFutureTurn) {
						manager.nearestFutureTurn = taggedCommand.getTurn();
					}
					manager.waitingForRespond--;
				}

				manager.pendingTurnCommands.addLast(taggedCommand);
			}
		}
	}
}
