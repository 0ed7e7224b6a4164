/*
 * Marks an entity as a manual-aim target belonging to a given side.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class ManualAimTarget extends Component {
	
	int side = 0;

	public ManualAimTarget(int side) {
		super();
		this.side = side;
	}

	public int getSide() {
		return side;
	}

}
