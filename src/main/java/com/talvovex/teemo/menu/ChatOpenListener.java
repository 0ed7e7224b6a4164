/*
 * Opens the chat screen as a child scene when the chat image is pressed, giving it the scene's
 * connection and its stored chat lines.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.Director;

class ChatOpenListener extends InputListener {

    final PreBattleScene owner;

    ChatOpenListener(PreBattleScene owner) {
        this.owner = owner;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
            int button) {
        Director.setChildScene(new NetMessages(owner.connection,
                owner.chatMessages));
        // The base listener's return value decides whether this listener keeps receiving the rest
        // of the touch.
        return super.touchDown(event, x, y, pointer, button);
    }

}
