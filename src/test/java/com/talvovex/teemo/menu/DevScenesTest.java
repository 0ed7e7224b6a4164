package com.talvovex.teemo.menu;

import static com.talvovex.teemo.GdxStandIn.back;
import static com.talvovex.teemo.GdxStandIn.closeChildren;
import static com.talvovex.teemo.GdxStandIn.play;
import static com.talvovex.teemo.menu.NetPeer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.ProduceDef;

/**
 * Each developer scene as MainGame opens it when its switch is set before the start; one start a
 * test, the game disposed after it (the LAN server's fixed ports are bound again by the next).
 */
public class DevScenesTest {
	private MainGame game;

	@After
	public void stop() {
		game.dispose();
		Global.TEST_SCENE = 0;
		Global.DEV_LEVELS = false;
	}

	private ExtendedScene start(int testScene, boolean devLevels) throws Exception {
		Global.TEST_SCENE = testScene;
		Global.DEV_LEVELS = devLevels;
		game = GdxStandIn.start(new PlatformSpecific(PlatformSpecific.PlatformType.Android_Desktop));
		Config.setAdsEnable(false);
		GdxStandIn.frames(game, 2);
		return Director.getTopMostScene();
	}

	/**
	 * DEV_LEVELS: a level button plays the level; with Edit checked it opens the editor, and the
	 * PvP map always does; back leaves the editor for the list; Control+back reloads a level.
	 */
	@Test
	public void devLevelsPlaysOrEditsTheChosenLevel() throws Exception {
		assertTrue(start(0, true) instanceof DevLevelsScene);
		tapText("Edit");
		tapText("3");
		LevelEditScreen editor = (LevelEditScreen) Director.getTopMostScene();
		assertEquals(3, editor.currentLevel.index);
		back();
		assertTrue(Director.getTopMostScene() instanceof DevLevelsScene);

		GdxStandIn.frames(game, 2);
		tapText("25");
		assertEquals(25, ((LevelEditScreen) Director.getTopMostScene()).currentLevel.index);
		back();
		GdxStandIn.frames(game, 2);
		tapText("3");
		LevelScene level = (LevelScene) Director.getTopMostScene();
		assertEquals(3, ((LevelDef) get(level, "levelDef")).index);

		when(Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)).thenReturn(true);
		back();
		when(Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)).thenReturn(false);
		ExtendedScene reloaded = Director.getTopMostScene();
		assertNotSame(level, reloaded);
		assertEquals(3, ((LevelDef) get(reloaded, "levelDef")).index);
		back();
		assertTrue(Director.getTopMostScene() instanceof PauseMenuScene);
	}

	/** TEST_SCENE 2: level 0's products on its map, no menu; Control+drag pans; back to the main menu. */
	@Test
	public void previewShowsLevel0() throws Exception {
		PreviewScene preview = (PreviewScene) start(2, false);
		ArrayList<ProduceDef> shown = new ArrayList<ProduceDef>();
		preview.editorSystem.collectProduceDefs(shown);
		LevelDef level0 = LevelHelper.loadLevel(0);
		assertEquals(level0.producesDef.size(), shown.size());
		for (int i = 0; i < shown.size(); i++) {
			assertEquals(level0.producesDef.get(i).type, shown.get(i).type);
			assertEquals(level0.producesDef.get(i).x, shown.get(i).x, 0);
		}
		assertFalse(((Actor) get(preview, "menu")).isVisible());

		OrthographicCamera camera = preview.camera;
		when(Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)).thenReturn(true);
		GdxStandIn.input.touchDown(100, 100, 0, 0);
		GdxStandIn.input.touchDragged(130, 80, 0);
		GdxStandIn.input.touchUp(130, 80, 0, 0);
		when(Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)).thenReturn(false);
		assertEquals(480 - 30, camera.position.x, 0.01f);
		assertEquals(320 - 20, camera.position.y, 0.01f);
		GdxStandIn.frames(game, 2);

		back();
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
	}

	/** TEST_SCENE 1: the endless level; a pause opens the pause menu, back the main menu. */
	@Test
	public void sandboxPlaysTheEndlessLevel() throws Exception {
		start(1, false);
		SandboxScene sandbox = (SandboxScene) closeChildren();
		assertEquals(50, ((LevelDef) get(sandbox, "levelDef")).index);

		game.pause();
		assertTrue(Director.getTopMostScene() instanceof PauseMenuScene);
		back();
		assertSame(sandbox, Director.getTopMostScene());
		back();
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
	}

	/** TEST_SCENE 6: level 0 with the debug outlines and a camera free of the map; back turns the switches off. */
	@Test
	public void debugRunsLevel0WithTheDebugSwitches() throws Exception {
		start(6, false);
		DebugScene debug = (DebugScene) closeChildren(); // the level 0 help shown over it
		assertEquals(0, ((LevelDef) get(debug, "levelDef")).index);
		assertTrue(Global.DEBUG && Global.DEBUG_RENDER && Global.DEBUG_FULL_CAMERA_CONTROLLING);
		assertNotNull(get(debug, "debugRenderSystem"));
		assertEquals("not held to the map", 480, ((OrthographicCamera) get(debug, "camera")).position.x, 0);
		play(1);

		back();
		assertFalse(Global.DEBUG || Global.DEBUG_RENDER || Global.DEBUG_FULL_CAMERA_CONTROLLING);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
	}

	/**
	 * TEST_SCENE 8: data/test/test.p over the main menu; keys and touches change the particle
	 * count and the emission rate (never below 0), a drag moves the effect; back closes it.
	 */
	@Test
	public void particleTestChangesTheEffect() throws Exception {
		ParticleTestScene test = (ParticleTestScene) start(8, false);
		ParticleEmitter emitter = test.emitters.get(0);
		assertEquals("test", emitter.getName());
		assertSame(emitter, test.effect.getEmitters().get(0));
		float life = emitter.getLife().getHighMax();

		key(Keys.A);
		assertEquals(15, test.particleCount);
		assertEquals(15 / life * 1000, emitter.getEmission().getHighMax(), 0.01f);
		key(Keys.SPACE);
		assertEquals("one emitter: wraps to itself", 0, test.selectedIndex);
		assertEquals(45, emitter.getAngle().getLowMin(), 0);
		assertEquals(15, test.particleCount);
		GdxStandIn.tap(10, 10);
		assertEquals(115, test.particleCount);
		assertEquals(230, emitter.getMaxParticleCount());
		for (int i = 0; i < 30; i++)
			key(Keys.B);
		assertEquals(0, test.particleCount);
		assertEquals(0, emitter.getEmission().getHighMax(), 0);
		GdxStandIn.input.touchDragged(100, 40, 0);
		assertEquals(100, emitter.getX(), 0);
		assertEquals(600, emitter.getY(), 0);
		GdxStandIn.frames(game, 5);

		back();
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
	}

	private static void key(int keycode) {
		GdxStandIn.input.keyDown(keycode);
		GdxStandIn.input.keyUp(keycode);
	}

	/** Taps the button titled text on the top-most scene's stage. */
	static void tapText(String text) throws Exception {
		Actor button = find(((Stage) get(Director.getTopMostScene(), "stage")).getRoot(), text);
		assertNotNull(text, button);
		Vector2 p = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		GdxStandIn.tap(p.x, p.y);
	}

	private static Actor find(Actor actor, String text) {
		if (actor instanceof TextButton && text.equals(((TextButton) actor).getText().toString()))
			return actor;
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = find(child, text);
				if (found != null)
					return found;
			}
		return null;
	}
}
