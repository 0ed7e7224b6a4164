/*
 * An Image positioned from an anchor: x from the region's center, left or right edge as chosen,
 * and y always from the vertical center.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AlignImage extends Image {
	TextureRegion region;
	Helper.SimpleAlign align;

	public AlignImage(TextureRegion region, float x, float y) {
		this(region, x, y, Helper.SimpleAlign.CENTER);
	}

	public AlignImage(TextureRegion region, float x, float y, Helper.SimpleAlign align) {
		super(new TextureRegionDrawable(region));
		this.region = region;
		this.align = align;
		// Integer division truncates, so a 33x33 region gets origin 16,16.
		setOrigin(this.region.getRegionWidth() / 2,
				this.region.getRegionHeight() / 2);
		setX(x);
		setY(y);
	}

	@Override
	public void setDrawable(Drawable drawable) {
		super.setDrawable(drawable);
		// The region is updated so later setX and setY use the new size. Other drawable types keep
		// the old region's size.
		if (drawable instanceof TextureRegionDrawable) {
			this.region = ((TextureRegionDrawable) drawable).getRegion();
		}
	}

	@Override
	public void setX(float x) {
		switch (align) {
		case CENTER:
			// With width 65 and x 100, the actor's x becomes 68, since half of 65 truncates to 32.
			super.setX(x - region.getRegionWidth() / 2);
			break;
		case LEFT:
			super.setX(x);
			break;
		case RIGHT:
			super.setX(x - region.getRegionWidth());
			break;
		}
	}

	@Override
	public void setY(float y) {
		super.setY(y - region.getRegionHeight() / 2);
	}
}
