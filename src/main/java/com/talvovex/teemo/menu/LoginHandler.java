/*
 * Login-or-register callback given by MoveAccountRunnable to the platform layer. On success it
 * posts a ReplaceDataRunnable carrying the returned data to Director's update thread, so the saved
 * data is replaced there rather than inside the callback.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class LoginHandler implements PlatformSpecific.LoginOrRegisterHandler {
    final MoveAccountRunnable parent;

    LoginHandler(MoveAccountRunnable moveAccountRunnable) {
        this.parent = moveAccountRunnable;
    }

    @Override
    public void ok(int id, String data, String name) {
        Director.postRunOnUpdateThread(new ReplaceDataRunnable(this, data));
    }
}
