/*
 * Purchase listener for the resource shop scene that turns each chosen item into a queued
 * BuyResourceCommand, reaching LevelUI through the runnable that opened the scene.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.menu.ResourcePurchaseScene;
import com.talvovex.teemo.turncommands.BuyResourceCommand;

class BuyResourceListener implements ResourcePurchaseScene.PurchaseListener {
    final BuyResourceRunnable runnable;

    BuyResourceListener(BuyResourceRunnable o) {
        this.runnable = o;
    }

    @Override
    public boolean isPreventUnderSceneUpdate() {
        // Returns true in every playing mode except PvP.
        return runnable.levelUI.levelShared.getPlayingMode() != LevelDef.PlayingMode.PvP;
    }

    @Override
    public void processItem(ResourcePurchaseScene.PurchaseItem item) {
        // Uses the item's type and amount, charged to the preferred side.
        runnable.levelUI.turnCommandManager.addTurnCommand(new BuyResourceCommand(runnable.levelUI.preferSide, item.getType(), item.getAmount()));
    }
}
