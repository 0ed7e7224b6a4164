package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

/** Posts every received object to the update thread, where OnlineScene.handleMessage handles it. */
class ConnectionListener extends Listener {
    final OnlineScene owner;

    ConnectionListener(OnlineScene owner) {
        this.owner = owner;
    }

    @Override
    public void received(Connection connection, Object object) {
        // KryoNet calls this off the game thread, so UI work is deferred to the update thread.
        Director.postRunOnUpdateThread(new ReceivedTask(this, object));
    }
}
