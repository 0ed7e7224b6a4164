/*
 * Countdown: decreaseLiveTime subtracts each delta, and isFinish is true once the time is at or
 * below zero, e.g. 0.5 - 0.3 - 0.3 = -0.1.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Blood extends Component {
	float timeLoseBlood = 0;
	
	public Blood(float timeLoseBlood) {
		this.timeLoseBlood = timeLoseBlood;
	}

	public void decreaseLiveTime(float delta) {
		timeLoseBlood -= delta;
	}
	
	public float getTimeLoseBlood() {
		return timeLoseBlood;
	}
	
	public boolean isFinish() {
		return timeLoseBlood <= 0;
	}
}
