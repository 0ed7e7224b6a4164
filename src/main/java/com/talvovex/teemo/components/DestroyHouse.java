/*
 * Wraps one boolean flag, set at construction and changeable later through setDestroyHouse.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class DestroyHouse extends Component {
	
	boolean isDestroyHouse = false;
	
	public DestroyHouse(boolean isDestroyHouse) {
		this.isDestroyHouse = isDestroyHouse;
	}
	
	public boolean getDestroyHouse() {
		return isDestroyHouse;
	}
	
	public void setDestroyHouse(boolean isDestroyHouse) {
		this.isDestroyHouse = isDestroyHouse;
	}
}
