/*
 * Confirm callback that resets gems on the owning UpgradeScene, then closes the dialog at once
 * with no slide-out.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class ResetConfirmAction implements Runnable {
    final ResetGemDialog owner;

    ResetConfirmAction(ResetGemDialog dialog) {
        owner = dialog;
    }

    public void run() {

        owner.parent.resetGems();
        Director.closeChildScene();
    }
}
