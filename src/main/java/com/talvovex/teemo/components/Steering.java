package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

/**
 * What a unit moves toward. SeekSystem reads it and sets the seeked flag once the unit is within
 * the reach distance. A target entity with a fixed position uses the stored point instead of the
 * entity's own position.
 */
public class Steering extends Component {
	float maxSpeed = 0;
	boolean seeking = false;
	boolean seeked = false;
	Entity target = null;
	boolean targetAtPosition = false;
	float targetX = 0;
	float targetY = 0;
	float reachDistance = 0;

	public Steering(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	/**
	 * Stops seeking and forgets the target.
	 */
	public void cancelSeek() {
		seeking = false;
		seeked = false;
		target = null;
		targetAtPosition = false;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public float getReachDistance() {
		return reachDistance;
	}

	public Entity getTarget() {
		return target;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	/**
	 * Nothing turns steering off.
	 */
	public boolean isEnabled() {
		return true;
	}

	public boolean isSeeked() {
		return seeked;
	}

	public boolean isSeeking() {
		return seeking;
	}

	public boolean isTargetAtPosition() {
		return targetAtPosition;
	}

	/**
	 * Seeks a point with no target entity.
	 */
	public void seekPostion(float x, float y, float reachDistance) {
		start(null, true, x, y, reachDistance);
	}

	/**
	 * Seeks the target entity's current position.
	 */
	public void seekTarget(Entity target, float reachDistance) {
		start(target, false, 0, 0, reachDistance);
	}

	/**
	 * Seeks a fixed point (for example a spot on the target's border) while keeping the target.
	 */
	public void seekTargetAtPosition(Entity target, float reachDistance, float x, float y) {
		start(target, true, x, y, reachDistance);
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setSeeked(boolean seeked) {
		this.seeked = seeked;
	}

	private void start(Entity target, boolean targetAtPosition, float x, float y,
			float reachDistance) {
		this.seeking = true;
		this.seeked = false;
		this.target = target;
		this.targetAtPosition = targetAtPosition;
		this.targetX = x;
		this.targetY = y;
		this.reachDistance = reachDistance;
	}
}
