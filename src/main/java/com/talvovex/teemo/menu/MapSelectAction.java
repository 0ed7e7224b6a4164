/*
 * Selects a map locally, records it in the shared deal, and passes a snapshot to the handler and
 * the peer. Nothing happens unless the handler allows a deal to be sent.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Online;

class MapSelectAction implements Runnable {

    private final int mapIndex;
    final PreBattleScene owner;

    MapSelectAction(PreBattleScene owner, int mapIndex) {
        this.owner = owner;
        this.mapIndex = mapIndex;
    }

    @Override
    public void run() {
        if (owner.dealHandler.checkSendDeal()) {
            owner.selectMap(mapIndex);
            // selectMap has already stored mapIndex in the deal, so this assignment repeats it
            // before the snapshot is built.
            owner.deal.mapIndex = mapIndex;
            Online.PreBattleDeal deal = Online.PreBattleDeal.newFrom(owner.deal);
            owner.dealHandler.processDeal(deal);
            owner.dealHandler.sendDeal(owner.connection, deal);
        }
    }
}
