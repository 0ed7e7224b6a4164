package com.talvovex.teemo.turncommands;

/**
 * Sent every second with the sender's current turn (in turn), so that a side too far ahead waits
 * and a side too far behind catches up.
 */
public class TurnSyncCommand extends TurnCommand {

    public TurnSyncCommand() {}

    public TurnSyncCommand(int currentTurn) {
        super(currentTurn);
    }
}
