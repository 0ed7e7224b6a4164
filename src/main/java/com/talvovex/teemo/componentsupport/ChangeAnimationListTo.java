/*
 * Visual command that points a visual's existing animator at a new frame list and pivot, then
 * returns the same visual for chaining.
 */
package com.talvovex.teemo.componentsupport;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Visual.VisualCommand;

public class ChangeAnimationListTo implements VisualCommand {
	TextureRegion[] animationList = null;
	float dx = 0.0f;
	float dy = 0.0f;
	
	public ChangeAnimationListTo(TextureRegion[] animationList, float dx,
			float dy) {
		super();
		this.animationList = animationList;
		this.dx = dx;
		this.dy = dy;
	}


	@Override
	public Visual execute(Visual visual) {
		// Works on the animator the visual already has; the pivot is set first and the frame list
		// second, both on that one object.
		visual.animator().setPivot(dx, dy).setAnimationList(animationList);
		return visual;
	}
	
}
