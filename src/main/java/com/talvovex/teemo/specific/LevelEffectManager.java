/*
 * Keeps particle effects from pools, advances them and draws them in world coordinates through the
 * given camera. The first constructor creates the in-level effect pools, and the two-argument
 * constructor creates either the menu pool or the background and planet pools. Each play method
 * takes an effect from one pool, places it and adds it to effects. Effects in that list are freed
 * back to their pool once complete. Fire effects sit in a separate list: update advances them and
 * render draws them, but neither method removes them, and callers reach that list through
 * getEffectsFire.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.common.ResourceManager;

import java.util.Iterator;
import java.util.LinkedList;

public class LevelEffectManager {

	OrthographicCamera camera = null;
	SpriteBatch batch = null;
	ParticleEffectPool levelUpPool = null;
	ParticleEffectPool hearthPool = null;
	ParticleEffectPool dustPool = null;
	ParticleEffectPool thunderPool = null;
	ParticleEffectPool unitLevelupPool = null;
	ParticleEffectPool firePool = null;
	ParticleEffectPool destroyPool = null;
	
	ParticleEffectPool background = null;
	ParticleEffectPool menu = null;
	ParticleEffectPool select_planet = null;
	ParticleEffectPool planet = null;
	
	/**
	 * One-shot effects; update frees each finished effect and takes it off the list.
	 */
	LinkedList<PooledEffect> effects = new LinkedList<PooledEffect>();
	/**
	 * Fire effects are kept here, so the completion check in update never frees them.
	 */
	LinkedList<PooledEffect> effectsFire = new LinkedList<PooledEffect>();
	
	public LevelEffectManager(OrthographicCamera camera) {
		super();
		this.camera = camera;

		batch = new SpriteBatch();

		// Each pool starts with room for 1 effect and keeps at most 5 freed effects; obtain makes
		// a new one when none are free.
		levelUpPool = new ParticleEffectPool(ResourceManager.levelUpEffect, 1, 5);
		hearthPool = new ParticleEffectPool(ResourceManager.hearthEffect, 1, 5);
		dustPool = new ParticleEffectPool(ResourceManager.dustEffect, 1, 5);
		// The thunder pool keeps up to 100 freed effects instead of 5.
		thunderPool = new ParticleEffectPool(ResourceManager.thunderEffect, 1, 100);
		unitLevelupPool = new ParticleEffectPool(ResourceManager.unitLevelupEffect, 1, 5);
		firePool = new ParticleEffectPool(ResourceManager.fireTower, 1, 5);
		destroyPool = new ParticleEffectPool(ResourceManager.destroyEffect, 1, 5);
	}
	
	public LevelEffectManager(OrthographicCamera camera, boolean menuEffect) {
		super();
		this.camera = camera;

		batch = new SpriteBatch();

		// Only the pools for the chosen set are created; the other pool fields stay null.
		if(menuEffect){
			menu = new ParticleEffectPool(ResourceManager.menu_eff, 1, 2);
		}else{
			background = new ParticleEffectPool(ResourceManager.background_eff,1,2);
			select_planet = new ParticleEffectPool(ResourceManager.select_planet_eff,1,2);
			planet = new ParticleEffectPool(ResourceManager.planet_eff,1,2);
		}
		
	}

	/**
	 * Every one-shot play method goes through this so that update later frees the effect.
	 */
	private ParticleEffect add(PooledEffect effect) {
		effects.add(effect);
		return effect;
	}

	public LinkedList<PooledEffect> getEffectsFire() {
		return effectsFire;
	}
	public ParticleEffect playBackground(float x, float y) {
		ParticleEffect effect = add(background.obtain());
		effect.setPosition(x, y);
		return effect;
	}
	/**
	 * Uses the same effect as playLevelUp.
	 */
	public ParticleEffect playBuildingDone(float x, float y) {
		return playLevelUp(x, y);
	}

	public ParticleEffect playDestroy(float x, float y) {
		ParticleEffect effect = add(destroyPool.obtain());
		effect.setPosition(x, y);
		return effect;
	}

	public ParticleEffect playDust(float x, float y) {
		ParticleEffect effect = add(dustPool.obtain());
		effect.setPosition(x, y);
		return effect;
	}
	/**
	 * Takes an effect from the fire pool and puts it in effectsFire, not in effects. With
	 * fireAngle 90, each emitter's high angle range becomes -135 to -45 and its low angle becomes
	 * -90. The maximum speed comes from the level values.
	 */
	public PooledEffect playFire(LevelValues levelValues,float x, float y, float fireAngle) {
		PooledEffect effect = firePool.obtain();
		effectsFire.add(effect);
		effect.setPosition(x, y);
		for (int i = 0; i < effect.getEmitters().size; i++) {
			effect.getEmitters().get(i).getAngle().setHigh(-45f-fireAngle, 45f-fireAngle);
			effect.getEmitters().get(i).getAngle().setLow(-fireAngle);
			effect.getEmitters().get(i).getVelocity().setHighMax(levelValues.f(U.KF_FIREFLAME_RANGE));
		}

		return effect;
	}
	/**
	 * Applies the same angle math as playFire to an effect that is already playing, without
	 * changing its position or speed.
	 */
	public void playRoataionFire(float fireAngle,ParticleEffect effect) {
		for (int i = 0; i < effect.getEmitters().size; i++) {
			effect.getEmitters().get(i).getAngle().setHigh(-45f-fireAngle, 45f-fireAngle);
			effect.getEmitters().get(i).getAngle().setLow(-fireAngle);
		}
	}

	public ParticleEffect playHearth(float x, float y) {
		ParticleEffect effect = add(hearthPool.obtain());
		effect.setPosition(x, y);
		return effect;
	}

	public ParticleEffect playLevelUp(float x, float y) {
		ParticleEffect effect = add(levelUpPool.obtain());
		effect.setPosition(x, y);
		return effect;
	}
	
	public ParticleEffect playMenu(float x, float y) {
		ParticleEffect effect = add(menu.obtain());
		effect.setPosition(x, y);
		return effect;
	}
	
	public ParticleEffect playPlanet(float x, float y) {
		ParticleEffect effect = add(planet.obtain());
		effect.setPosition(x, y);
		return effect;
	}

	public ParticleEffect playSelectPlanet(float x, float y) {
		ParticleEffect effect = add(select_planet.obtain());
		effect.setPosition(x, y);
		return effect;
	}
	public ParticleEffect playThunder(float x, float y) {
		ParticleEffect effect = add(thunderPool.obtain());
		effect.setPosition(x, y);
		return effect;
	}

	public ParticleEffect playUnitLevelUp(float x, float y) {
		ParticleEffect effect = add(unitLevelupPool.obtain());
		effect.setPosition(x, y);
		return effect;
	}

	/**
	 * Only takes the effect off the list; it is not freed, so update will no longer advance it,
	 * draw it or return it to its pool.
	 */
	public void remove(PooledEffect effect) {
		effects.remove(effect);
	}

	public void render() {
		// Sets the camera's combined matrix on every call, so effects are drawn at world positions
		// as the camera moves.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for (ParticleEffect effect : effects) {
			effect.draw(batch);
		}
		// Fire effects are drawn after the one-shot effects, so they appear on top of them.
		for (ParticleEffect effect : effectsFire) {
			effect.draw(batch);
		}
		batch.end();
	}

	public void update(float deltaTime) {
		// Uses the iterator to remove items, because removing from the list inside a for-each loop
		// would throw ConcurrentModificationException.
		Iterator<PooledEffect> iter = effects.iterator();
		while (iter.hasNext()) {
			PooledEffect effect = iter.next();
			effect.update(deltaTime);
			if (effect.isComplete()) {
				// free returns the effect to the pool it came from before it leaves the list.
				effect.free();
				iter.remove();
			}
		}
		for (PooledEffect effect : effectsFire) {
			effect.update(deltaTime);
			for (int i = 0; i < effect.getEmitters().size; i++) {
				// Writes each emitter's current high and low angle bounds back onto itself after
				// the update.
				effect.getEmitters().get(i).getAngle().setHigh(effect.getEmitters().get(i).getAngle().getHighMin(),effect.getEmitters().get(i).getAngle().getHighMax());
				effect.getEmitters().get(i).getAngle().setLow(effect.getEmitters().get(i).getAngle().getLowMin());
			}
		}
	}
}
