/*
 * Draws every entity's Hud once per world update inside a single SpriteBatch pass that uses the
 * given camera's projection. The batch is set up in begin, drawn into for each entity, and flushed
 * in end.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.components.Hud;

public class HudSystem extends EntitySystem {

	@Mapper
	private ComponentMapper<Hud> hudMapper;

	private OrthographicCamera camera = null;

	private SpriteBatch spriteBatch = null;

	public HudSystem(OrthographicCamera camera) {
		super(Aspect.getAspectForAll(Hud.class));
		this.camera = camera;
	}

	/**
	 * The projection is refreshed every frame, so camera moves show up in the HUD.
	 */
	@Override
	protected void begin() {
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void end() {
		spriteBatch.end();
	}

	/**
	 * Frees the batch. Whoever discards the system calls this on the GL thread.
	 */
	public void dispose() {
		spriteBatch.dispose();
	}

	/**
	 * The batch is created here, so begin must not run before the world has initialized the
	 * system.
	 */
	@Override
	protected void initialize() {
		spriteBatch = new SpriteBatch();
	}

	/**
	 * Each Hud draws itself into the shared batch, which is already begun.
	 */
	@Override
	protected void processEntities(ImmutableBag<Entity> entitites) {
		final int size = entitites.size();
		for (int i = 0; i < size; i++) {
			Entity e = entitites.get(i);
			Hud hud = hudMapper.get(e);
			hud.draw(camera, spriteBatch);
		}
	}

	
}
