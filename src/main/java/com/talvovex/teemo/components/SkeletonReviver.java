package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Revives, for the given side, a skeleton found within the radius.
 */
public class SkeletonReviver extends Component {
	int side = 0;
	float radius = 0;

	public SkeletonReviver(int side, float radius) {
		this.side = side;
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public int getSide() {
		return side;
	}
}
