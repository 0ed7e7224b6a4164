/*
 * Drives the highscore scene and the story score submit through a MenuPlatform started before each
 * test and disposed after it. The first test opens the board from the main menu, waits until its
 * three lists are filled from the platform, then switches tabs through the tab listeners and
 * checks which window shows. The second stores two level scores, opens the chapter map and runs
 * the submit action twice, first with the post refused, then accepted.
 */
package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;

/** The highscore board and the story score submit. */
public class HighscoreSceneTest {
	private MenuPlatform p;

	@Before
	public void start() throws Exception {
		p = MenuPlatform.start();
	}

	@After
	public void stop() {
		p.dispose();
	}

	/** HIGHSCORE loads the three lists from the platform once, opens on the endless tab and switches tabs. */
	@Test
	public void threeTabs() throws Exception {
		p.tap(20, 10, ResourceManager.button_highscore_down);
		final HighscoreScene board = (HighscoreScene) Director.getTopMostScene();
		// The lists are read only after needsLoad turns false, so the asserts below see the loaded
		// names.
		p.waitFor(() -> !board.needsLoad);
		assertFalse(Director.showLoadingIcon);
		assertEquals(Arrays.asList("get_endless best"), board.endlessNames);
		assertEquals(Arrays.asList("get_story best"), board.storyNames);
		assertEquals(Arrays.asList("get_onlinescore best"), board.onlineNames);
		// Arguments run story, endless, online: the board opens on the endless tab.
		assertVisible(board, false, true, false);

		// Each listener is built on the board and clicked directly, with no event or stage hit.
		new MulTabListener(board).clicked(null, 0, 0);
		assertVisible(board, true, false, false);
		new OnlineTabListener(board).clicked(null, 0, 0);
		assertVisible(board, false, false, true);
		new EndlessTabListener(board).clicked(null, 0, 0);
		assertVisible(board, false, true, false);

		board.show();
		p.frames(5);
		// A second show must keep the one endless entry rather than load a second copy.
		assertEquals("shown again: not loaded again", 1, board.endlessNames.size());
		board.back();
		p.frames(40);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
	}

	private static void assertVisible(HighscoreScene board, boolean story, boolean endless, boolean online) {
		assertEquals(story, board.storyWindow.isVisible());
		assertEquals(endless, board.endlessWindow.isVisible());
		assertEquals(online, board.onlineWindow.isVisible());
	}

	/** SUBMIT on the chapter map logs in, posts the sum of the level scores and opens the story tab; a refused post leaves a message. */
	@Test
	public void storyScoreSubmit() throws Exception {
		Config.setFirstPlay(false);
		// 8500 + 500 = 9000, the total expected in the posted calls below.
		Config.addLevelScore(0, 8500);
		Config.addLevelScore(1, 500);
		p.tap(100, 370, ResourceManager.button_play_up);
		p.frames(2);
		LevelSelectScene map = (LevelSelectScene) Director.getTopMostScene();

		// Refused: the login still sets user ID 7, a message is shown and the map stays on top.
		p.postScoreAnswer = false;
		new SubmitScoreAction(map).run();
		p.frames(2);
		assertEquals(7, Config.getUserID());
		assertEquals(S.can_not_submit_score, p.lastMessage);
		assertTrue(Director.getTopMostScene() == map);

		p.postScoreAnswer = true;
		new SubmitScoreAction(map).run();
		// One entry per run: the refused post was sent too, both with the 9000 total.
		assertEquals(Arrays.asList("post_story 9000", "post_story 9000"), p.calls);
		HighscoreScene board = (HighscoreScene) Director.getTopMostScene();
		assertTrue(board.storyWindow.isVisible());
	}
}
