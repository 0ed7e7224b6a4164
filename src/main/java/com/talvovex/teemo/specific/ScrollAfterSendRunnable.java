/*
 * Delayed step after sending chat that scrolls the chat pane to the bottom, if the pane exists.
 */
package com.talvovex.teemo.specific;

class ScrollAfterSendRunnable implements Runnable {

    final SendChatMessageRunnable runnable;

    ScrollAfterSendRunnable(SendChatMessageRunnable o) {
        this.runnable = o;
    }

    @Override
    public void run() {
        if (runnable.levelUI.chatScrollPane != null) {
            runnable.levelUI.chatScrollPane.setScrollPercentY(1);
        }
    }
}
