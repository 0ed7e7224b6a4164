package com.talvovex.teemo.turncommands;

/**
 * Registered with Kryo on both sides; it carries no data of its own.
 */
public class TurnDoneCommand extends TurnCommand {

    public TurnDoneCommand() {}
}
