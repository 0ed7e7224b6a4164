/*
 * Handles NetworkPlayScene's host button. It removes both buttons, then creates two KryoNet
 * servers and stores them on the scene. beaconServer answers JoinButtonListener's discoverHosts on
 * UDP 52501. hostServer takes connections on TCP 52001, with TouchPoint registered and a
 * HostConnectionListener handling its events.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;

class HostButtonListener extends ClickListener {
    final NetworkPlayScene scene;

    HostButtonListener(NetworkPlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        scene.serverButton.remove();
        scene.clientButton.remove();
        scene.beaconServer = new Server();
        // Runs the beacon's update loop on its own thread; hostServer.start() below does the same
        // for the host server.
        new Thread(scene.beaconServer).start();
        try {
            scene.beaconServer.bind(0, 52501);
        } catch (IOException e) {
            e.printStackTrace();
        }
        scene.hostServer = new Server();
        // Kryo numbers classes in registration order. JoinButtonListener registers TouchPoint the
        // same way, so both ends give it the same ID.
        scene.hostServer.getKryo().register(NetworkPlayScene.TouchPoint.class);
        try {
            scene.hostServer.bind(52001);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener is attached before start(), so it is in place before any client can
        // connect.
        scene.hostServer.addListener(new HostConnectionListener(this));
        scene.hostServer.start();
    }
}
