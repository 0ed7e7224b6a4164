package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Extra drawing SimpleButton paints under or over its texture, with the button's transform and
 * the data given with it.
 */
public interface ExtendedDrawable {
	void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY,
			float rotation, Color color, Object data);
}
