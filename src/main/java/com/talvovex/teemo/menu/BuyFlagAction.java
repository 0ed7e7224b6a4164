/*
 * Button callback that buys its flag item, but only while Config still reports that flag locked,
 * so an unlocked flag is not charged again.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;

/*package*/ class BuyFlagAction implements Runnable {

    final FlagShopScene.FlagItem flagItem;

    /*package*/ BuyFlagAction(FlagShopScene.FlagItem pFlagItem) {
        this.flagItem = pFlagItem;
    }

    @Override
    public void run() {
        if (Config.getLockFlag(flagItem.flagIndex)) {
            flagItem.purchase();
        }
    }
}
