/*
 * Debug input for the particle test scene. Keys and touches change the selected emitter and its
 * target particle count, then rebuild the effect so it holds only that emitter. A adds 5
 * particles, B removes 5, a touch adds 100, Space cycles emitters, Enter restarts or winds down
 * the current one, and dragging moves the effect. Every handler returns false, so input still
 * reaches later processors.
 */
package com.talvovex.teemo.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;

class ParticleTestInputProcessor implements InputProcessor {
	final ParticleTestScene owner;
	ParticleTestInputProcessor(ParticleTestScene owner) {
		this.owner = owner;
	}
	@Override
	public boolean keyDown(int keycode) {
		ParticleEmitter emitter = owner.emitters.get(owner.selectedIndex);
		if (keycode == Keys.A) {
			owner.particleCount += 5;
		} else if (keycode == Keys.B) {
			owner.particleCount -= 5;
		} else if (keycode == Keys.SPACE) {
			// Wraps to index 0 after the last emitter; the newly selected emitter gets a low angle
			// of 45 and is restarted if it had finished.
			owner.selectedIndex = (owner.selectedIndex + 1) % owner.emitters.size;
			emitter = owner.emitters.get(owner.selectedIndex);
			emitter.getAngle().setLow(45);
			if (emitter.isComplete()) {
				emitter.reset();
			}
			// Seeds the count from the emitter's peak: an emission of 50 per second with a life of
			// 2000 ms gives 50 * 2000 / 1000 = 100 live particles.
			owner.particleCount = (int) (emitter.getEmission().getHighMax() * emitter.getLife().getHighMax() / 1000);
		} else if (keycode == Keys.ENTER) {
			emitter = owner.emitters.get(owner.selectedIndex);
			if (emitter.isComplete()) {
				emitter.reset();
			} else {
				emitter.allowCompletion();
			}
		} else {
			// Other keys leave the emitter and effect untouched.
			return false;
		}
		// Clamping at 0 keeps B from driving the count negative; once the count passes the pool
		// size, the pool becomes twice the count.
		owner.particleCount = Math.max(0, owner.particleCount);
		if (owner.particleCount > emitter.getMaxParticleCount()) emitter.setMaxParticleCount(owner.particleCount * 2);
		// Inverts the seed formula: 100 particles with a 2000 ms life give 100 / 2000 * 1000 = 50
		// per second, and the float life keeps the division from truncating.
		emitter.getEmission().setHigh(owner.particleCount / emitter.getLife().getHighMax() * 1000);
		owner.effect.getEmitters().clear();
		owner.effect.getEmitters().add(emitter);
		return false;
	}
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	@Override
	public boolean scrolled(int incrementAmount) {
		return false;
	}
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		ParticleEmitter emitter = owner.emitters.get(owner.selectedIndex);
		owner.particleCount += 100;
		System.out.println(owner.particleCount);
		owner.particleCount = Math.max(0, owner.particleCount);
		if (owner.particleCount > emitter.getMaxParticleCount()) emitter.setMaxParticleCount(owner.particleCount * 2);
		emitter.getEmission().setHigh(owner.particleCount / emitter.getLife().getHighMax() * 1000);
		owner.effect.getEmitters().clear();
		owner.effect.getEmitters().add(emitter);
		return false;
	}
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Screen y grows downward, so it is flipped to the effect's upward y.
		owner.effect.setPosition(screenX, Gdx.graphics.getHeight() - screenY);
		return false;
	}
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
