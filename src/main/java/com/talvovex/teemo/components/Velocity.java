/*
 * Stores a velocity vector; set replaces both components together, while setX and setY change one
 * axis only.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Units per second; starts at rest.
 */
public class Velocity extends Component {
	float x = 0;
	float y = 0;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
