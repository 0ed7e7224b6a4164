/*
 * Keyboard and touch listener for the chat text field that refreshes LevelUI's helper field on
 * each key and sends on Enter.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.S;

class ChatInputListener extends InputListener {

	final LevelUI levelUI;

	ChatInputListener (LevelUI levelUI) {
		this.levelUI = levelUI;
	}

	@Override
	public boolean keyTyped (InputEvent event, char character) {
		// Runs for every typed character, before the Enter check.
		levelUI.setSmartTextField(levelUI.text);
		levelUI.setTextSubStringMessage();
		// Both '\n' and '\r' count as Enter; the keyboard and smart field are hidden before
		// sendJob runs.
		if (character == '\n' || character == '\r') {
			levelUI.text.getOnscreenKeyboard().show(false);
			if (levelUI.mSmartTextField != null) levelUI.mSmartTextField.hideNow();
			if (levelUI.sendJob != null) {
                levelUI.sendJob.run();
            }
		}
		return super.keyTyped(event, character);
	}

	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
        // Only the exact placeholder text is cleared, so text the user typed is kept.
        if (levelUI.text.getText().equals(S.message_chatbox_begin)) {
            levelUI.text.setText("");
        }
        return super.touchDown(event, x, y, pointer, button);
	}
}
