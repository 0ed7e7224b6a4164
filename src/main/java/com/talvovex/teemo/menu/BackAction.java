/*
 * Passes a back-button press on to the owning pre-battle scene's back handling.
 */
package com.talvovex.teemo.menu;

class BackAction implements Runnable {

    final PreBattleScene owner;

    BackAction(PreBattleScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.back();
    }

}
