/*
 * Handles the network messages for the pre-battle screen. A received deal is handed to the deal
 * handler and mirrored into the local deal and widgets. A chat message is stored and shown. An
 * Integer equal to 16 locks the selection controls and starts the ready button's bounce. Any other
 * object is ignored.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Online;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class DealReceiver extends Listener {

    final PreBattleScene owner;

    DealReceiver(PreBattleScene owner) {
        this.owner = owner;
    }

    @Override
    public void received(Connection connection, Object object) {
        if (object instanceof Online.PreBattleDeal) {
            Online.PreBattleDeal deal = (Online.PreBattleDeal) object;
            owner.dealHandler.processDeal(deal);

            // The copy happens after the handler has seen the deal, so the local deal then matches
            // the peer's.
            owner.deal.copyFrom(deal);

            // selectMap stores the map index again and moves the checkmark, and setBetting
            // highlights the matching bet box.
            owner.selectMap(deal.mapIndex);
            owner.setBetting(deal.bettingGems.get());
            boolean notUseGems = deal.notUseGems;
            boolean sameFullUpgrades = deal.sameFullUpgrades;
        } else if (object instanceof NetMessages.ChatMessage) {
            // Store and show an incoming chat message.
            String message = ((NetMessages.ChatMessage) object).text;
            owner.chatMessages.add(message);
            owner.setChatText(message);
        } else if (object instanceof Integer
                && ((Integer) object).intValue() == 16) {
            // Once this message arrives, the map and bet choices stop reacting to clicks.
            owner.clearLabelListeners();

            // Make ready button bounce!
            owner.animateReadyButton();
        }
    }

}
