/*
 * Clears the menu's selected entity, unsets the selected flag on the given entity's selection
 * component, and hides the house table.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;

class ClearSelection implements Runnable {
    final PlaceMenuSystem _pmenu;
    private final Entity _aim;

    ClearSelection(PlaceMenuSystem pmenu, Entity aim) {
        _pmenu = pmenu;
        _aim = aim;
    }

    @Override
    public void run() {
        _pmenu.selectedEntity = null;
        _pmenu.selectionMapper.get(_aim).setSelected(false);
        _pmenu.hideTable(_pmenu.houseTable);
    }
}
