/*
 * Completes a rename once the platform reports success. It deducts the 10 gems, replaces the
 * stored account details, saves Config and shows a success message.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;

/*package*/class ChangeUserNameHandler implements
        PlatformSpecific.LoginOrRegisterHandler {
    final ChangeUserNameAction action;

    /*package*/ChangeUserNameHandler(ChangeUserNameAction pChangeUserNameAction) {
        this.action = pChangeUserNameAction;
    }

    @Override
    public void ok(int id, String username, String cdKey) {
        // Gems are charged here, when the platform calls ok, not when the rename starts.
        int gem = Config.getGem() - 10;
        Config.setGem(gem);
        
        Config.setUserID(id);
        Config.setUsername(username);
        Config.setPassword(cdKey);
        
        Config.save();
        
        Global.platformSpecific.showBackgroundMessage(S.change_username_success);
        
    }
}
