package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.ResourceManager;

/** PLAY, the chapter map and a chapter's levels, with their locks. */
public class LevelSelectTest {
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

	/** Locked chapters and the upgrade button answer with a message; chapter 0 opens its levels; a locked level does nothing and level 1 waits for the upgrade tutorial. */
	@Test
	public void chaptersAndLevelsFollowTheLocks() throws Exception {
		Config.setFirstPlay(false);
		p.tap(100, 370, ResourceManager.button_play_up);
		p.frames(60);
		LevelSelectScene map = (LevelSelectScene) Director.getTopMostScene();

		p.tap(map.chapterItems.get(1));
		assertMessageClosed(map);
		new UpgradeAction(map).run();
		assertMessageClosed(map);

		p.tap(map.chapterItems.get(0));
		p.frames(40);
		ChapterSelectScene chapter = (ChapterSelectScene) Director.getTopMostScene();
		new LevelStartAction(chapter, 2).run();
		p.frames(2);
		assertTrue(Director.getTopMostScene() == chapter);
		Config.addUnlockedLevel(1, true);
		new LevelStartAction(chapter, 1).run();
		assertMessageClosed(chapter);
		new LevelStartAction(chapter, 0).run();
		p.frames(2);
		assertEquals(0, MenuPlatform.level());
	}

	private void assertMessageClosed(ExtendedScene under) {
		p.frames(2);
		assertTrue(Director.getTopMostScene() instanceof MessageDialogScene);
		p.tap(480 - ResourceManager.button_ok_up.getRegionWidth() / 2f, 120, ResourceManager.button_ok_up);
		p.frames(2);
		assertTrue(Director.getTopMostScene() == under);
	}
}
