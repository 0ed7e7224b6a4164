/*
 * Wraps a kryonet listener so each network callback is handed to Director.postRunOnUpdateThread
 * instead of running on the thread where kryonet delivers it.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.esotericsoftware.kryonet.Listener;

class QueuedDealListener extends Listener.QueuedListener {

    final PreBattleScene owner;

    QueuedDealListener(PreBattleScene owner, Listener listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    protected void queue(Runnable runnable) {
        Director.postRunOnUpdateThread(runnable);
    }

}
