package com.talvovex.teemo.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;

/**
 * Test scene for one particle effect; the effect holds only the selected emitter at a time.
 */
public class ParticleTestScene extends ExtendedScene {
	
	// Input processor
	InputProcessor inputProcessor;
	
	// Batch
	private SpriteBatch batch = new SpriteBatch();
	
	// Effect
	ParticleEffect effect;
	/**
	 * All emitters loaded from the file; input swaps which one the effect draws.
	 */
	Array<ParticleEmitter> emitters;
	
	// Emitters
	int selectedIndex;
	float emitterScale;
	/**
	 * Starting count; input moves it in steps of 5 and 100, clamped at 0.
	 */
	int particleCount = 10;
	
	public ParticleTestScene() {
		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("data/test/test.p"), Gdx.files.internal("data/test"));
		// Integer division rounds the centre down on odd sizes, e.g. width 481 gives x = 240.
		effect.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() /2);
		// Copy the emitters before clearing the effect's list, then keep only the first in it.
		emitters = new Array<ParticleEmitter>(effect.getEmitters());
		effect.getEmitters().clear();
		effect.getEmitters().add(emitters.get(0));
		
		// Input processor
		inputProcessor = new ParticleTestInputProcessor(this);
		// The input processor takes the scene's place in its multiplexer, so it alone gets the input.
		getInputMultiplexer().removeProcessor(this);
		addInputProcessorFirst(inputProcessor);
	}
	
	public boolean isDebugMode() {
		return false;
	}

	@Override
	public boolean back() {
		Director.closeChildScene();
		return true;
	}

	@Override
	public void dispose() {
		batch.dispose();
		effect.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// If this is a dispose
		if (keycode == Keys.SPACE) effect.dispose();
		
		// Shift every emitter's angle by -20
		if (keycode == Keys.ENTER)
		for (int i = 0; i < effect.getEmitters().size; i++) {
			effect.getEmitters().get(i).getAngle().setHigh(
					effect.getEmitters().get(i).getAngle().getHighMin() - 20,
					effect.getEmitters().get(i).getAngle().getHighMax() - 20);
			effect.getEmitters().get(i).getAngle().setLow(
					effect.getEmitters().get(i).getAngle().getLowMin() - 20);
		}
		return super.keyDown(keycode);
	}
	
	@Override
	public void render() {
		// Setup projection
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		// Clear screen
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Draw emitter
		batch.begin();
		// The effect is advanced only in update(delta); drawing does not advance it.
		effect.draw(batch);	
		batch.end();
	}

	@Override
	public void update(float delta) {
		effect.update(delta);
		
		// Reapply each emitter's angle range
		for (int i = 0; i < effect.getEmitters().size; i++) {
			effect.getEmitters().get(i).getAngle().setHigh(
					effect.getEmitters().get(i).getAngle().getHighMin(),
					effect.getEmitters().get(i).getAngle().getHighMax());
			effect.getEmitters().get(i).getAngle().setLow(
					effect.getEmitters().get(i).getAngle().getLowMin());
		}
	}

}
