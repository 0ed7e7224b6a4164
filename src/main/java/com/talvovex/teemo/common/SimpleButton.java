/*
 * Image button that grows to 1.15x while pressed and runs onClick when released over itself. An
 * InputListener added in the four-argument constructor drives this. touchDown claims the button
 * for one pointer, starts the scale-up and may play the click sound. touchUp scales back, checks
 * the hit and frees the button. act copies the current scale to an optional following actor, and
 * draw can paint an ExtendedDrawable before or after the image.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SimpleButton extends AlignImage {
	/**
	 * Pressed and resting scales; SCALE_DURATION is the tween time in seconds both ways.
	 */
	public static final float SCALE_TOUCH = 1.15f;
	public static final float SCALE_NORMAL = 1f;
	public static final float SCALE_DURATION = 0.15f;

	Runnable onClick;
	/**
	 * True while one pointer holds the button; other touches are refused until touchUp.
	 */
	boolean isInTouch;
	private ExtendedDrawable drawable;
	private boolean isBeforeMainDraw;
	private Object drawableData;
	/**
	 * Whether touchDown plays the click sound; false unless setSoundTouch(true) is called.
	 */
	boolean isSoundTouch ;
	/**
	 * Actor whose scale is set from this button's X scale on every act.
	 */
	private Actor followingActor;

	public SimpleButton(TextureRegion texture, float width, float height) {
		this(texture, width, height, null);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (followingActor != null) {
			// Only the X scale is read, and it is applied to both axes of the follower.
			followingActor.setScale(getScaleX());
		}
	};

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// isBeforeMainDraw decides whether the extra drawable is painted under the image (first)
		// or over it (last). It receives the button's position, scale, rotation, colour and
		// drawableData.
		if (drawable != null && isBeforeMainDraw) {
			drawable.draw(batch, getX(), getY(), getScaleX(), getScaleY(),
					getRotation(), getColor(), drawableData);
		}

		super.draw(batch, parentAlpha);

		if (drawable != null && !isBeforeMainDraw) {
			drawable.draw(batch, getX(), getY(), getScaleX(), getScaleY(),
					getRotation(), getColor(), drawableData);
		}
	}

	public ExtendedDrawable getExtendedDrawable() {
		return drawable;
	}

	public Actor getFollowingActor() {
		return followingActor;
	}

	public Runnable getOnClick() {
		return onClick;
	}

	public boolean isSoundTouch() {
		return isSoundTouch;
	}

	public SimpleButton(TextureRegion texture, float width, float height,
			Runnable onClick) {
		super(texture, 0, 0);
		setSize(width, height);

		this.onClick = onClick;
		isInTouch = false;
		isSoundTouch = false;
		drawable = null;
		isBeforeMainDraw = false;
		drawableData = null;
		this.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning false leaves a second pointer unhandled while the first is still down.
				if (isInTouch)
					return false;
				isInTouch = true;

				SimpleButton target = (SimpleButton) event.getTarget();
				target.addAction(
						Actions.scaleTo(SCALE_TOUCH, SCALE_TOUCH, SCALE_DURATION));
				if(isSoundTouch)
				AudioManager.playSound(ResourceManager.sound_click);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				SimpleButton target = (SimpleButton) event.getTarget();
				target.addAction(
						Actions.scaleTo(SCALE_NORMAL, SCALE_NORMAL, SCALE_DURATION));
				// Runs only when the accepted pointer is released inside the button.
				if (SimpleButton.this.onClick != null
						&& SimpleButton.this.hit(x, y, true) != null) {
					SimpleButton.this.onClick.run();
				}
				// Cleared on every release, whether or not onClick ran, so the next touch is
				// accepted.
				isInTouch = false;
				
			}

		});
	
	
		
	}

	/**
	 * drawableData is handed back to the drawable on each draw call.
	 */
	public void setExtendedDrawable(ExtendedDrawable drawable,
			boolean isBeforeMainDraw, Object drawableData) {
		this.drawable = drawable;
		this.isBeforeMainDraw = isBeforeMainDraw;
		this.drawableData = drawableData;
	}

	public void setFollowingActor(Actor followingActor) {
		this.followingActor = followingActor;
	}

	public void setOnClick(Runnable onClick) {
		this.onClick = onClick;
	}
	public void setSoundTouch(boolean isSoundTouch){
		this.isSoundTouch = isSoundTouch;
	}

}
