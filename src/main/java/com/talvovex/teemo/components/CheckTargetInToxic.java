/*
 * Holds one integer count set at construction; getToxicTarget and setToxicTarget read and write
 * that same field.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class CheckTargetInToxic extends Component {
	
	int numberToxic = 0;
	
	public CheckTargetInToxic(int numberToxic) {
		this.numberToxic = numberToxic;
	}

	public int getToxicTarget() {
		return numberToxic;
	}

	public void setToxicTarget(int toxicTarget) {
		this.numberToxic = toxicTarget;
	}
}
