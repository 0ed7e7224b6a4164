/*
 * prepareConnection runs this task. It starts the server's update thread and binds TCP 50011 and
 * UDP 50012, the ports ClientConnectTask connects to. The UDP port is also the one
 * ClientButtonListener's discoverHost sends to.
 */
package com.talvovex.teemo.menu;

import com.esotericsoftware.kryonet.Server;

import java.io.IOException;

class ServerStartTask implements Runnable {
    final ServerButtonListener serverButtonListener;
    private final Server server;

    ServerStartTask(ServerButtonListener serverButtonListener, Server server) {
        this.serverButtonListener = serverButtonListener;
        this.server = server;
    }

    @Override
    public void run() {
        server.start();

        try {
            // A bind failure, for example a port already in use, is only printed. The update
            // thread started above keeps running with no bound ports.
            server.bind(50011, 50012);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
