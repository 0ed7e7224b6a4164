package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Position, rotation (radians) and draw depth. While zFollowY is set the depth follows y (z = -y),
 * so a unit lower on the map is drawn in front; otherwise z is fixed. Entities are ordered by
 * z - dz, a larger value in front.
 */
public class Transform extends Component {
	float x = 0;
	float y = 0;
	float z = 0;
	float dz = 0;
	float angle = 0;
	boolean zFollowY = true;

	public Transform(float x, float y) {
		this(true, x, y, 0, 0);
	}

	public Transform(float x, float y, float angle) {
		this(true, x, y, 0, angle);
	}

	public Transform(boolean zFollowY, float x, float y, float z) {
		this(zFollowY, x, y, z, 0);
	}

	public Transform(boolean zFollowY, float x, float y, float z, float angle) {
		this.zFollowY = zFollowY;
		this.x = x;
		this.y = y;
		this.z = z;
		this.angle = angle;
	}

	public float getAngle() {
		return angle;
	}

	public float getDz() {
		return dz;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return zFollowY ? -y : z;
	}

	public boolean isZFollowY() {
		return zFollowY;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public Transform setDz(float dz) {
		this.dz = dz;
		return this;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setZ(float z) {
		this.z = z;
	}

	public void setZFollowY(boolean zFollowY) {
		this.zFollowY = zFollowY;
	}
}
