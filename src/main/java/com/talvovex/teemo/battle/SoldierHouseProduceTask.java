/*
 * Deferred action that queues a soldier-house build on the owning PlaceMenuSystem, using the side,
 * depth and entity it was built with, then hides that system's house table.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.ProduceDef;

class SoldierHouseProduceTask implements Runnable {
	private final int playerSide;
	private final Transform transform;
	private final int depth;
	private final Entity entity;
	final PlaceMenuSystem outer;

	SoldierHouseProduceTask(PlaceMenuSystem placeMenuSystem, int playerSide, Transform transform, int depth,
			Entity entity) {
		this.outer = placeMenuSystem;
		this.playerSide = playerSide;
		this.transform = transform;
		this.depth = depth;
		this.entity = entity;
	}

	@Override
	public void run() {
		// The position is read from the transform when the task runs, not when the task was
		// created.
		outer.addBuildCommand(ProduceDef.ProductType.SoldierHouse, playerSide, transform.getX(), transform.getY(), depth, entity);
		outer.hideTable(outer.houseTable);
	}
}
