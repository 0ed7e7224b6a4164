/*
 * Holds one mutable boolean reinforce flag for an entity.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Reinforce extends Component {

	boolean isReinforce = false;
	
	public Reinforce(boolean isReinforce) {
		this.isReinforce = isReinforce;
	}

	public boolean isReinforce() {
		return isReinforce;
	}
	
	public void setReinforce(boolean isReinforce) {
		this.isReinforce = isReinforce;
	}
}
