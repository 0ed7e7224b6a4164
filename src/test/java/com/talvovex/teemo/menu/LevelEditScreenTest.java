package com.talvovex.teemo.menu;

import static com.talvovex.teemo.menu.DevScenesTest.tapText;
import static com.talvovex.teemo.menu.NetPeer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.DecorationType;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.ProduceDef.ProductType;
import com.talvovex.teemo.specific.TutorialManager;
import com.talvovex.teemo.specific.U;

/**
 * The level editor as DEV_LEVELS opens it (Edit checked, then a level): its menu buttons choose
 * the mode, touches on the map (world = 480,320 + 1.5 x screen offset) edit, Save writes the
 * local file levels/&lt;index&gt;.
 */
public class LevelEditScreenTest {
	private static MainGame game;

	@BeforeClass
	public static void start() throws Exception {
		Global.DEV_LEVELS = true;
		game = GdxStandIn.start(new PlatformSpecific(PlatformSpecific.PlatformType.Android_Desktop));
	}

	/** Add a gold mine and a flag, move the mine, delete the tower; the saved level has exactly that. */
	@Test
	public void editsProductsAndSavesTheLevel() throws Exception {
		edit(3);
		menu("GoldMine");
		touch(400, 150, Buttons.LEFT);
		menu(DecorationType.FlagHolder0.toString());
		touch(700, 350, Buttons.LEFT);
		menu("Move");
		down(400, 150, Buttons.LEFT);
		drag(450, 100);
		up(450, 100);
		menu("Delete");
		touch(850, 560, Buttons.LEFT);
		touch(1100, 700, Buttons.LEFT); // nothing there
		menu("Save");

		LevelDef saved = load(3);
		assertEquals(6 + 2 - 1, saved.producesDef.size());
		assertNull(find(saved, ProductType.CommonPlaceTower));
		ProduceDef mine = null;
		for (ProduceDef def : saved.producesDef)
			if (def.type == ProductType.GoldMine && def.x > 300)
				mine = def;
		assertEquals(450, mine.x, 3);
		assertEquals(100, mine.y, 3);
		assertEquals(U.PLAYER, mine.side);
		ProduceDef flag = find(saved, ProductType.Decoration);
		assertEquals(700, flag.x, 3);
		assertEquals("FlagHolder0", flag.properties.get(DecorationType.DECORATION_TYPE_KEY).getString());
	}

	/**
	 * Right click adds a circle, a drag moves it, scrolling resizes it (never below 1),
	 * Shift+right click deletes one; obstacles the same; both saved.
	 */
	@Test
	public void editsParkingPlacesAndStaticObstacles() throws Exception {
		edit(3);
		menu("Parking");
		touch(1000, 200, Buttons.RIGHT);
		down(1000, 200, Buttons.LEFT);
		drag(1100, 250);
		up(1100, 250);
		int[] p = screen(1100, 250);
		when(Gdx.input.getX()).thenReturn(p[0]);
		when(Gdx.input.getY()).thenReturn(p[1]);
		GdxStandIn.input.scrolled(2);
		LevelEditScreen editor = (LevelEditScreen) Director.getTopMostScene();
		assertEquals(60, editor.currentLevel.parkingPlaces.get(1).radius, 0);
		GdxStandIn.input.scrolled(-20);
		assertEquals(1, editor.currentLevel.parkingPlaces.get(1).radius, 0);
		when(Gdx.input.isKeyPressed(Keys.SHIFT_LEFT)).thenReturn(true);
		touch(760, 330, Buttons.RIGHT);
		when(Gdx.input.isKeyPressed(Keys.SHIFT_LEFT)).thenReturn(false);
		menu("Obstacles");
		touch(500, 500, Buttons.RIGHT);
		menu("Save");

		LevelDef saved = load(3);
		assertEquals(1, saved.parkingPlaces.size());
		CircleData parking = saved.parkingPlaces.get(0);
		assertEquals(1100, parking.ox, 3);
		assertEquals(250, parking.oy, 3);
		assertEquals(1, saved.staticObstacles.size());
		assertEquals(500, saved.staticObstacles.get(0).ox, 3);
		assertEquals(50, saved.staticObstacles.get(0).radius, 0);
	}

	/** Tutorial shows level 0's steps over its map, each until a tap (the third after 5 s), then returns to the editor. */
	@Test
	public void tutorialPlaysTheStepsThenReturnsToTheEditor() throws Exception {
		edit(0);
		menu("Tutorial");
		TutorialScene tutorial = (TutorialScene) Director.getTopMostScene();
		TutorialManager steps = (TutorialManager) get(tutorial, "tutorialManager");
		assertFalse(((Actor) get(tutorial, "menu")).isVisible());
		GdxStandIn.frames(game, 2);
		GdxStandIn.tap(480, 320);
		GdxStandIn.tap(480, 320);
		GdxStandIn.frames(game, 60);
		GdxStandIn.tap(480, 320);
		assertTrue("the third step waits 5 s", steps.isHaveTutorial());
		GdxStandIn.frames(game, 5 * 60);
		GdxStandIn.tap(480, 320);
		assertFalse(steps.isHaveTutorial());
		GdxStandIn.frames(game, 1);
		LevelEditScreen editor = (LevelEditScreen) Director.getTopMostScene();
		assertFalse(editor instanceof TutorialScene);
		assertEquals(0, editor.currentLevel.index);
	}

	/** As the developer opens it: the level list, Edit, the level's button. */
	private static void edit(int index) throws Exception {
		Director.changeScene(new DevLevelsScene());
		GdxStandIn.frames(game, 2);
		tapText("Edit");
		tapText(String.valueOf(index));
		assertTrue(Director.getTopMostScene() instanceof LevelEditScreen);
		GdxStandIn.frames(game, 2);
	}

	/** Back shows the menu again if a button hid it, then a tap on the button. */
	private static void menu(String button) throws Exception {
		if (!((Actor) get(Director.getTopMostScene(), "menu")).isVisible()) {
			GdxStandIn.input.keyDown(Keys.BACK);
			GdxStandIn.frames(game, 1);
		}
		tapText(button);
		GdxStandIn.frames(game, 1);
	}

	private static LevelDef load(int index) {
		return (LevelDef) Helper.loadJsonObject(Gdx.files.local("levels/" + index), LevelDef.class, false);
	}

	private static ProduceDef find(LevelDef level, ProductType type) {
		for (ProduceDef def : level.producesDef)
			if (def.type == type)
				return def;
		return null;
	}

	/** The screen point (y down) of a map point. */
	private static int[] screen(float x, float y) {
		return new int[] { Math.round(480 + (x - 480) / 1.5f), Math.round(640 - (320 + (y - 320) / 1.5f)) };
	}

	private static void touch(float x, float y, int button) {
		down(x, y, button);
		up(x, y);
	}

	private static void down(float x, float y, int button) {
		int[] p = screen(x, y);
		GdxStandIn.input.touchDown(p[0], p[1], 0, button);
	}

	private static void drag(float x, float y) {
		int[] p = screen(x, y);
		GdxStandIn.input.touchDragged(p[0], p[1], 0);
	}

	private static void up(float x, float y) {
		int[] p = screen(x, y);
		GdxStandIn.input.touchUp(p[0], p[1], 0, 0);
	}
}
