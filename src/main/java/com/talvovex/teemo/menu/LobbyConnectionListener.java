/*
 * LobbyScene.prepareConnection attaches this listener to the server or client endpoint. When a
 * connection is made, it posts a LevelChangeTask carrying the level, the connection and the player
 * index instead of changing scenes itself. On a server, each new incoming connection posts another
 * task.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.specific.LevelDef;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class LobbyConnectionListener extends Listener {
    final LobbyScene scene;
    private final LevelDef levelDef;
    private final int localPlayerIndex;

    LobbyConnectionListener(LobbyScene scene, LevelDef levelDef, int localPlayerIndex) {
        this.scene = scene;
        this.levelDef = levelDef;
        this.localPlayerIndex = localPlayerIndex;
    }

    @Override
    public void connected(Connection connection) {
        // Run the scene change on the main thread
        Gdx.app.postRunnable(new LevelChangeTask(this, levelDef, connection, localPlayerIndex));
    }
}
