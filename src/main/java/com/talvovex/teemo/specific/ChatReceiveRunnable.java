/*
 * Update-thread handler for one received chat message: appends it, animates the chat button and
 * keeps the log scrolled down.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class ChatReceiveRunnable implements Runnable {
    private final String message;

    final ChatReceiveListener listener;

    ChatReceiveRunnable(ChatReceiveListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.levelUI.setTextChat(message);
        // Bounces 10 units up and down, each half over 0.5 s, only while chat is closed and the
        // button has no running actions, so actions never stack.
        if (listener.levelUI.buttonChat != null && listener.levelUI.onpenChat == false
                && listener.levelUI.buttonChat.getActions().size == 0) {
            listener.levelUI.buttonChat.addAction(Actions.forever(Actions.sequence(
                    Actions.moveBy(0, 10, 0.5f),
                    Actions.moveBy(0, -10, 0.5f))));
        }
        // Scrolls only when already at the bottom (percent 1), so a reader who scrolled up stays
        // put.
        if (listener.levelUI.chatScrollPane != null
                && listener.levelUI.chatScrollPane.getScrollPercentY() == 1) {
            listener.levelUI.stage.addAction(Actions.delay(0.1f, Actions.run(new ScrollToBottomRunnable(this))));
        }
    }

}
