package com.talvovex.teemo.common;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

/**
 * Runs the scene chain: a root scene with child scenes pushed over it. Only the GL thread may call
 * it, apart from postRunOnUpdateThread. Chain changes take effect at once (the new top-most
 * scene's show() runs inside the call); removed scenes are disposed at the start of the next
 * update, so a scene can replace or close itself from inside its own update or input handling.
 */
public class Director {
	public static boolean showLoadingIcon = false;
	public static boolean showWaitingForOpponent = false;

	/** Root first, top-most last. */
	private static final ArrayList<ExtendedScene> scenes = new ArrayList<ExtendedScene>();
	/** Closed children still running their transitionOut, with the milliseconds left. */
	private static final ArrayList<ExtendedScene> closingScenes = new ArrayList<ExtendedScene>();
	private static final ArrayList<Float> closingTimes = new ArrayList<Float>();
	private static final ArrayList<ExtendedScene> scenesToDispose = new ArrayList<ExtendedScene>();
	private static final ArrayList<Runnable> updateThreadJobs = new ArrayList<Runnable>();

	private static TweenManager tweenManager;
	private static Notification notification;
	private static InputMultiplexer input;
	private static SpriteBatch batch;
	/** The last scene whose show() ran as top-most. */
	private static ExtendedScene shownScene;
	/** The scene whose update() is running, or null. */
	private static ExtendedScene updatingScene;

	/** The scene calls that go down the chain until a scene takes them. */
	private static final int PAUSE = 0;
	private static final int RESUME = 1;
	private static final int BACK = 2;

