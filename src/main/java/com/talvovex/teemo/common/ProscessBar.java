package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A frame with a fill drawn over it; the fill covers a ratio (0 to 1) of the width or of the
 * height, from the left or bottom edge.
 */
public class ProscessBar extends Actor {
	private final TextureRegion fill;
	private final TextureRegion frame;
	private float fillWidth;
	private float fillHeight;

	public ProscessBar(float x, float y, float width, float height,
			TextureRegion fill, TextureRegion frame) {
		this.fill = fill;
		this.frame = frame;
		setBounds(x, y, width, height);
		fillWidth = width;
		fillHeight = height;
	}

	/**
	 * Fills the bar by width.
	 */
	public void updageFrameUp(float ratio) {
		fillWidth = getWidth() * ratio;
		fillHeight = getHeight();
	}

	/**
	 * Fills the bar by height.
	 */
	public void updateFrameHeigh(float ratio) {
		fillWidth = getWidth();
		fillHeight = getHeight() * ratio;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(frame, getX(), getY(), getWidth(), getHeight());
		batch.draw(fill, getX(), getY(), fillWidth, fillHeight);
	}
}
