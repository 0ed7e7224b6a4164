/*
 * Runs on the update thread after LoginHandler receives account data. Config.replaceData applies
 * the data, and only when it reports success does a new MainMenuScreen replace the current scene
 * and a background message confirm the move; on failure nothing visible happens.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class ReplaceDataRunnable implements Runnable {
    private final String data;
    final LoginHandler parent;

    ReplaceDataRunnable(LoginHandler loginHandler, String data) {
        this.parent = loginHandler;
        this.data = data;
    }

    @Override
    public void run() {
        final boolean replaceDataOk = Config.replaceData(data);
        if (replaceDataOk) {
            Director.changeScene(new MainMenuScreen());
            Global.platformSpecific.showBackgroundMessage(S.moved_success);
        }
    }
}