	/**
	 * Runs before the assets are loaded, so the icons are read only when drawn.
	 */
	public static void init() {
		tweenManager = new TweenManager();
		batch = new SpriteBatch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 960, 640);
		input = new InputMultiplexer(new SceneInput());
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(input);
	}

	/**
	 * The popup stage is drawn over every scene and gets input before them.
	 */
	public static void setNotification(Notification notification) {
		Director.notification = notification;
		input.addProcessor(0, notification);
	}

	/**
	 * Replaces the whole chain with scene; the old scenes are disposed.
	 */
	public static void changeScene(ExtendedScene scene) {
		clearChain();

		scenes.add(scene);
		scene.transitionIn(tweenManager);
		topChanged();
	}

	/**
	 * Pushes scene over the top-most scene.
	 */
	public static void setChildScene(ExtendedScene scene) {
		scenes.add(scene);
		scene.transitionIn(tweenManager);
		topChanged();
	}

	/**
	 * Pops the top-most scene; the root is never closed. A close asked again by the scene already
	 * closed, while its update still runs, does nothing.
	 */
	public static void closeChildScene() {
		if (scenes.size() < 2
				|| (updatingScene != null && !scenes.contains(updatingScene))) {
			return;
		}
		ExtendedScene child = scenes.remove(scenes.size() - 1);
		float time = child.transitionOut(tweenManager);
		if (time > 0) {
			closingScenes.add(child);
			closingTimes.add(time);
		} else {
			scenesToDispose.add(child);
		}
		topChanged();
	}

	public static Notification getNotification() {
		return notification;
	}

	public static ExtendedScene getTopMostScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	static ExtendedScene getChildScene(ExtendedScene scene) {
		int index = scenes.indexOf(scene);
		return (index >= 0 && index + 1 < scenes.size()) ? scenes.get(index + 1) : null;
	}

	/**
	 * May be called from any thread; job runs at the start of the next update on the GL thread.
	 */
	public static void postRunOnUpdateThread(Runnable job) {
		synchronized (updateThreadJobs) {
			updateThreadJobs.add(job);
		}
	}

	private static void topChanged() {
		Gdx.input.setInputProcessor(input);
		ExtendedScene top = getTopMostScene();
		if (top != null && top != shownScene) {
			shownScene = top;
			top.show();
		}
	}

	/**
	 * Every scene of the chain, top-most first, and every closing one is left to be disposed.
	 */
	private static void clearChain() {
		for (int i = scenes.size() - 1; i >= 0; i--) {
			scenesToDispose.add(scenes.get(i));
		}
		scenesToDispose.addAll(closingScenes);
		scenes.clear();
		closingScenes.clear();
		closingTimes.clear();
	}

	private static void disposeRemovedScenes() {
		while (!scenesToDispose.isEmpty()) {
			scenesToDispose.remove(0).dispose();
		}
	}

	/**
	 * The whole frame: posted jobs, tweens, scene updates, then drawing.
	 */
	public static void update(float delta) {
		Runnable[] jobs;
		synchronized (updateThreadJobs) {
			jobs = updateThreadJobs.toArray(new Runnable[updateThreadJobs.size()]);
			updateThreadJobs.clear();
		}
		for (Runnable job : jobs) {
			job.run();
		}

		disposeRemovedScenes();

		// Tween durations are in milliseconds.
		tweenManager.update(delta * 1000);
		for (int i = closingScenes.size() - 1; i >= 0; i--) {
			float time = closingTimes.get(i) - delta * 1000;
			if (time <= 0) {
				closingTimes.remove(i);
				closingScenes.remove(i).dispose();
			} else {
				closingTimes.set(i, time);
			}
		}

		// The top-most scene, and below it each scene whose child lets it update.
		ExtendedScene[] chain = scenes.toArray(new ExtendedScene[scenes.size()]);
		int lowest = chain.length - 1;
		while (lowest > 0 && !chain[lowest].isPreventUnderSceneUpdate()) {
			lowest--;
		}
		for (int i = Math.max(lowest, 0); i < chain.length; i++) {
			// Skips a scene closed earlier in this pass.
			if (scenes.contains(chain[i])) {
				updatingScene = chain[i];
				chain[i].update(delta);
			}
		}
		updatingScene = null;

		render(delta);
	}

	private static void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Bottom to top, then the children still sliding out.
		for (ExtendedScene scene : scenes.toArray(new ExtendedScene[scenes.size()])) {
			scene.render();
		}
		for (ExtendedScene scene : closingScenes.toArray(new ExtendedScene[closingScenes.size()])) {
			scene.render();
		}

		if (notification != null) {
			notification.act(delta);
			notification.draw();
		}

		if (showLoadingIcon || showWaitingForOpponent) {
			batch.begin();
			if (showLoadingIcon) {
				drawCentred(ResourceManager.loading);
			}
			if (showWaitingForOpponent) {
				drawCentred(ResourceManager.waitingForOpponent);
			}
			batch.end();
		}
	}

	private static void drawCentred(TextureRegion region) {
		batch.draw(region, (960 - region.getRegionWidth()) / 2f,
				(640 - region.getRegionHeight()) / 2f);
	}

	public static void pause() {
		downTheChain(PAUSE);
	}

	public static void resume() {
		downTheChain(RESUME);
	}

	/**
	 * Calls pause(), resume() or back() from the top-most scene down, until a scene returns true;
	 * false when none does.
	 */
	private static boolean downTheChain(int call) {
		ExtendedScene[] chain = scenes.toArray(new ExtendedScene[scenes.size()]);
		for (int i = chain.length - 1; i >= 0; i--) {
			ExtendedScene scene = chain[i];
			if (call == PAUSE ? scene.pause() : call == RESUME ? scene.resume() : scene.back()) {
				return true;
			}
		}
		return false;
	}

	public static void dispose() {
		clearChain();
		disposeRemovedScenes();
		shownScene = null;

		if (notification != null) {
			notification.dispose();
			notification = null;
		}
		batch.dispose();
	}

	/**
	 * Sends input to the top-most scene's multiplexer unless the notification's dialog covers the
	 * screen. A BACK/ESC key goes to the scenes' back() instead, top-most first, and ends the game
	 * when no scene takes it.
	 */
	private static class SceneInput implements InputProcessor {
		private static InputProcessor target() {
			ExtendedScene top = getTopMostScene();
			if (top == null || (notification != null && notification.isOverrideUnder())) {
				return null;
			}
			return top.getInputMultiplexer();
		}

		@Override
		public boolean keyDown(int keycode) {
			InputProcessor target = target();
			if (target == null) {
				return false;
			}
			if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
				// As on Android, a back that no scene takes leaves the program.
				if (!downTheChain(BACK)) {
					Gdx.app.exit();
				}
				return true;
			}
			return target.keyDown(keycode);
		}

		@Override
		public boolean keyUp(int keycode) {
			InputProcessor target = target();
			return target != null && target.keyUp(keycode);
		}

		@Override
		public boolean keyTyped(char character) {
			InputProcessor target = target();
			return target != null && target.keyTyped(character);
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			InputProcessor target = target();
			return target != null && target.touchDown(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			InputProcessor target = target();
			return target != null && target.touchUp(screenX, screenY, pointer, button);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			InputProcessor target = target();
			return target != null && target.touchDragged(screenX, screenY, pointer);
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			InputProcessor target = target();
			return target != null && target.mouseMoved(screenX, screenY);
		}

		@Override
		public boolean scrolled(int amount) {
			InputProcessor target = target();
			return target != null && target.scrolled(amount);
		}
	}
}
