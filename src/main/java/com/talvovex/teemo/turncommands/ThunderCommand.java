package com.talvovex.teemo.turncommands;

/**
 * Thunder on every enemy of the sender's side.
 */
public class ThunderCommand extends TurnCommand {
    int senderSide = 0;

    public ThunderCommand() {}

    public ThunderCommand(int senderSide) {
        this.senderSide = senderSide;
    }

    public int getSenderSide() {
        return senderSide;
    }
}
