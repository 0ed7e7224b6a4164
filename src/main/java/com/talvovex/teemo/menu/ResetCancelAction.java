/*
 * Cancel callback that slides the panel to x 960, keeping its y; the dialog then closes itself.
 */
package com.talvovex.teemo.menu;

class ResetCancelAction implements Runnable {
    final ResetGemDialog owner;

    ResetCancelAction(ResetGemDialog dialog) {
    	owner = dialog;
    }

    public void run() {
    	owner.slideOut(960f, owner.panel.getY());
    }
}
