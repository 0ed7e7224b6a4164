package com.talvovex.artemistest;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.menu.MainMenuScreen;
import com.talvovex.teemo.server.WebServices;

/**
 * Test set-up of the Android start: MainActivity under Robolectric. Its GL surface is a plain
 * stand-in: the test thread, which is also the UI thread, calls libGDX's own AndroidGraphics
 * renderer callbacks with a Mockito GL10; touches are MotionEvents sent to the GL view, which
 * libGDX's AndroidInput passes to the game. The web services stand-in runs on a free port of
 * 127.0.0.1 and the JVM's HTTP proxy setting points at it. AsyncTasks run at once on the thread
 * that starts them; the media player takes the silent sounds as they are.
 */
final class AndroidStandIn {
	/** MainMenuScreen's buttons, in the order it adds them. */
	static final int MENU_ONLINE = 1, MENU_NAME = 9, MENU_SETTINGS = 11, MENU_HIGHSCORE = 12, MENU_FREE_GEM = 14,
			MENU_SHOP = 15, MENU_NEWS = 16;
	static final String ACCOUNTS = "http://game-server.example/api/online/user.php";

	static WebServices services;
	static ActivityController<MainActivity> controller;
	static MainActivity activity;
	static AndroidGraphics graphics;
	static final GL10 gl = mock(GL10.class);

	/** The web services stand-in, its pre-online list naming the online server stand-in. */
	static void startServices() throws IOException {
		services = new WebServices();
		services.server(0, "Local", "127.0.0.1:54555");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(services.start(0)));
	}

	/** An account made earlier, with the password "secret", as the register dialog posts it to the stand-in. */
	static void register(String name) {
		String[] values = { "user_create", name, "secret", name + "@example.com", "DEFAULT", "15", "android",
				"2014-01-01 10:00", "1", "", "", "", "redalert" };
		assertTrue(MainActivity.postForm(Global.keys_register, values, ACCOUNTS).startsWith("0\n"));
	}

	/** Starts MainActivity as Android does and renders until the main menu shows. */
	static MainActivity start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 960, 640);
		until(() -> Director.getTopMostScene() instanceof MainMenuScreen);
		return activity;
	}

	/** One frame of the game, then what was posted to the UI thread. */
	static void frame() {
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			frame();
		}
	}

	/** Frames for the given time, so that transitions and actions finish. */
	static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		until(() -> System.currentTimeMillis() >= end);
	}

	/** A finger down and up on the middle of the actor, once the scene has been drawn. */
	static void tap(Actor actor) {
		frame();
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(MotionEvent.ACTION_DOWN, p);
		touch(MotionEvent.ACTION_UP, p);
	}

	private static void touch(int action, Vector2 p) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, p.x, 640 - p.y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frame();
	}

	static void type(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/** Taps the dialog's OK button once it has been shown, and returns its warning text. */
	static String ok(AlertDialog dialog, int warning) {
		frame();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frame();
		return ((TextView) dialog.findViewById(warning)).getText().toString();
	}

	/** The top-most scene's text buttons, in the order they were added. */
	static TextButton button(int index) {
		return actors(TextButton.class).get(index);
	}

	/** The actors of the top-most scene's stages of the given type, in the order they were added. */
	static <T extends Actor> List<T> actors(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (InputProcessor processor : Director.getTopMostScene().getInputMultiplexer().getProcessors()) {
			if (processor instanceof Stage) {
				collect(((Stage) processor).getRoot(), type, found);
			}
		}
		return found;
	}

	private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
		if (type.isInstance(actor)) {
			found.add(type.cast(actor));
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, type, found);
			}
		}
	}

	/**
	 * Closes the program as Android does: the activity finishes, and its onPause waits while the
	 * GL thread pauses and disposes the game.
	 */
	static void exit() throws InterruptedException {
		activity.finish();
		AtomicBoolean paused = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!paused.get()) {
				graphics.onDrawFrame(gl);
			}
		});
		glThread.start();
		controller.pause();
		paused.set(true);
		glThread.join(10000);
		controller.stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
