/*
 * A runnable whose run does nothing, holding only a menu reference.
 */
package com.talvovex.teemo.battle;

class EmptyRunnable implements Runnable {
    final PlaceMenuSystem _pmenu;

    EmptyRunnable(PlaceMenuSystem pmenu) {
        _pmenu = pmenu;
    }

    @Override
    public void run() {
    }
}
