/*
 * Holds a select radius, fixed at construction and exposed only through a getter.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Editing extends Component {
	
	float selectRadius = 0;
	
	public Editing(float selectRadius) {
		this.selectRadius = selectRadius;
	}

	public float getSelectRadius() {
		return selectRadius;
	}

}
