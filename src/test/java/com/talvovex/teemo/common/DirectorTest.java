package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Input.Keys;
import com.talvovex.teemo.GdxStandIn;

public class DirectorTest {
	/** A scene that counts what the Director does to it. */
	static class Probe extends ExtendedScene {
		int updates, shows, backs, pauses, disposes, closesPerUpdate;
		boolean preventUnder = true, pauseTaken;
		float outTime;

		public void update(float delta) {
			updates++;
			for (int i = 0; i < closesPerUpdate; i++)
				Director.closeChildScene();
		}

		public void render() {
		}

		public void show() {
			shows++;
		}

		public boolean back() {
			backs++;
			return true;
		}

		public void dispose() {
			disposes++;
		}

		public boolean pause() {
			pauses++;
			return pauseTaken;
		}

		public boolean isPreventUnderSceneUpdate() {
			return preventUnder;
		}

		public float transitionOut(TweenManager manager) {
			return outTime;
		}
	}

	/** The scene chain, show/update/dispose order, the back key and the update-thread queue. */
	@Test
	public void runsTheSceneChain() throws Exception {
		GdxStandIn.install();
		Director.init();
		Probe root = new Probe(), child = new Probe(), top = new Probe();

		Director.changeScene(root);
		Director.setChildScene(child);
		assertSame(child, Director.getTopMostScene());
		assertSame(child, root.getChildScene());
		assertEquals(1, child.shows);
		Director.update(0.1f);
		assertEquals("a child that prevents it stops the update beneath", 0, root.updates);
		assertEquals(1, child.updates);
		child.preventUnder = false;
		Director.update(0.1f);
		assertEquals(1, root.updates);

		// A child closing itself twice in one update (as ClosePopupAction does every frame) closes only itself.
		Director.setChildScene(top);
		top.closesPerUpdate = 2;
		Director.update(0.1f);
		assertSame(child, Director.getTopMostScene());
		assertEquals("shown again when top-most", 2, child.shows);
		Director.update(0.1f);
		assertEquals(1, top.disposes);

		// A closed child with a closing tween is disposed when its milliseconds have passed.
		child.outTime = 500;
		Director.closeChildScene();
		Director.closeChildScene();
		assertSame("the root is never closed", root, Director.getTopMostScene());
		Director.update(0.3f);
		assertEquals(0, child.disposes);
		Director.update(0.3f);
		assertEquals(1, child.disposes);

		// BACK, ESC and pause go down the chain until a scene takes them: the top one takes back.
		Director.setChildScene(top = new Probe());
		GdxStandIn.input.keyDown(Keys.BACK);
		GdxStandIn.input.keyDown(Keys.ESCAPE);
		assertEquals(2, top.backs);
		assertEquals(0, root.backs);
		root.pauseTaken = true;
		Director.pause();
		assertEquals(1, top.pauses);
		assertEquals(1, root.pauses);

		// changeScene replaces the whole chain; the old scenes are disposed on the next update.
		Probe next = new Probe();
		Director.changeScene(next);
		assertSame(next, Director.getTopMostScene());
		assertNull(next.getChildScene());
		Director.update(0.1f);
		assertEquals(1, root.disposes);
		assertEquals(1, top.disposes);
		assertEquals(0, next.disposes);

		// Jobs posted from another thread run on the next update, on the update thread.
		final Thread[] ranOn = new Thread[1];
		Thread poster = new Thread(new Runnable() {
			public void run() {
				Director.postRunOnUpdateThread(new Runnable() {
					public void run() {
						ranOn[0] = Thread.currentThread();
					}
				});
			}
		});
		poster.start();
		poster.join(5000);
		assertFalse(poster.isAlive());
		assertNull(ranOn[0]);
		Director.update(0.1f);
		assertSame(Thread.currentThread(), ranOn[0]);
		assertTrue(next.updates > 0);
	}
}
