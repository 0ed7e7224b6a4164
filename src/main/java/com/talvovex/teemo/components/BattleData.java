/*
 * Per-entity combat state: the current target, an assigned parking place, a parking flag and a
 * kill count. The setters for target, parking place and kill count return this so they can be
 * chained, e.g. new BattleData().setTarget(e).setParkingPlaceIndex(2).
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class BattleData extends Component {
	
	/**
	 * -1 means no parking place is assigned; a new instance starts with it.
	 */
	public static final int PARK_PLACE_NONE = -1;
	
	Entity target = null;
	int parkingPlaceIndex = PARK_PLACE_NONE;
	boolean parking = false;
	int totalKilled = 0;
	
	public BattleData() {
		
	}

	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}
	
	public Entity getTarget() {
		return target;
	}
	
	public int getTotalKilled() {
		return totalKilled;
	}
	
	public void increaseKilled() {
		totalKilled++;
	}

	public boolean isParking() {
		return parking;
	}
	
	public BattleData setKilled(int totalKilled) {
		this.totalKilled = totalKilled;
		return this;
	}

	public void setParking(boolean parking) {
		this.parking = parking;
	}
	
	public BattleData setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
		return this;
	}

	public BattleData setTarget(Entity target) {
		this.target = target;
		return this;
	}
}
