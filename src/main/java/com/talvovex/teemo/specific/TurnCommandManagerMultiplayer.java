/*
 * Runs the battle in lockstep with one peer over a KryoNet connection. Before the handshake,
 * update only resends handshakes from the side with beginTurn 0. After it, each turn is four fixed
 * world steps of 0.025 seconds, and commands queued for a turn run when it ends. Local commands
 * are sent to the peer and are queued only when echoed back, tracked by waitingForRespond.
 * Periodic turn syncs let TurnCommandReceiver pause this side or set nearestFutureTurn so it
 * catches up, and the package-private fields are the state it writes.
 */
package com.talvovex.teemo.specific;

import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.TurnCommand;
import com.talvovex.teemo.turncommands.TurnSyncCommand;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.util.Iterator;
import java.util.LinkedList;

public class TurnCommandManagerMultiplayer extends TurnCommandManager {
	private static final int MAX_TURNS_DISTANCE = 10;
	private static final float SYNC_TIME = 1.0f;
	private static final float HAND_SHAKE_DELAY_TIME = 1.0f;

	private Connection connection = null;
	HandShakeCommand.HandShakeDoneRunnable startGame = null;
	private Listener networkListener = null;
	/**
	 * Either 0 or 1, this is the parity of the turns that hold this peer's own commands, and 0
	 * also marks the side that starts the handshake.
	 */
	int beginTurn = 0;
	int currentTurn = 0;
	// Variables for updating world
	private int lastTurn = -1;
	private float sleepDeltaTime = 0;
	private int inTurnCycle = 0;
	int nearestFutureTurn = -1;
	boolean waitForSyncing = false;
	private float syncCurrentDelay = SYNC_TIME;
	LinkedList<TurnCommand> pendingTurnCommands = new LinkedList<TurnCommand>();
	/**
	 * Counts sent commands whose echo has not returned, and turns do not advance while it is above
	 * 0.
	 */
	int waitingForRespond = 0;
	boolean handShaked = false;
	private float handShakeDelay = 0;
	String playerName = "";
	String otherPlayerName = "";
	private boolean worldProcessed = false;
	// Variables for solving sending turn commands twice
	private int lastSentTurnCommand = -1;
	boolean sameFullUpgrades = false;

	public TurnCommandManagerMultiplayer(int beginTurn, boolean sameFullUpgrades,
			Connection connection, World world, LevelShared levelShared,
			LevelValues[] levelValues, EntityFactory entityFactory,
			LevelEffectManager levelEffectManager, HandShakeCommand.HandShakeDoneRunnable startGame) {
		super(world, levelShared, levelValues, entityFactory,
				levelEffectManager);
		this.beginTurn = beginTurn;
		this.sameFullUpgrades = sameFullUpgrades;
		this.connection = connection;
		this.startGame = startGame;
		this.levelShared = levelShared;
	}

	/**
	 * Runs and removes queued commands tagged with the current turn, in arrival order. A command
	 * tagged with an earlier turn throws an Error.
	 */
	private void executePendingTurnCommands() {
		Iterator<TurnCommand> it = pendingTurnCommands.iterator();
		while (it.hasNext()) {
			TurnCommand taggedCommand = it.next();
			if (taggedCommand.getTurn() == currentTurn) {
				it.remove();
				executeTurnCommand(taggedCommand);
			} else if (taggedCommand.getTurn() < currentTurn) {
				throw new Error("Syncing turns error");
			}
		}
	}

	public void addTurnCommand(TurnCommand command, boolean force) {
		// Own commands land only on turns whose parity equals beginTurn. With beginTurn 1 at turn
		// 4, 4 % 2 = 0 differs, so the command goes to turn 5, while with beginTurn 0 it stays at
		// 4. It can still run in the current turn, since that turn does not end before the echo
		// returns.
		if (currentTurn % 2 != beginTurn) {
			command.setTurn(currentTurn + 1);
		} else {
			command.setTurn(currentTurn);
		}

		// An unforced command is dropped while an echo is pending or once one was sent this turn,
		// but forced ones are always sent.
		if (waitingForRespond == 0 && lastSentTurnCommand != currentTurn) {
			lastSentTurnCommand = currentTurn;
			waitingForRespond++;

			connection.sendTCP(command);
		} else if (force) {
			waitingForRespond++;
			connection.sendTCP(command);
			if (Global.DEBUG) {
				Gdx.app.log("Turn Command", "Important force sending");
			}
		}

	}

	public Listener getNetworkListener() {
		if (networkListener == null) {
			final TurnCommandReceiver receiver = new TurnCommandReceiver(this);
			networkListener = new Listener() {
				public void received(final Connection connection, final Object object) {
					// KryoNet calls this on its own thread; the pending commands are read and the
					// level is built on the update thread.
					Director.postRunOnUpdateThread(new Runnable() {
						public void run() {
							receiver.received(connection, object);
						}
					});
				}
			};
		}

		return networkListener;
	}

	public String getOtherPlayerName() {
		return otherPlayerName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public boolean isReadyForCheckWinLose() {
		// True only after the handshake and at least one world step, and while not waiting for the
		// peer.
		return handShaked && worldProcessed && !waitForSyncing;
	}

	public void update(float delta) {
		if (!handShaked) {
			handShakeDelay -= delta;
			// handShakeDelay starts at 0, so the first handshake goes out at once and repeats
			// every second until one arrives, using the current time in milliseconds as seed.
			if (beginTurn == 0 && handShakeDelay <= 0) {
				handShakeDelay += HAND_SHAKE_DELAY_TIME;
				long random = System.currentTimeMillis();
				playerName = Global.multiplayer.getPlayerName();
				connection
						.sendTCP(new HandShakeCommand(random, playerName,
								sameFullUpgrades ? Global.SAME_FULL_UPGRADES
										: Config.getStarsUpgrade()));
			}

		} else {
			if (waitForSyncing) {
				Director.showWaitingForOpponent = true;

			} else {
				Director.showWaitingForOpponent = false;

				syncCurrentDelay -= delta;
				if (syncCurrentDelay <= 0) {
					syncCurrentDelay += SYNC_TIME;
					connection.sendTCP(new TurnSyncCommand(currentTurn));
				}

				// Begin update world
				if (currentTurn > lastTurn) {
					sleepDeltaTime += delta;

					while (inTurnCycle < 4
							&& sleepDeltaTime >= 0.025f) {
						sleepDeltaTime -= 0.025f;
						world.setDelta(0.025f);
						world.process();
						worldProcessed = true;

						inTurnCycle ++;
					}

					if (inTurnCycle == 4) {
						inTurnCycle = 0;
						lastTurn = currentTurn;
					}
				}

				if (currentTurn == lastTurn && waitingForRespond == 0) {

					executePendingTurnCommands();
					currentTurn ++;

					// When the peer is ahead, every turn up to nearestFutureTurn is stepped and
					// executed within this one frame.
					int maxTurn = nearestFutureTurn;
					while (currentTurn < maxTurn) {
						for (int i = 0; i < 4; i ++) {
							world.setDelta(0.025f);
							world.process();
						}

						executePendingTurnCommands();
						currentTurn ++;
					}
				}
			}
		}
	}
}
