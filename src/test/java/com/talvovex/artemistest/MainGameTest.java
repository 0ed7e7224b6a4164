package com.talvovex.artemistest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.PlatformSpecific.PlatformType;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.menu.MainMenuScreen;
import com.talvovex.teemo.specific.UiFactory;

public class MainGameTest {
	/** The start: assets load, the LAN server is bound and the main menu shows. */
	@Test
	public void startsOnTheMainMenu() throws Exception {
		MainGame game = GdxStandIn.start(new PlatformSpecific(PlatformType.Android_Desktop));
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
		assertNotNull(ResourceManager.black);
		assertNotNull(UiFactory.getLabelStyle());
		assertNotNull(Global.multiplayer);
		GdxStandIn.frames(game, 60);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
		game.dispose();
	}
}
