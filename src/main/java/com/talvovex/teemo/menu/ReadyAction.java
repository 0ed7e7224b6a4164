/*
 * When the deal handler accepts readiness, removes the ready button, locks the deal widgets, runs
 * the handler with the connection, marks the scene ready and refreshes the gem display.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;

class ReadyAction implements Runnable {

    final PreBattleScene owner;

    ReadyAction(PreBattleScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.dealHandler != null && owner.dealHandler.checkReady()) {
            // Taken off the stage so it cannot be pressed a second time.
            owner.readyButton.remove();

            // Remove listener to prevent select
            owner.clearLabelListeners();

            if (owner.dealHandler != null) {
                owner.dealHandler.run(owner.connection);
            }

            // Set after the handler runs; from now on back also calls quitAfterReady.
            owner.ready = true;

            // update gems info
            owner.gemLabel.setText(String.valueOf(Config.getGem()));
        }
    }
}
