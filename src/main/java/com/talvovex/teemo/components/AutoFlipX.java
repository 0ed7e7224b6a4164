/*
 * Component that remembers an entity's last horizontal flip state, starting as not flipped.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class AutoFlipX extends Component {
	boolean lastFlip = false;
	
	public AutoFlipX() {
	}
	
	public boolean getLastFlip() {
		return lastFlip;
	}
	
	public void setLastFlip(boolean lastFlip) {
		this.lastFlip = lastFlip;
	}
}
