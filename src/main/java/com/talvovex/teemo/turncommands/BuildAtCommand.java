/*
 * Turn command holding a build request: the product type, the side, an x/y position, a
 * parking-place index and a common-place UID, each read back through a getter.
 */
package com.talvovex.teemo.turncommands;

import com.talvovex.teemo.specific.ProduceDef;

public class BuildAtCommand extends TurnCommand {
    /**
     * Starts as Error, so a command made with the no-argument constructor carries no real product
     * type.
     */
    ProduceDef.ProductType type = ProduceDef.ProductType.Error;
    int side = 0;
    float x = 0;
    float y = 0;
    int parkingPlaceIndex = 0;
    int commonPlaceUID = 0;

    /**
     * Leaves every field at its default: type Error and zero for side, position, index and UID.
     */
    public BuildAtCommand() {}

    public BuildAtCommand(ProduceDef.ProductType type, int side, float x, float y, int parkingPlaceIndex, int commonPlaceUID) {
        this.type = type;
        this.side = side;
        this.x = x;
        this.y = y;
        this.parkingPlaceIndex = parkingPlaceIndex;
        this.commonPlaceUID = commonPlaceUID;
    }

    public int getCommonPlaceUID() {
        return commonPlaceUID;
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

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
