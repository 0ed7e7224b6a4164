/*
 * Delayed step after receiving chat that scrolls the chat pane to the bottom, if the pane exists.
 */
package com.talvovex.teemo.specific;

class ScrollToBottomRunnable implements Runnable {

    final ChatReceiveRunnable runnable;

    ScrollToBottomRunnable(ChatReceiveRunnable o) {
        this.runnable = o;
    }

    @Override
    public void run() {
        if (runnable.listener.levelUI.chatScrollPane != null) {
            runnable.listener.levelUI.chatScrollPane.setScrollPercentY(1);
        }
    }
}
