package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Melee hits also damage everything within this radius of the target.
 */
public class SpreadDamage extends Component {
	float radius = 0;

	public SpreadDamage(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
