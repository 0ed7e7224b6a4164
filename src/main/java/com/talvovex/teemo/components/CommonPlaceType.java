/*
 * Holds one place type integer, given at construction and replaceable through a setter that
 * returns this.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class CommonPlaceType extends Component {

	int placeType = 0;
	
	public CommonPlaceType(int placeType) {
		this.placeType = placeType;
	}
	
	public int getPlaceType() {
		return placeType;
	}
	
	public CommonPlaceType setPlaceType(int placeType) {
		this.placeType = placeType;
		return this;
	}
}
