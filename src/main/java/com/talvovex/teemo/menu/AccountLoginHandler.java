/*
 * Receives the result of a platform login or registration, stores the account's id, username and
 * key in Config, and saves Config so the account is kept.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.PlatformSpecific;

/*package*/class AccountLoginHandler implements
        PlatformSpecific.LoginOrRegisterHandler {
    final ChangeUserNameAction action;

    /*package*/AccountLoginHandler(ChangeUserNameAction pChangeUserNameAction) {
        this.action = pChangeUserNameAction;
    }

    @Override
    public void ok(int id, String username, String cdKey) {
        Config.setUserID(id);
        Config.setUsername(username);
        Config.setPassword(cdKey);
        
        Config.save();
    }
}
