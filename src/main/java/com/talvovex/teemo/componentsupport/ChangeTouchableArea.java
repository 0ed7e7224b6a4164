/*
 * Touchable command that moves and resizes a touchable's circular area to the stored offset and
 * radius.
 */
package com.talvovex.teemo.componentsupport;

import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Touchable.TouchableCommand;

public class ChangeTouchableArea implements TouchableCommand {
	float dx = 0.0f;
	float dy = 0.0f;
	float radius = 0.0f;
	
	public ChangeTouchableArea(float dx, float dy, float radius) {
		super();
		this.dx = dx;
		this.dy = dy;
		this.radius = radius;
	}

	@Override
	public void execute(Touchable touchable) {
		// A null touchable is skipped quietly instead of throwing.
		if (touchable != null)
			touchable.set(dx, dy, radius);
	}

	
}
