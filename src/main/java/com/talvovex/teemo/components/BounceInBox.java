/*
 * Stores box edges in package-private fields that all start at 0; this class exposes them only
 * through getters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * The box BounceInBoxSystem keeps a moving entity in.
 */
public class BounceInBox extends Component {
	float leftX = 0;
	float bottomY = 0;
	float rightX = 0;
	float topY = 0;

	public float getBottomY() {
		return bottomY;
	}

	public float getLeftX() {
		return leftX;
	}

	public float getRightX() {
		return rightX;
	}

	public float getTopY() {
		return topY;
	}
}
