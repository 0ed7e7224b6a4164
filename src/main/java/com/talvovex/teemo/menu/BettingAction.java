/*
 * Applies a chosen gem bet and sends it to the peer, but only when the deal handler allows a deal
 * to be sent right now.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Online;

class BettingAction implements Runnable {

    private final int gems;
    final PreBattleScene owner;

    BettingAction(PreBattleScene owner, int gems) {
        this.owner = owner;
        this.gems = gems;
    }

    @Override
    public void run() {
        if (owner.dealHandler.checkSendDeal()) {
            // The bet goes into the shared deal before the snapshot is built, so the snapshot
            // carries it.
            owner.deal.bettingGems.set(gems);
            Online.PreBattleDeal deal = Online.PreBattleDeal.newFrom(owner.deal);
            owner.dealHandler.processDeal(deal);
            owner.dealHandler.sendDeal(owner.connection, deal);
        }
    }
}
