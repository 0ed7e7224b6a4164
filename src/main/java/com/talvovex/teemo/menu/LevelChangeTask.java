/*
 * Runnable that LobbyConnectionListener posts to the application thread. When it runs, it replaces
 * the current scene with a LevelScene built from the lobby's level definition, the live connection
 * and the local player index: 0 for the server, 1 for the client.
 */
package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.specific.LevelDef;
import com.esotericsoftware.kryonet.Connection;

class LevelChangeTask implements Runnable {
    final LobbyConnectionListener lobbyConnectionListener;
    private final LevelDef levelDef;
    private final Connection connection;
    private final int localPlayerIndex;

    LevelChangeTask(LobbyConnectionListener lobbyConnectionListener, LevelDef levelDef, Connection connection, int localPlayerIndex) {
        this.lobbyConnectionListener = lobbyConnectionListener;
        this.levelDef = levelDef;
        this.connection = connection;
        this.localPlayerIndex = localPlayerIndex;
    }

    @Override
    public void run() {
        // Director.changeScene runs here on the application thread, not on the network thread that
        // saw the connection.
        Director.changeScene(new LevelScene(levelDef, connection, localPlayerIndex, -1, -1, false, false));
    }
}
