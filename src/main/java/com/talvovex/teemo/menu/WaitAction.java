package com.talvovex.teemo.menu;

import com.badlogic.gdx.scenes.scene2d.Action;

class WaitAction extends Action {
    final ResetGemDialog og;

    WaitAction(ResetGemDialog dialog) {
        og = dialog;
    }

    @Override
    public boolean act(float delta) {
        return false;
    }
}
