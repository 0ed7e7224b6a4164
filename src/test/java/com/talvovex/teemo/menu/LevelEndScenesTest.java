/*
 * Checks the scenes that Director layers over a running level: the win result, the endless result
 * and the pause menu. Each test starts a fresh MenuPlatform at the main menu and reaches a level
 * through LevelHelper or a menu tap. It then opens or taps the scene over it and runs frames so
 * that timed actions finish before it asserts. MenuPlatform.root() and level() read Director's
 * scene list, so a replay or restart shows as a new root object with the same level index. The
 * platform records score posts, published files and background messages for the checks.
 */
package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.LevelHelper;

/** The scenes over a running level: the pause menu and the win and endless result screens, as LevelScene opens them. */
public class LevelEndScenesTest {
	private MenuPlatform p;

	@Before
	public void start() throws Exception {
		p = MenuPlatform.start();
		Config.setAdsEnable(false);
	}

	@After
	public void stop() {
		p.dispose();
	}

	/** Level 3 as its chapter button starts it. */
	private ExtendedScene playLevel3() throws Exception {
		// Unlocks level 3 first, as the chapter map would have it.
		Config.addUnlockedLevel(3, true);
		LevelHelper.loadAndGotoLevel(3, false);
		// Two frames let the level scene take the root before root() reads it.
		p.frames(2);
		return MenuPlatform.root();
	}

	/** A 9000 win adds 3 stars; the stars land one by one; a first win and a share each give a free spin; replay reloads the level and next goes through the upgrade screen to level 4. */
	@Test
	public void winScreen() throws Exception {
		ExtendedScene level = playLevel3();
		// The four scores add up to 9000 (3000 + 3000 + 2000 + 1000), the level score checked
		// further down.
		WinGameScene win = new WinGameScene(3, 3000, 3000, 2000, 1000, 2);
		Director.setChildScene(win);
		assertEquals(3, Config.getStar());
		// 150 frames at 1/60 s is 2.5 s, long enough for the table to slide to x 0 and every star
		// to reach scale 1.
		p.frames(150);
		assertEquals(0, win.resultTable.getX(), 0);
		assertEquals(3, landedStars(win));

		// 50 more frames make 200 in all, past the 3 s at which a first win opens the wheel.
		p.frames(50);
		assertTrue("a first win opens the wheel after 3 s", Director.getTopMostScene() instanceof LuckyWheelScene);
		Director.getTopMostScene().back();
		p.frames(40);
		// MenuPlatform.facebookPublish queues its success on the update thread, so the frames that
		// follow run it and open a second wheel.
		new ShareFacebookRunnable(win).run();
		p.frames(20);
		assertTrue(Director.getTopMostScene() instanceof LuckyWheelScene);
		assertTrue(p.published.exists());
		assertNull("one share reward only", win.shareButton.getParent());
		Director.getTopMostScene().back();
		p.frames(40);

		// This one is only built and disposed, never shown. Its total of 4000 is below the 9000
		// already kept, so the stars and the best score stay the same.
		new WinGameScene(3, 1000, 1000, 1000, 1000, 1).dispose();
		assertEquals("a lower result changes nothing", 3, Config.getStar());
		assertEquals(9000, Config.getLevelScore(3));

		new ReplayLevelRunnable(win).run();
		p.frames(2);
		assertNotSame(level, MenuPlatform.root());
		assertEquals(3, MenuPlatform.level());
		win = new WinGameScene(3, 3000, 3000, 3000, 0, 2);
		Director.setChildScene(win);
		// Next opens UpgradeScene with the following index; only GotoWinLevelRunnable then starts
		// level 4.
		new NextLevelRunnable(win).run();
		p.frames(2);
		UpgradeScene upgrades = (UpgradeScene) Director.getTopMostScene();
		assertEquals(4, upgrades.levelIndex);
		new GotoWinLevelRunnable(upgrades).run();
		p.frames(2);
		assertEquals(4, MenuPlatform.level());
	}

