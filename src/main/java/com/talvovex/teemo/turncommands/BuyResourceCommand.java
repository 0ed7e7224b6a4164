/*
 * Turn command recording that a side buys an amount of a resource, with the resource kind given as
 * an int code.
 */
package com.talvovex.teemo.turncommands;

public class BuyResourceCommand extends TurnCommand {
    int side = 0;
    int kind = 0;
    int amount = 0;

    public BuyResourceCommand() {}

    public BuyResourceCommand(int side, int kind, int amount) {
        this.side = side;
        this.kind = kind;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public int getKind() {
        return kind;
    }

    public int getSide() {
        return side;
    }

}
