/*
 * Client-side partner of HostConnectionListener. It logs the connection and appends any received
 * String or Integer to the scene's chatLog, where NetworkPlayScene.render draws it. Other message
 * types, such as TouchPoint, are ignored on this side.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class JoinConnectionListener extends Listener {
    final JoinButtonListener joinButtonListener;

    JoinConnectionListener(JoinButtonListener joinButtonListener) {
        this.joinButtonListener = joinButtonListener;
    }

    @Override
    public void connected(Connection connection) {
        Gdx.app.log("Networking", "client connected to server");
    }

    @Override
    public void received(Connection connection, Object object) {
        if (object instanceof String || object instanceof Integer) {
            Gdx.app.log("Networking", object.toString());
            joinButtonListener.scene.chatLog.add(object);
        }
    }
}
