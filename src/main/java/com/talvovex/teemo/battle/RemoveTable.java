/*
 * Removes the given scene2d table from its parent when run. The stored menu reference is not used
 * by run.
 */
package com.talvovex.teemo.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

class RemoveTable implements Runnable {
    final PlaceMenuSystem _pmenu;
    private final Table _table;

    RemoveTable(PlaceMenuSystem pmenu, Table table) {
        _pmenu = pmenu;
        _table = table;
    }

    @Override
    public void run() {
        _table.remove();
    }

}
