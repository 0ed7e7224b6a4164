/*
 * Drives the upgrade screen as a player would, through the menu platform. Setup unlocks level 1,
 * grants three stars, taps Play, runs the upgrade action on the chapter map and keeps the scene
 * that opens. The tests buy upgrades by taps and by direct calls, reset them with and without
 * gems, and redeem gift codes, checking the Config counters after each step.
 */
package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;

/** The upgrade screen, reached from the chapter map after level 0 was won. */
public class UpgradeSceneTest {
	private MenuPlatform p;
	private UpgradeScene upgrades;

	@Before
	public void start() throws Exception {
		p = MenuPlatform.start();
		Config.setAdsEnable(false);
		Config.setFirstPlay(false);
		Config.addUnlockedLevel(1, true);
		Config.addStart(3);
		p.tap(100, 370, ResourceManager.button_play_up);
		// Two frames let the scene change land before the top scene is read.
		p.frames(2);
		new UpgradeAction((LevelSelectScene) Director.getTopMostScene()).run();
		p.frames(2);
		upgrades = (UpgradeScene) Director.getTopMostScene();
	}

	@After
	public void stop() {
		p.dispose();
	}

	/** Each level costs a star; the third unlocks the children and ends the tutorial, so level 1 opens; a full, locked or unaffordable upgrade is refused. */
	@Test
	public void buysLevelsWithStars() throws Exception {
		// Node 0 sits first in the tree pane at (20, 100): at (20, 40 + 1.5 * 95) in the pane.
		GdxStandIn.tap(20 + 20 + 32, 100 + 40 + 142.5f + 32);
		p.frames(30);
		assertEquals(0, upgrades.menuItem.id);
		// Three stars pay for three levels, so the fourth tap must be refused.
		for (int i = 0; i < 4; i++) {
			// The buy button sits right-aligned in the panel, which starts at x 200 and is 560
			// wide, with a 30 margin. For a button 100 wide, x = 760 - 130 = 630.
			p.tap(200 + 560 - (ResourceManager.button_upgrade_skill.getRegionWidth() + 30), 160 + 30, ResourceManager.button_upgrade_skill);
			p.frames(30);
		}
		assertEquals("the fourth is refused", 3, Config.getStartUpgrade(0));
		assertEquals(0, Config.getStar());
		assertTrue(Config.isUnlockedUpgrade(1));
		assertFalse(Config.isUnlockedUpgrade(2));
		assertFalse(Config.isEnableTutorialUpgrade());
		GdxStandIn.input.keyDown(Keys.BACK);
		p.frames(30);
		assertNull("back closes the panel first", upgrades.menuItem);

		upgrades.openMenu(1);
		p.frames(30);
		upgrades.menuItem.buy();
		p.frames(30);
		assertEquals("no star left", 0, Config.getStartUpgrade(1));
		upgrades.menuItem.close();
		p.frames(30);
		// One star makes the purchase affordable, so the refusal of node 2 comes from its lock and
		// not its cost.
		Config.addStart(1);
		upgrades.openMenu(2);
		p.frames(30);
		upgrades.menuItem.buy();
		p.frames(30);
		assertEquals("locked", 0, Config.getStartUpgrade(2));
		assertEquals(1, Config.getStar());
		upgrades.menuItem.close();
		p.frames(30);

		upgrades.back();
		p.frames(2);
		LevelSelectScene map = (LevelSelectScene) Director.getTopMostScene();
		// Level 1 opening from the map is the check that the tutorial ended and the level was
		// unlocked.
		p.tap(map.chapterItems.get(0));
		p.frames(40);
		new LevelStartAction((ChapterSelectScene) Director.getTopMostScene(), 1).run();
		p.frames(2);
		assertEquals(1, MenuPlatform.level());
	}

	/** The first reset is free, later ones cost 5 gems; a reset gives back the stars and locks all but the first upgrade. */
	@Test
	public void resetGivesTheStarsBack() {
		// Three stars on node 0 plus one more on node 1 spend four, which the reset must return.
		upgrades.buyUpgrade(0);
		upgrades.buyUpgrade(0);
		upgrades.buyUpgrade(0);
		Config.addStart(1);
		upgrades.buyUpgrade(1);
		// The gift button is 10 from the right edge and the reset button 10 to its left, both 20
		// below the top of the 640 screen.
		float giftX = 960 - (ResourceManager.button_gift_down.getRegionWidth() + 10);
		float resetX = giftX - (ResourceManager.button_resetgame_down.getRegionWidth() + 10);
		float resetY = 640 - (ResourceManager.button_resetgame_down.getRegionHeight() + 20);
		p.tap(resetX, resetY, ResourceManager.button_resetgame_down);
		p.frames(40);
		ResetGemDialog dialog = (ResetGemDialog) Director.getTopMostScene();
		new ResetConfirmAction(dialog).run();
		p.frames(2);
		assertTrue(Director.getTopMostScene() == upgrades);
		assertEquals(4, Config.getStar());
		assertEquals(0, Config.getStartUpgrade(0));
		assertEquals(0, Config.getStartUpgrade(1));
		assertTrue(Config.isUnlockedUpgrade(0));
		assertFalse(Config.isUnlockedUpgrade(1));
		// The first reset costs nothing, so the gem count stays at zero.
		assertEquals(0, Config.getGem());

		// Spending one star (4 to 3) shows whether the refused reset gave anything back.
		upgrades.buyUpgrade(0);
		upgrades.resetGems();
		assertEquals("no gems: refused", 3, Config.getStar());
		assertTrue(p.lastMessage.contains("5"));
		Config.setGem(7);
		// Seven gems minus the 5-gem cost leaves 2.
		upgrades.resetGems();
		assertEquals(4, Config.getStar());
		assertEquals(2, Config.getGem());
	}

	/** A gift code the server accepts adds its gems; a wrong one adds none. */
	@Test
	public void giftCode() {
		float giftX = 960 - (ResourceManager.button_gift_down.getRegionWidth() + 10);
		float giftY = 640 - (ResourceManager.button_gift_down.getRegionHeight() + 20);
		// The code set here is used by the next gift tap. The asserts follow the tap with no
		// frames, so the gems are credited during the tap itself.
		p.giftCode = "WRONG";
		p.tap(giftX, giftY, ResourceManager.button_gift_down);
		assertEquals(0, Config.getGem());
		assertEquals(S.gift_code_wrong, p.lastMessage);
		p.giftCode = "GIFT10";
		p.tap(giftX, giftY, ResourceManager.button_gift_down);
		assertEquals(10, Config.getGem());
		assertEquals(S.received_gift, p.lastMessage);
	}
}
