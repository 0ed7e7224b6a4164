/*
 * Runs when the rename button is pressed. Without a stored user id it starts login or
 * registration. Otherwise it starts the platform rename only when at least 10 gems are held.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;

/*package*/class ChangeUserNameAction implements Runnable {

    final FlagShopScene scene;

    /*package*/ ChangeUserNameAction(FlagShopScene pScene) {
        this.scene = pScene;
    }

    @Override
    public void run() {
        // No account yet: log in or register
        if (Config.getUserID() == 0) {
            Global.platformSpecific.loginOrRegister(new AccountLoginHandler(this));
        }
        // Logged in: renaming costs 10 gems
        else {
            if (Config.getGem() >= 10) {
                Global.platformSpecific.changeUserName(new ChangeUserNameHandler(this));
            }
            else {
                // With too few gems nothing is charged, and a buy-online dialog opens instead.
                Director.setChildScene(Helper.chooseBuyOnline());
            }
        }
    }

}
