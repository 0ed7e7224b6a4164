/*
 * Handles host-side events from hostServer. The first connection stops the discovery beacon and
 * clears it, so later discoverHosts calls don't find this host. An incoming String or Integer is
 * appended to chatLog, which render draws. An incoming TouchPoint is copied into remotePoint,
 * where render draws a bullet sprite.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class HostConnectionListener extends Listener {
    final HostButtonListener hostButtonListener;

    HostConnectionListener(HostButtonListener hostButtonListener) {
        this.hostButtonListener = hostButtonListener;
    }

    @Override
    public void connected(Connection connection) {
        Gdx.app.log("Networking", "connected id: " + connection.getID());
        hostButtonListener.scene.beaconServer.stop();
        // Nulling the field makes back() skip closing the beacon, since back() checks beaconServer
        // for null first.
        hostButtonListener.scene.beaconServer = null;
    }

    @Override
    public void received(Connection connection, Object object) {
        if (object instanceof String || object instanceof Integer) {
            Gdx.app.log("Networking", object.toString());
            hostButtonListener.scene.chatLog.add(object);
        } else if (object instanceof NetworkPlayScene.TouchPoint) {
            NetworkPlayScene.TouchPoint touchPoint = (NetworkPlayScene.TouchPoint) object;
            // Copies the coordinates instead of replacing the object, so render keeps reading the
            // same remotePoint instance.
            hostButtonListener.scene.remotePoint.x = touchPoint.x;
            hostButtonListener.scene.remotePoint.y = touchPoint.y;
        }
    }
}
