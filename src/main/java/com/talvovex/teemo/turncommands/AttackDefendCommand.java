/*
 * Turn command carrying one side's array of attack/defend flags. The factory builds a new flag
 * array from a given one, with at most one slot toggled according to the armor kind.
 */
package com.talvovex.teemo.turncommands;

import com.talvovex.teemo.components.Armor;

public class AttackDefendCommand extends TurnCommand {
    int side = 0;
    boolean[] attackingDetail = null;

    public AttackDefendCommand() {}

    /**
     * Stores the given array itself, so later changes to it by the caller show through
     * getAttackingDetail.
     */
    public AttackDefendCommand(int side, boolean[] attackingDetail) {
        this.side = side;
        this.attackingDetail = attackingDetail;
    }

    /**
     * Copies every flag, then inverts the slot at kind's index unless that index is -1, leaving
     * the caller's array untouched; e.g. {true,false} with index 1 gives {true,true}.
     */
    public static AttackDefendCommand createAttackDefendCommand(int side, boolean[] attackingDetail, Armor.ArmorKind kind) {
        boolean[] attackingDetailCopy = new boolean[attackingDetail.length];
        for (int i = 0; i < attackingDetailCopy.length; i++) {
            attackingDetailCopy[i] = attackingDetail[i];
        }
        if (kind.getAttackDefendIndex() != -1) {
            attackingDetailCopy[kind.getAttackDefendIndex()] = !attackingDetail[kind.getAttackDefendIndex()];
        }
        return new AttackDefendCommand(side, attackingDetailCopy);
    }

    public boolean[] getAttackingDetail() {
        return attackingDetail;
    }

    public int getSide() {
        return side;
    }
}
