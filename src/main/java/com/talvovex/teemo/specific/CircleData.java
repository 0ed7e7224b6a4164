package com.talvovex.teemo.specific;

/**
 * A circle of a level (static obstacle, parking place or spawn place): centre (ox, oy) and radius.
 */
public class CircleData {
	public float ox = 0;
	public float oy = 0;
	public float radius = 0;

	private CircleData() {
	}

	public CircleData(float ox, float oy, float radius) {
		this.ox = ox;
		this.oy = oy;
		this.radius = radius;
	}
}
