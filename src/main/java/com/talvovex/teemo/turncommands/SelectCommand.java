package com.talvovex.teemo.turncommands;

/**
 * Selects the entity with this UID for the selecting side.
 */
public class SelectCommand extends TurnCommand {
    int uid = 0;
    int selecterSide = 0;

    public SelectCommand() {}

    public SelectCommand(int uid, int selecterSide) {
        this.uid = uid;
        this.selecterSide = selecterSide;
    }

    public int getSelecterSide() {
        return selecterSide;
    }

    public int getUID() {
        return uid;
    }
}
