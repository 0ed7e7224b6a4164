package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Share of the damage dealt that heals the attacker (0.25 = a quarter).
 */
public class LifeSteal extends Component {
	float percent = 0;

	public LifeSteal(float percent) {
		this.percent = percent;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}
}
