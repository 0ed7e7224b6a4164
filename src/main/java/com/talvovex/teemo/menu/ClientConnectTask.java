/*
 * prepareConnection runs this task only after it has registered the message classes and attached
 * the lobby listener. The task starts the client's update thread and connects to the discovered
 * host on TCP 50011 and UDP 50012, the ports ServerStartTask binds.
 */
package com.talvovex.teemo.menu;

import com.esotericsoftware.kryonet.Client;

import java.io.IOException;
import java.net.InetAddress;

class ClientConnectTask implements Runnable {
    final ClientButtonListener clientButtonListener;
    private final Client client;
    private final InetAddress address;

    ClientConnectTask(ClientButtonListener clientButtonListener, Client client, InetAddress address) {
        this.clientButtonListener = clientButtonListener;
        this.client = client;
        this.address = address;
    }

    @Override
    public void run() {
        // KryoNet needs its update thread running during connect to finish the handshake, so
        // start() comes first.
        client.start();
        try {
            // The timeout is 500 ms. On failure the exception is only printed, so
            // LobbyConnectionListener.connected never fires and the lobby stays shown.
            client.connect(500, address, 50011, 50012);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
