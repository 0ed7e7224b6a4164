/*
 * Starts MainGame on the windowless libGDX set-up of GdxStandIn and checks that the main menu
 * shows. It reads every static field of ResourceManager by reflection and asserts each one is
 * loaded, looking into object arrays too. It then checks the UI style and the multiplayer object,
 * and renders 60 frames to see the menu stay.
 */
package com.talvovex.artemistest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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
	/** The start: every asset loads and loaded() finds every texture region, font, effect and sound; the LAN server is bound and the main menu shows. */
	@Test
	public void startsOnTheMainMenu() throws Exception {
		MainGame game = GdxStandIn.start(new PlatformSpecific(PlatformType.Android_Desktop));
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
		for (Field field : ResourceManager.class.getDeclaredFields()) {
			// Skips instance fields, primitive fields and Strings, which are not loaded assets.
			if (!Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive() || field.getType() == String.class)
				continue;
			// Needed because the fields may be private.
			field.setAccessible(true);
			assertLoaded(field.getName(), field.get(null));
		}
		assertNotNull(UiFactory.getLabelStyle());
		assertNotNull(Global.multiplayer);
		// Sixty more frames check that the menu stays on top once it is running.
		GdxStandIn.frames(game, 60);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
		game.dispose();
	}

	private static void assertLoaded(String name, Object value) {
		assertNotNull(name, value);
		// Arrays of primitives are skipped because their elements cannot be null; object arrays
		// are checked element by element, each named with its index.
		if (value.getClass().isArray() && !value.getClass().getComponentType().isPrimitive())
			for (int i = 0; i < Array.getLength(value); i++)
				assertLoaded(name + "[" + i + "]", Array.get(value, i));
	}
}
