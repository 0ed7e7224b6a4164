/*
 * Listens on the online scene's chat field. Each typed key first copies and trims the input
 * through the scene. Enter or carriage return also closes the on-screen keyboard, hides any smart
 * input and runs the scene's refresh task.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.S;

class ChatInputListener extends InputListener {
	final OnlineScene owner;
	ChatInputListener(OnlineScene owner) {
		this.owner = owner;
	}
	@Override
	public boolean keyTyped(InputEvent event, char character) {
		owner.copyInputState(owner.messageInput);
		owner.trimInput();
		if (character == '\n' || 
			character == '\r') {
			owner.messageInput.getOnscreenKeyboard().show(false);
			if (owner.smartInput != null)
				owner.smartInput.hideNow();
			owner.refreshTask.run();
		}
		return super.keyTyped(event, character);
	}
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Only the exact begin-chat placeholder is cleared, so text the player typed survives a
		// touch.
		if (owner.messageInput.getText().equals(S.message_chatbox_begin)) {
			owner.messageInput.setText("");
		}
		return super.touchDown(event, x, y, pointer, button);
	}
}
