/*
 * Holds a radius fixed at construction and a show flag that starts true and is the only value that
 * can change afterwards.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class DarkArea extends Component {
	boolean show = true;
	float radius = 0;
	
	public DarkArea(float radius) {
		this.radius= radius;
	}

	public float getRadius() {
		return radius;
	}

	public boolean isShow() {
		return show;
	}


	public void setShow(boolean show) {
		this.show = show;
	}
}
