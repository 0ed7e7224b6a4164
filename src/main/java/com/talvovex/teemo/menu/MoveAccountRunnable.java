/*
 * Runnable for the move-account button in the settings table. With a nonzero stored user ID it
 * shows the platform's move-request dialog with that ID, the username and Config.getData(true),
 * and passes an AccountResetRunnable as the callback. With ID 0 it forces a version update when
 * one is available, and otherwise shows the move-account login with a LoginHandler.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class MoveAccountRunnable implements Runnable {
    final MainMenuScreen screen;

    MoveAccountRunnable(MainMenuScreen menuScreen) {
        this.screen = menuScreen;
    }

    @Override
    public void run() {
        if (Config.getUserID() != 0) {
            Global.platformSpecific.showRequestMoveAccount(Config.getUserID(),
                    Config.getUsername(), Config.getData(true), new AccountResetRunnable(
                            this));
        } else {
            // force client to update game
            if (Global.platformSpecific.haveNewVersion()) {
                Global.platformSpecific.doUpdateVersion(false,
                        S.update_game_to_move_account_from_server);
            } else {
                Global.platformSpecific.showMoveAccount(new LoginHandler(this));
            }
        }
    }
}
