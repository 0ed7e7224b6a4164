/*
 * Detaches the menu item's actor from its parent, then clears every action queued on it, including
 * this one.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;

class RemoveActorAction extends Action {

	@Override
	public boolean act(final float delta) {
		owner.actor.remove();
		owner.actor.clearActions();
		return false;
	}

	final UpgradeScene.MenuItem owner;

	RemoveActorAction(final UpgradeScene.MenuItem menuItem) {
		this.owner = menuItem;
	}

}
