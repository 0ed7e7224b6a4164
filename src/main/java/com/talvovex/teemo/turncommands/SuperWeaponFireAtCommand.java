package com.talvovex.teemo.turncommands;

/**
 * Fires the super weapon of the entity with this UID at (x, y).
 */
public class SuperWeaponFireAtCommand extends TurnCommand {
    int uid = 0;
    float x = 0;
    float y = 0;

    public SuperWeaponFireAtCommand() {}

    public SuperWeaponFireAtCommand(int uid, float x, float y) {
        this.uid = uid;
        this.x = x;
        this.y = y;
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
