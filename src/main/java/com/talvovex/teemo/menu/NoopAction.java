/*
 * An action whose act does no work and always returns false, so it never reports itself finished.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;

class NoopAction extends Action {
	final PanelMoveRunnable owner;
	
	NoopAction(PanelMoveRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean act(float delta) {
		return false;
	}
}
