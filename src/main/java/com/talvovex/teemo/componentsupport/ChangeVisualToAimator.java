/*
 * Visual command that takes one row of a frame grid, chosen by side, as a visual's image and
 * animation.
 */
package com.talvovex.teemo.componentsupport;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Visual.VisualCommand;

public class ChangeVisualToAimator implements VisualCommand {
	private TextureRegion[][] textureRegion = null;
	private float dx = 0.0f;
	private float dy = 0.0f;
	private int sideAsIndex = 0;
	
	public ChangeVisualToAimator(TextureRegion[][] textureRegion, int side, float dx, float dy) {
		super();
		this.textureRegion = textureRegion;
		this.dx = dx;
		this.dy = dy;
		this.sideAsIndex = side;
	}

	public Visual execute(Visual visual) {
		// The side picks the row, for example side 1 uses textureRegion[1] with [1][0] as the
		// first image; a side outside the grid throws ArrayIndexOutOfBoundsException.
		visual.setup(textureRegion[sideAsIndex][0], dx, dy);
		// Builds an animator over the same row starting at frame 0, then adds the frame order 3,
		// 1, 2, 0.
		visual.animator(textureRegion[sideAsIndex], 0).addSequence(3, 1, 2, 0);
		return visual;
	}
	
}
