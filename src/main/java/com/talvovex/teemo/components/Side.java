/*
 * Holds an entity's integer side number, read and replaced through plain accessors.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Side extends Component {
	int side = 0;

	public Side(int side) {
		this.side = side;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}
}
