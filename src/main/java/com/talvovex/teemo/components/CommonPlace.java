/*
 * Marks a place with a parking index, -1 by default, and a type meant to be one of NORMAL,
 * HOUSE_ONLY, TOWER_ONLY or DESTROY_HOUSE_ONLY, NORMAL by default. The setters accept any int and
 * return this for chaining.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class CommonPlace extends Component {
	public static final int NORMAL = 0;
	public static final int HOUSE_ONLY = 1;
	public static final int TOWER_ONLY = 2;
	public static final int DESTROY_HOUSE_ONLY = 3;
	
	int parkingPlaceIndex = -1;
	int placeType = NORMAL;
	
	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}
	
	public int getPlaceType() {
		return placeType;
	}
	
	public CommonPlace setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
		return this;
	}
	
	public CommonPlace setPlaceType(int placeType) {
		this.placeType = placeType;
		return this;
	}
}
