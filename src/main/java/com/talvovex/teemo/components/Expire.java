package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Seconds left before ExpireSystem deletes the entity.
 */
public class Expire extends Component {
	float delay = 0;

	public Expire(float delay) {
		this.delay = delay;
	}

	public float getDelay() {
		return delay;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}
}