	/**
	 * Counts the upgrade_star images in the result table, matched by region identity, that have
	 * reached scale 1. Stars still growing are not counted.
	 */
	private static int landedStars(WinGameScene win) {
		int stars = 0;
		for (Actor actor : win.resultTable.getChildren())
			if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == ResourceManager.upgrade_star
					&& actor.getScaleX() == 1)
				stars++;
		return stars;
	}

	/** ENDLESS starts level 50; its result submits the score after a login that is saved (kept on failure, removed on success), replays level 50 and goes home. */
	@Test
	public void endlessResult() throws Exception {
		// The menu buttons stack down from 370, each taking its region height less 20. Taking off
		// the heights of online, multiplayer and then endless itself gives the ENDLESS button's
		// lower edge.
		float y = 370 - (ResourceManager.button_online_up.getRegionHeight() - 20) - (ResourceManager.button_play_multi_down.getRegionHeight() - 20)
				- (ResourceManager.button_play_enless_down.getRegionHeight() - 20);
		p.tap(115, y, ResourceManager.button_play_enless_down);
		p.frames(2);
		assertEquals(50, MenuPlatform.level());
		ExtendedScene level = MenuPlatform.root();
		// The last argument, 180, is the score that the submit posts as "post_endless 180".
		EndlessResultScene result = new EndlessResultScene(4, 120, 1.5f, 180);
		Director.setChildScene(result);
		p.frames(40);

		p.postScoreAnswer = false;
		new SubmitScoreListener(result).run();
		p.frames(2);
		// Config.init runs before the check, so the id 7 that MenuPlatform.loginOrRegister gave
		// must survive it.
		Config.init();
		assertEquals("the login is saved", 7, Config.getUserID());
		assertEquals(S.can_not_submit_score, p.lastMessage);
		// The submit button is still on its table after the failure, so the player can retry.
		assertTrue(result.submitButton.getParent() != null);
		p.postScoreAnswer = true;
		new SubmitScoreListener(result).run();
		// No frame runs between the second submit and these checks.
		assertTrue(p.calls.contains("post_endless 180"));
		assertTrue(Director.getTopMostScene() instanceof HighscoreScene);
		assertNull(result.submitButton.getParent());
		Director.getTopMostScene().back();
		p.frames(40);

		new ReplayLevelListener(result).run();
		p.frames(2);
		assertNotSame(level, MenuPlatform.root());
		assertEquals(50, MenuPlatform.level());
		// A new result with a zero score is enough to test the home action.
		Director.setChildScene(result = new EndlessResultScene(1, 0, 1f, 0));
		new EndlessResultHomeListener(result).run();
		p.frames(2);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
	}

	/** BACK pauses the level; the menu toggles music and sound, resumes, restarts the level and opens the chapter map. */
	@Test
	public void pauseMenu() throws Exception {
		ExtendedScene level = playLevel3();
		GdxStandIn.input.keyDown(Keys.BACK);
		p.frames(40);
		assertTrue(Director.getTopMostScene() instanceof PauseMenuScene);
		// The pause buttons sit at y 10, left to right from x 42, with 30 between them: restart,
		// level select, hearth, music and sound.
		float levelSelectX = 42 + ResourceManager.Button_restart_up.getRegionWidth() + 30;
		float musicX = levelSelectX + ResourceManager.Button_levelSelect_up.getRegionWidth() + 30 + ResourceManager.button_hearth_down.getRegionWidth() + 30;
		float soundX = musicX + ResourceManager.button_music_down.getRegionWidth() + 30;
		p.tap(musicX, 10, ResourceManager.button_music_down);
		p.tap(soundX, 10, ResourceManager.button_sound_up);
		assertFalse(Config.isMusicEnable());
		assertFalse(Config.isSoundEnable());
		float resumeY = ResourceManager.pauseBase.getRegionHeight() - 70;
		p.tap(480 - ResourceManager.Button_resume_up.getRegionWidth() / 2f, resumeY, ResourceManager.Button_resume_up);
		p.frames(2);
		// Resume gives back the very same LevelScene, whereas restart below puts a new one at the
		// root.
		assertSame(level, Director.getTopMostScene());

		GdxStandIn.input.keyDown(Keys.BACK);
		p.frames(40);
		p.tap(42, 10, ResourceManager.Button_restart_up);
		p.frames(2);
		assertNotSame(level, MenuPlatform.root());
		assertEquals(3, MenuPlatform.level());

		GdxStandIn.input.keyDown(Keys.BACK);
		p.frames(40);
		p.tap(levelSelectX, 10, ResourceManager.Button_levelSelect_up);
		p.frames(2);
		assertTrue(Director.getTopMostScene() instanceof LevelSelectScene);
	}
}
