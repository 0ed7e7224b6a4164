/*
 * Visual command that swaps a visual's single texture region and offset for the stored ones, then
 * returns that visual.
 */
package com.talvovex.teemo.componentsupport;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Visual.VisualCommand;

public class ChangeVisualTo implements VisualCommand {
	TextureRegion textureRegion = null;
	float dx = 0.0f;
	float dy = 0.0f;
	
	public ChangeVisualTo(TextureRegion textureRegion, float dx, float dy) {
		super();
		this.textureRegion = textureRegion;
		this.dx = dx;
		this.dy = dy;
	}

	public Visual execute(Visual visual) {
		visual.setup(textureRegion, dx, dy);
		return visual;
	}
}
