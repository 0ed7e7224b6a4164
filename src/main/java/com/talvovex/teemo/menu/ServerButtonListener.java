/*
 * Handles the lobby's Server button. It removes both connection buttons and passes a new KryoNet
 * Server and a ServerStartTask to prepareConnection as player index 0, so the level opens once a
 * client connects.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Server;

class ServerButtonListener extends ClickListener {
    final LobbyScene scene;

    ServerButtonListener(LobbyScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        scene.serverButton.remove();
        scene.clientButton.remove();

        Server server = new Server();
        // Index 0 marks the hosting side; ClientButtonListener passes 1 for the joining side.
        scene.prepareConnection(server, new ServerStartTask(this, server), 0);
    }
}
