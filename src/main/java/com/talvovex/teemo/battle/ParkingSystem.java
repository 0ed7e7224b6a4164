/*
 * Sends idle units of either player side to a random spot inside their assigned parking circle and
 * stops them there. Each frame, every tracked entity is handled by its BattleData target and
 * parking flag. With no target and no parking flag, a seek starts and the flag is set. With no
 * target while parking, the unit is stopped once Steering reports the seek done. Gaining a target
 * clears the flag, so the next idle spell picks a fresh spot.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;

public class ParkingSystem extends EntitySystem {
	// ============================================================================
	// Mappers
	// ============================================================================

	@Mapper private ComponentMapper<Side> sideMapper;
	
	@Mapper private ComponentMapper<BattleData> battleDataMapper;

	@Mapper private ComponentMapper<Steering> steeringMapper;
	
	@Mapper private ComponentMapper<Transform> transformMapper;
	
	@Mapper private ComponentMapper<Visual> visualMapper;

	// ============================================================================
	// CONSTANTS
	// ============================================================================
	private final static float seekSpeed = 10f;
	// ============================================================================
	// Variable(s)
	// ============================================================================
	private ArrayList<CircleData> parkingPlaces = null;
	/**
	 * Entities of either player side, in insertion order; other matched entities are ignored.
	 */
	private Bag<Entity> parkingEntities = new Bag<Entity>();

	// ============================================================================
	// Ctor(s)
	// ============================================================================
	
	public ParkingSystem(ArrayList<CircleData> parkingPlaces) {
		super(
			Aspect.getAspectForAll(
				Side.class,
				BattleData.class,
				Steering.class,
				Transform.class,
				Visual.class
			)
		);
		// At least one parking place is required; null or an empty list raises an Error.
		this.parkingPlaces = parkingPlaces;
		if (parkingPlaces == null || parkingPlaces.size() == 0)
			throw new Error("There are no parking places");
	}
	
	/**
	 * Returning true makes the system process every frame.
	 */
	@Override
	protected boolean checkProcessing() {
		return true;
	}


	@Override
	protected void initialize() {

	}
	
	@Override
	protected void inserted(Entity e) {
		Side side = sideMapper.get(e);
		int sidei = side.getSide();
		if (sidei == U.PLAYER || sidei == U.PLAYER_SECOND) {
			parkingEntities.add(e);
		}
	}
	
	@Override
	protected void processEntities(ImmutableBag<Entity> es) {
		// Make parked Entities to seek them place
		int numParkedEntities = parkingEntities.size();
		for (int i = 0; i < numParkedEntities; ++i) {
			Entity parker = parkingEntities.get(i);
			BattleData battleData = battleDataMapper.get(parker);
			Entity target = battleData.getTarget();
			Steering steering = steeringMapper.get(parker);
			// Picks a point uniformly in the square centred on the circle with half-side radius.
			// For ox 100 and radius 20, x falls in [80, 120). getParkingPlaceIndex must be a valid
			// index into parkingPlaces.
			if (target == null && !battleData.isParking()) {
				CircleData parkingPlace = parkingPlaces.get(battleData.getParkingPlaceIndex());
				float newTargetX = parkingPlace.ox + (Global.rand.nextFloat() - .5f) * 2f * parkingPlace.radius;
				float newTargetY = parkingPlace.oy + (Global.rand.nextFloat() - .5f) * 2f * parkingPlace.radius;
				steering.seekPostion(newTargetX, newTargetY, seekSpeed);
				battleData.setParking(true);
			} else if (target == null && battleData.isParking()) {
				// Stops steering once the seek reports done, and calls helperPlayIdle(0.5f) when
				// the current play ID is not 0. Parking stays true, so no new spot is chosen while
				// the unit stays idle.
				if (steering.isSeeked()) {
					steering.cancelSeek();
					if (visualMapper.get(parker).animator().getCurrentPlayID() != 0) {
						visualMapper.get(parker).animator().helperPlayIdle(0.5f);
					}
				}
			} else if (target != null && battleData.isParking()) {
				// Clearing the flag lets the unit pick a new parking spot once its target is
				// dropped.
				battleData.setParking(false);
			}
		}
	}

	@Override
	protected void removed(Entity e) {
		parkingEntities.remove(e);
	}
}
