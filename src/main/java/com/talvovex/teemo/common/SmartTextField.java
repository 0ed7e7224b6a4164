package com.talvovex.teemo.common;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * The full-width copy of a chat field at the top of the screen, kept above the onscreen keyboard.
 */
public class SmartTextField extends TextField {

	public SmartTextField(String text, TextFieldStyle style) {
		super(text, style);
	}

	public void hideNow() {
		setVisible(false);
	}
}
