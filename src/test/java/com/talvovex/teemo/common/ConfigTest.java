package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.GdxStandIn;

public class ConfigTest {
	@Before
	public void gdx() throws Exception {
		GdxStandIn.install();
		Global.platformSpecific = new PlatformSpecific(PlatformSpecific.PlatformType.Android_Desktop);
		Helper.init();
	}

	/** Gems, stars and progress read what was set, survive a save and a new start. */
	@Test
	public void savesAndLoadsBack() {
		Config.init();
		Config.setGem(12);
		Config.setStart(4);
		Config.addStart(3);
		Config.addUnlockedLevel(1, true);
		Config.addLevelScore(0, 8500);
		assertEquals(12, Config.getGem());
		assertEquals(7, Config.getStar());
		assertTrue(Config.save());

		Config.init();
		assertEquals(12, Config.getGem());
		assertEquals(7, Config.getStar());
		assertTrue(Config.isUnlockedLevel(1));
		assertEquals(8500, Config.getLevelScore(0));

		// The local file alone gone: the safe copy in external storage is read.
		Gdx.files.local("redArlertConfig").delete();
		Config.init();
		assertEquals(12, Config.getGem());
	}

	/** More gems in the local file than in the safe copy: the lower count is kept. */
	@Test
	public void safeCopyCapsEditedGems() {
		Config.init();
		Config.setGem(5);
		Config.save();
		Gdx.files.local("redArlertConfig").writeString(Gdx.files.local("redArlertConfig").readString()
				.replace("save_gem:{value:5}", "save_gem:{value:500}"), false);
		Config.init();
		assertEquals(5, Config.getGem());
	}

	/**
	 * A save from a version with 20 levels loads with the 25 levels' scores, and a backup from a
	 * version before the encrypted scores replaces the data with its scores kept.
	 */
	@Test
	public void loadsOlderSavesAndBackups() {
		Config.init();
		Config.addLevelScore(3, 700);
		for (List<?> perLevel : Arrays.asList(Config.instance.unlockedLevels,
				Config.instance.animationeffectLevel, Config.instance.startLevel, Config.instance.levelScores,
				Config.instance.levelScoresEncrypted, Config.instance.mainHouseLevel))
			perLevel.subList(20, 25).clear();
		Config.save();
		Config.init();
		assertEquals(700, Config.getLevelScore(3));
		assertEquals(0, Config.getLevelScore(24));

		Config.instance.levelScores.set(3, 900);
		Config.instance.levelScoresEncrypted = null;
		assertTrue(Config.replaceData(Helper.getJsonStringFromObject(Config.instance, false)));
		assertEquals(900, Config.getLevelScore(3));
	}

	/** No file, or files that are not a config, give a fresh config. */
	@Test
	public void missingOrBrokenFileGivesFreshConfig() {
		Config.init();
		assertFresh();
		Config.setGem(9);
		Config.save();
		Gdx.files.local("redArlertConfig").writeString("{broken", false);
		Gdx.files.external(Config.SAFE_CONFIG_SAVE_FILE_PATH).writeString("[1,2", false);
		Config.init();
		assertFresh();
	}

	private static void assertFresh() {
		assertEquals(0, Config.getGem());
		assertEquals(0, Config.getStar());
		assertTrue(Config.isUnlockedLevel(0));
		assertFalse(Config.isUnlockedLevel(1));
		assertTrue(Config.isUnlockedUpgrade(0));
		assertFalse(Config.isUnlockedUpgrade(1));
		assertTrue(Config.isEnableTutorialUpgrade());
	}
}
