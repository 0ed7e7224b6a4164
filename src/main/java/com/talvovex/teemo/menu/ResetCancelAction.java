package com.talvovex.teemo.menu;

class ResetCancelAction implements Runnable {
    final ResetGemDialog og;

    ResetCancelAction(ResetGemDialog dialog) {
    	og = dialog;
    }

    /**
     * Slides the panel to x 960, off the right edge, keeping its y. The scene closes after the
     * slide.
     */
    public void run() {
    	og.slideOut(960f, og.panel.getY());
    }
}
