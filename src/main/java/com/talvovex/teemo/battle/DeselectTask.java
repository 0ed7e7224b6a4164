/*
 * Deferred action that clears the PlaceMenuSystem's selected entity, sets the given entity's
 * Selection to unselected and hides the house table.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.Selection;

class DeselectTask implements Runnable {
	private final Entity entity;
	final PlaceMenuSystem outer;

	DeselectTask(PlaceMenuSystem placeMenuSystem, Entity entity) {
		this.outer = placeMenuSystem;
		this.entity = entity;
	}

	@Override
	public void run() {
		outer.selectedEntity = null;
		// Requires the entity to still have a Selection component.
		Selection selection = outer.selectionMapper.get(entity);
		selection.setSelected(false);
		outer.hideTable(outer.houseTable);
	}
}
