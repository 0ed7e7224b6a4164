/*
 * A scene2d action that closes the director's current child scene when it acts; ResetGemDialog
 * schedules it after its slide-out.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.talvovex.teemo.common.Director;

class CloseSceneAction extends Action {
    final ResetGemDialog owner;

    CloseSceneAction(ResetGemDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean act(float delta) {
        Director.closeChildScene();
        return false;
    }
}
