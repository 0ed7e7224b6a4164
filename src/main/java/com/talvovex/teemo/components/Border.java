/*
 * Component holding an integer kind and a radius, both fixed at construction.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Border extends Component {
	int kind = 0;
	float radius = 0;
	
	public Border(int kind, float radius) {
		this.kind = kind;
		this.radius = radius;
	}

	public int getKind() {
		return kind;
	}

	public float getRadius() {
		return radius;
	}
}
