package com.talvovex.teemo.specific;

import com.artemis.World;
import com.talvovex.teemo.turncommands.TurnCommand;

import java.util.LinkedList;

/**
 * Single player: no network and no turns. Commands run at the start of the next update, then the
 * world is stepped once with the frame's delta. This is the only place the world is processed.
 */
public class TurnCommandManagerSinglePlayer extends TurnCommandManager {
	private LinkedList<TurnCommand> pendingTurnCommands = new LinkedList<TurnCommand>();
	private boolean worldProcessed = false;

	public TurnCommandManagerSinglePlayer(World world, LevelShared levelShared,
			LevelValues[] levelValues, EntityFactory entityFactory,
			LevelEffectManager levelEffectManager) {
		super(world, levelShared, levelValues, entityFactory,
				levelEffectManager);
	}

	/**
	 * force only matters over a network; every command is kept.
	 */
	public void addTurnCommand(TurnCommand command, boolean force) {
		pendingTurnCommands.add(command);
	}

	/**
	 * Entities added before the first world.process() are not yet active, so the main house would
	 * look gone until then.
	 */
	public boolean isReadyForCheckWinLose() {
		return worldProcessed;
	}

	public void update(float delta) {
		while (!pendingTurnCommands.isEmpty()) {
			executeTurnCommand(pendingTurnCommands.removeFirst());
		}

		world.setDelta(delta);
		world.process();
		worldProcessed = true;
	}
}
