/*
 * A scene2d action that closes the Director's current child scene whenever it is acted on.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class ClosePopupAction extends Action {
	
	final LoseScene owner;
	
	ClosePopupAction(LoseScene owner) {
		this.owner = owner;
	}

	@Override
	public boolean act(float delta) {
		Director.closeChildScene();
		return false;
	}

}
