/*
 * Turn command naming an existing object by UID together with a build request: product type, side,
 * x/y position and parking-place index.
 */
package com.talvovex.teemo.turncommands;

import com.talvovex.teemo.specific.ProduceDef;

public class RemoveToBuildAtCommand extends TurnCommand {
    private int UID = 0;
    /**
     * Stays Error unless the full constructor sets it.
     */
    private ProduceDef.ProductType type = ProduceDef.ProductType.Error;
    private int side = 0;
    private float x = 0;
    private float y = 0;
    private int parkingPlaceIndex = 0;

    public RemoveToBuildAtCommand() {}

    /**
     * The uid comes first among the arguments but maps to the UID field, so callers must pass it
     * before the product type.
     */
    public RemoveToBuildAtCommand(int uid, ProduceDef.ProductType type, int side, float x, float y, int parkingPlaceIndex) {
        this.type = type;
        this.side = side;
        this.x = x;
        this.y = y;
        this.parkingPlaceIndex = parkingPlaceIndex;
        this.UID = uid;
    }

    public int getParkingPlaceIndex() {
        return parkingPlaceIndex;
    }

    public int getSide() {
        return side;
    }

    public ProduceDef.ProductType getType() {
        return type;
    }

    public int getUID() {
        return UID;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }


}
