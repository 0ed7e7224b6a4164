package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * A touch circle of the given radius at (dx, dy) from the entity's Transform.
 */
public class Touchable extends Component {

	public static interface TouchableCommand {
		public void execute(Touchable touchable);
	}

	float dx = 0;
	float dy = 0;
	float radius = 0;

	public Touchable(float radius) {
		this(0, 0, radius);
	}

	public Touchable(float dx, float dy, float radius) {
		set(dx, dy, radius);
	}

	/**
	 * The point is relative to the Transform. A radius of 0 contains nothing.
	 */
	public boolean containsLocalPoint(float lx, float ly) {
		float ox = lx - dx;
		float oy = ly - dy;
		return ox * ox + oy * oy < radius * radius;
	}

	public float getDx() {
		return dx;
	}

	public float getDy() {
		return dy;
	}

	public float getRadius() {
		return radius;
	}

	public void set(float dx, float dy, float radius) {
		this.dx = dx;
		this.dy = dy;
		this.radius = radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
