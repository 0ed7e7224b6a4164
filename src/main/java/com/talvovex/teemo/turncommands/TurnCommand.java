package com.talvovex.teemo.turncommands;

/**
 * A player action sent between peers (KryoNet) and executed by TurnCommandManager on a given
 * turn. passed counts how often it has been received: the first time it is echoed back to the
 * sender, the second time it is final.
 */
public class TurnCommand {
    int turn = 0;
    int passed = 0;

    public TurnCommand() {}

    public TurnCommand(int turn) {
        this.turn = turn;
    }

    public int getPassed() {
        return passed;
    }

    public int getTurn() {
        return turn;
    }

    public void increasePassed() {
        passed++;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }
}
