/*
 * Starts MainActivity under Robolectric with AndroidStandIn, checks that the main menu shows its
 * version label, then goes to the high score scene and back. A second back key on the main menu
 * finishes the activity. exit() then disposes the game, leaving no scene.
 */
package com.talvovex.artemistest;

import static com.talvovex.artemistest.AndroidStandIn.MENU_HIGHSCORE;
import static com.talvovex.artemistest.AndroidStandIn.actors;
import static com.talvovex.artemistest.AndroidStandIn.button;
import static com.talvovex.artemistest.AndroidStandIn.tap;
import static com.talvovex.artemistest.AndroidStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.menu.HighscoreScene;
import com.talvovex.teemo.menu.MainMenuScreen;

/**
 * The Android start: MainActivity under Robolectric runs MainGame with AndroidPlatform through the
 * loading screen to the main menu, takes touches and keys through libGDX's AndroidInput, and
 * closes: the back key on the main menu ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsOnTheMainMenuTakesTouchesAndCloses() throws Exception {
		AndroidStandIn.startServices();
		MainActivity activity = AndroidStandIn.start();
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
		// The main menu shows S.VERSION_INFO followed by "1.0" in one of its labels.
		assertTrue(actors(Label.class).stream().anyMatch(l -> l.getText().toString().equals(S.VERSION_INFO + "1.0")));

		tap(button(MENU_HIGHSCORE));
		until(() -> Director.getTopMostScene() instanceof HighscoreScene);
		back();
		until(() -> Director.getTopMostScene() instanceof MainMenuScreen);
		// Back on the main menu is not handled by any scene, so the activity finishes.
		back();
		assertTrue(activity.isFinishing());

		AndroidStandIn.exit();
		// Disposing the game in exit() empties the Director's scene chain.
		assertNull(Director.getTopMostScene());
		assertEquals(100, activity.adsManager.value);
	}

	private static void back() {
		// Sends a down and an up event, as a real key press does, to the GL view that libGDX's
		// AndroidInput listens on.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			AndroidStandIn.graphics.getView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		// One frame lets the game handle the queued key events.
		AndroidStandIn.frame();
	}
}
