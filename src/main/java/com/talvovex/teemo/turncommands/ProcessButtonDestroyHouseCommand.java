/*
 * Turn command carrying a side, a process code that is CREATE or DESTROY, a target uid and an x/y
 * position.
 */
package com.talvovex.teemo.turncommands;

public class ProcessButtonDestroyHouseCommand extends TurnCommand {
    /**
     * Codes returned by getProcess; the constructor takes any int and does not check it against
     * these two values.
     */
    public static final transient int CREATE = 1;
    public static final transient int DESTROY = 2;

    private int side = 0;
    /**
     * Defaults to CREATE when the no-argument constructor is used.
     */
    private int process = CREATE;
    private int uid = 0;
    private float x = 0;
    private float y = 0;

    public ProcessButtonDestroyHouseCommand() {}

    public ProcessButtonDestroyHouseCommand(int side, int process, int uid, float x, float y) {
        this.side = side;
        this.process = process;
        this.uid = uid;
        this.x = x;
        this.y = y;
    }

    public int getProcess() {
        return process;
    }

    public int getSide() {
        return side;
    }

    public int getUID() {
        return uid;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

}
