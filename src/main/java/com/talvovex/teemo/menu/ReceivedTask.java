/*
 * Runs on the update thread and passes one received payload to the owning scene's handleMessage.
 */
package com.talvovex.teemo.menu;

class ReceivedTask implements Runnable {
    final ConnectionListener ownerListener;
    private final Object payload;

    ReceivedTask(ConnectionListener owner, Object payload) {
        this.ownerListener = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        ownerListener.owner.handleMessage(payload);
    }
}
