package com.talvovex.teemo.components;

import com.artemis.Component;

public class CriticalChance extends Component {
	float percent = 0;
	float criticalX = 1;
	
	int normalAttack = 0;

	public CriticalChance(float percent, float criticalX) {
		this.percent = percent;
		this.criticalX = criticalX;
	}
	
	public float getCriticalX() {
		return criticalX;
	}
	
	public float getPercent() {
		return percent;
	}

	public void increaseNormalAttack() {
		normalAttack++;
	}
	
	/**
	 * percent is a fraction, not a percentage, and the threshold is truncated. 0.3 needs 3 normal
	 * attacks, since 1/0.3 is 3.33. A percent above 1 gives 0, so every call is critical. A
	 * percent of 0 casts to Integer.MAX_VALUE. This method does not count attacks; only
	 * increaseNormalAttack does.
	 */
	public boolean useCritical() {
		// percent = 20% -> critical attack
		// normalAttack = 1 -> normal not use critical, normalAttack = normalAttack + 1
		// normalAttack = 2 -> normal not use critical, normalAttack = normalAttack + 1
		// normalAttack = 3 -> normal not use critical, normalAttack = normalAttack + 1
		// normalAttack = 4 -> normal not use critical, normalAttack = normalAttack + 1
		// normalAttack = 5 ->      use critical, normalAttack = 0
		
		// percent = 10% -> critical attack
		// ......
		// normalAttack = 9 -> normal not use critical, normalAttack = normalAttack + 1
		// normalAttack =10 ->      use critical, normalAttack = 0
		
		if (normalAttack >= (int)(1f/percent)) {
			normalAttack = 0;
			return true;
		} else {
			return false;
		}
		
	}
}
