/*
 * Scene2d action that does nothing; returning false means it never reports itself finished.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.ExtendedScene;

class WaitAction extends Action {
    final ExtendedScene owner;

    WaitAction(ExtendedScene scene) {
        owner = scene;
    }

    @Override
    public boolean act(float delta) {
        return false;
    }
}
