package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

/** Where gems come from: the lucky wheel (paid and daily), and the gem history sent to the server. */
public class GemsTest {
	private MenuPlatform p;

	@Before
	public void start() throws Exception {
		p = MenuPlatform.start();
	}

	@After
	public void stop() {
		p.dispose();
	}

	/** A paid spin costs 5 gems and pays the prize of its roll; with fewer than 5 gems the shop opens instead. */
	@Test
	public void paidSpin() throws Exception {
		Config.setGem(10);
		Director.setChildScene(new LuckyWheelScene(false, S.minigame_pay));
		p.frames(40);
		LuckyWheelScene wheel = (LuckyWheelScene) Director.getTopMostScene();
		roll(wheel, 75000); // the +10 range of paid spins
		GdxStandIn.tap(720 + 64, 220 + 64);
		assertEquals(5, Config.getGem());
		p.frames(450); // with this roll the last reel stops after 5.4 s
		assertEquals(15, Config.getGem());

		Config.setGem(4);
		GdxStandIn.tap(720 + 64, 220 + 64);
		p.frames(1);
		assertEquals(4, Config.getGem());
		assertTrue(Director.getTopMostScene() instanceof ShopScene);
	}

	/** The news answer's date opens one free spin a day once level 2 is played: a later day, month or year gives one, the same or an earlier date none. */
	@Test
	public void dailyFreeSpin() throws Exception {
		assertFalse("not before level 2 is played", menuWithNewsOf("31/01/2024"));
		Config.addLevelScore(2, 100);
		assertTrue(menuWithNewsOf("31/01/2024"));
		LuckyWheelScene wheel = (LuckyWheelScene) Director.getTopMostScene();
		roll(wheel, 500000); // the +5 range of free spins
		GdxStandIn.tap(720 + 64, 220 + 64);
		p.frames(450);
		assertEquals(5, Config.getGem());
		wheel.onPlayClicked();
		p.frames(2);
		assertEquals("one free spin only", 5, Config.getGem());
		assertTrue(Director.getTopMostScene() == wheel);

		assertFalse(menuWithNewsOf("31/01/2024"));
		assertTrue(menuWithNewsOf("01/02/2024"));
		assertFalse(menuWithNewsOf("15/01/2024"));
		assertTrue(menuWithNewsOf("01/01/2025"));
		assertEquals("01/01/2025", Config.getLastDayLuckyCone());
	}

	/** The first menu of a run sends a gem history of 5 or more changes and clears it once the server took it. */
	@Test
	public void gemHistoryIsSent() throws Exception {
		Config.clearGemsHistory();
		for (int gems = 1; gems <= 4; gems++)
			Config.setGem(gems);
		Global.firstShowMenu = true;
		Director.changeScene(new MainMenuScreen());
		p.frames(2);
		assertNull(p.gemsHistorySent);

		Config.setGem(5);
		Global.firstShowMenu = true;
		Director.changeScene(new MainMenuScreen());
		p.waitFor(() -> Config.getGemsHistoryClone().isEmpty());
		assertEquals(5, p.gemsHistorySent.size());
		assertTrue(p.gemsHistorySent.get(4).startsWith("5,"));
	}

	/** A new main menu asks for the news, answered with this date; true when the free wheel opened. */
	private boolean menuWithNewsOf(String date) throws Exception {
		p.newsDate = date;
		final int asked = p.newsAsked;
		Director.changeScene(new MainMenuScreen());
		p.waitFor(() -> p.newsAsked > asked);
		p.frames(40);
		ExtendedScene top = Director.getTopMostScene();
		return top instanceof LuckyWheelScene;
	}

	/** Makes the wheel roll this number. */
	private static void roll(LuckyWheelScene wheel, final int result) throws Exception {
		Field random = LuckyWheelScene.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(wheel, new Random() {
			public int nextInt(int bound) {
				return bound > 1000 ? result : 0;
			}
		});
	}
}
