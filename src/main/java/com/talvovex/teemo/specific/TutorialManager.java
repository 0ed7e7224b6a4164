package com.talvovex.teemo.specific;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.common.ResourceManager;

import java.util.ArrayList;

/**
 * Runs the level's tutorial steps in order. A step waits for its delay of play time, then freezes
 * the world and shows its message with a hand over a map point until the player taps.
 */
public class TutorialManager extends InputAdapter {

	/**
	 * One step as stored in the level file: message, the map point the hand shows, and the seconds
	 * of play before the step appears.
	 */
	public static class TutorialStep {
		public String message = "";
		public float x = 0;
		public float y = 0;
		public float delay = 0;

		public TutorialStep() {
		}
	}

	private static final float HAND_FRAME_TIME = 0.3f;

	private OrthographicCamera camera = null;
	private ArrayList<TutorialStep> steps = null;
	private int currentStep = 0;
	private float waitedTime = 0;
	private float shownTime = 0;
	private SpriteBatch batch = null;

	public TutorialManager(OrthographicCamera camera,
			ArrayList<TutorialStep> steps, LevelShared levelShared) {
		this.camera = camera;
		this.steps = steps;
	}

	/**
	 * True while steps remain; waves wait for it to turn false.
	 */
	public boolean isHaveTutorial() {
		return steps != null && currentStep < steps.size();
	}

	private boolean isWaitingForTap() {
		return isHaveTutorial() && waitedTime >= steps.get(currentStep).delay;
	}

	/**
	 * Returns true while the current step is shown, which freezes the world for this frame.
	 */
	public boolean updateTutorial(float dt) {
		if (!isHaveTutorial()) {
			return false;
		}
		if (!isWaitingForTap()) {
			waitedTime += dt;
			return false;
		}
		shownTime += dt;
		return true;
	}

	public void render() {
		if (!isWaitingForTap()) {
			return;
		}
		if (batch == null) {
			batch = new SpriteBatch();
		}
		TutorialStep step = steps.get(currentStep);

		// The hand points at the step's map point, so it is drawn with the level camera.
		TextureRegion hand = ResourceManager.hand[(int) (shownTime / HAND_FRAME_TIME)
				% ResourceManager.hand.length];
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(hand, step.x - hand.getRegionWidth() / 2, step.y);
		batch.end();

		// The message box sits at the bottom centre of the 960x640 screen space.
		TextureRegion base = ResourceManager.tutorialMessageBase;
		float baseX = 480 - base.getRegionWidth() / 2;
		float baseY = 150;
		BitmapFont font = ResourceManager.font20NoStroke;
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 960, 640);
		batch.begin();
		batch.draw(base, baseX, baseY);
		font.drawWrapped(batch, step.message, baseX + 20, baseY
				+ base.getRegionHeight() - 20, base.getRegionWidth() - 40,
				BitmapFont.HAlignment.CENTER);
		batch.end();
	}

	public void dispose() {
		if (batch != null) {
			batch.dispose();
			batch = null;
		}
	}

	/**
	 * While a step is shown every touch belongs to it; a tap moves on to the next step.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return isWaitingForTap();
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (!isWaitingForTap()) {
			return false;
		}
		currentStep++;
		waitedTime = 0;
		shownTime = 0;
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return isWaitingForTap();
	}
}
