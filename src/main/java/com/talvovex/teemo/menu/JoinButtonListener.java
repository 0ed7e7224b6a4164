/*
 * Handles NetworkPlayScene's join button. It removes both buttons, creates the scene's Client and
 * registers TouchPoint in the same order as the host. It then searches for hosts on the beacon's
 * UDP port 52501. If none answers it adds a chat line; otherwise it connects over TCP to the first
 * address found and attaches a JoinConnectionListener.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Client;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

class JoinButtonListener extends ClickListener {
    final NetworkPlayScene scene;

    JoinButtonListener(NetworkPlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        scene.serverButton.remove();
        scene.clientButton.remove();
        scene.client = new Client();
        scene.client.getKryo().register(NetworkPlayScene.TouchPoint.class);
        // Blocks for up to 5000 ms. When the list comes back empty, scene.client stays assigned
        // but is never started; back() still closes and stops it.
        List<InetAddress> discoverHosts = scene.client.discoverHosts(52501, 5000);
        if (discoverHosts.size() == 0) {
            scene.chatLog.add("server not found");
        } else {
            Gdx.app.log("Networking", discoverHosts.get(0).toString());
            scene.client.start();
            try {
                // Only a TCP port is given, so this connection carries messages over TCP only. A
                // failure within the 5000 ms timeout is only printed.
                scene.client.connect(5000, discoverHosts.get(0), 52001);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Messages that arrive after this line go to JoinConnectionListener.
            scene.client.addListener(new JoinConnectionListener(this));
        }
    }
}
