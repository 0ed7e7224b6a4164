package com.talvovex.teemo.menu;

import com.talvovex.teemo.common.Director;

class ResetConfirmAction implements Runnable {
    final ResetGemDialog og;

    ResetConfirmAction(ResetGemDialog dialog) {
        og = dialog;
    }

    /**
     * Resets the parent's gems, then closes the dialog at once without the slide-out.
     */
    public void run() {

        og.parent.resetGems();
        Director.closeChildScene();
    }
}
