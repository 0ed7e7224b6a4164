package com.talvovex.teemo.common;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

/**
 * A screen or dialog run by Director. Input reaches the scene through its multiplexer, which
 * holds the scene itself first; the input methods, InputAdapter's, take nothing.
 */
public abstract class ExtendedScene extends InputAdapter {
	private final InputMultiplexer inputMultiplexer;

	public ExtendedScene() {
		inputMultiplexer = new InputMultiplexer(this);
	}

	public void addInputProcessorFirst(InputProcessor processor) {
		inputMultiplexer.addProcessor(0, processor);
	}

	public void addInputProcessorLast(InputProcessor processor) {
		inputMultiplexer.addProcessor(processor);
	}

	public InputMultiplexer getInputMultiplexer() {
		return inputMultiplexer;
	}

	/**
	 * The scene above this one in Director's chain, or null.
	 */
	public ExtendedScene getChildScene() {
		return Director.getChildScene(this);
	}

	public abstract void update(float delta);

	public abstract void render();

	/**
	 * Sent the BACK/ESC key while top-most. false means not handled.
	 */
	public boolean back() {
		return false;
	}

	public void dispose() {
	}

	/**
	 * Called each time the scene becomes top-most.
	 */
	public void show() {
	}

	/**
	 * Starts the opening tweens on the manager; returns their length in milliseconds.
	 */
	public float transitionIn(TweenManager manager) {
		return 0;
	}

	/**
	 * Starts the closing tweens on the manager; the scene is disposed after the returned
	 * milliseconds.
	 */
	public float transitionOut(TweenManager manager) {
		return 0;
	}

	/**
	 * true stops the pause from reaching the scenes below.
	 */
	public boolean pause() {
		return false;
	}

	/**
	 * true stops the resume from reaching the scenes below.
	 */
	public boolean resume() {
		return false;
	}

	/**
	 * While this scene is a child, the scene below it is updated only when this returns false.
	 */
	public boolean isPreventUnderSceneUpdate() {
		return true;
	}
}
