/*
 * Runnable that sends the typed chat text over TCP, shows it locally and then scrolls the log
 * down.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talvovex.teemo.menu.NetMessages;

class SendChatMessageRunnable implements Runnable {

    final LevelUI levelUI;

    SendChatMessageRunnable(LevelUI levelUI) {
        this.levelUI = levelUI;
    }

    @Override
    public void run() {
        String message = levelUI.getText();
        // Empty text is neither sent nor shown.
        if (message.length() > 0) {
            levelUI.connection.sendTCP(new NetMessages.ChatMessage(message));
            levelUI.setTextChat(message);
            // The scroll runs 0.1 s later as a stage action, not right away.
            levelUI.stage.addAction(Actions.delay(0.1f, Actions.run(new ScrollAfterSendRunnable(this))));
        }
    }
}
