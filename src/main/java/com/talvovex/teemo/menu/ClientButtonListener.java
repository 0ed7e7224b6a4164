/*
 * Handles the lobby's Client button. It removes both connection buttons and searches the local
 * network for a host over UDP. If no host answers within the wait, the app exits; otherwise a new
 * Client and a ClientConnectTask go to LobbyScene.prepareConnection as player index 1.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Client;

import java.net.InetAddress;

class ClientButtonListener extends ClickListener {
    final LobbyScene scene;

    ClientButtonListener(LobbyScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Removing both buttons from the stage means they get no more clicks, so a second attempt
        // can't start from this lobby.
        scene.serverButton.remove();
        scene.clientButton.remove();
        final Client client = new Client();
        // Blocks the UI thread for up to 5000 ms while it waits for a reply on UDP port 50012, the
        // UDP port ServerStartTask binds.
        InetAddress address = client.discoverHost(50012, 5000);
        if (address == null) {
            Gdx.app.exit();
        } else {
            Gdx.app.log("Networking", address.toString());
            // Index 1 marks the joining side; ServerButtonListener passes 0.
            scene.prepareConnection(client, new ClientConnectTask(this, client, address), 1);
        }

    }
}
