/*
 * A turn command whose only data of its own is a side, 0 unless given.
 */
package com.talvovex.teemo.turncommands;

public class ReinforceCommand extends TurnCommand {
    int side = 0;

    public ReinforceCommand() {}

    public ReinforceCommand(int side) {
        this.side = side;
    }

    public int getSide() {
        return side;
    }
}
