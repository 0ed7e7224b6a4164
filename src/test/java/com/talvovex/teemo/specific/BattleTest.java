package com.talvovex.teemo.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.battle.SpriteRenderSystem;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.battle.WaveConstants;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.CommonPlace;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.menu.HelpScene;
import com.talvovex.teemo.menu.LevelScene;
import com.talvovex.teemo.menu.EndlessResultScene;
import com.talvovex.teemo.menu.LoseScene;
import com.talvovex.teemo.menu.MainMenuScreen;
import com.talvovex.teemo.menu.PauseMenuScene;
import com.talvovex.teemo.menu.WinGameScene;

/**
 * The single-player battle as the player plays it: MainGame runs, a level is opened as the menus
 * open it, and the battle is driven by taps on the world and the HUD and by frames of the game.
 */
public class BattleTest {
	private static final float STEP = 1 / 20f;

	private static MainGame game;

	private LevelScene level;
	private World world;
	private LevelShared shared;
	private TurnCommandManager commands;
	private LevelUI ui;

	@BeforeClass
	public static void start() throws Exception {
		game = GdxStandIn.start(new PlatformSpecific(PlatformSpecific.PlatformType.Android_Desktop));
	}

	/** Main menu Play on a first play opens level 0; its tutorial holds the world until each step is tapped. */
	@Test
	public void playOpensTheFirstLevelWhoseTutorialHoldsTheWorldUntilATap() throws Exception {
		Director.changeScene(new MainMenuScreen());
		GdxStandIn.frames(game, 60);
		Actor play = (Actor) get(Director.getTopMostScene(), "playButton");
		tapActor(play);
		closeChildren();
		attach();
		assertEquals(0, ((LevelDef) get(level, "levelDef")).index);
		assertFalse(Config.isFirstPlay());

		play(3);
		assertEquals("the first step holds the world", 0, shared.getTotalTime(U.PLAYER), 0);
		GdxStandIn.tap(480, 320);
		GdxStandIn.tap(480, 320);
		play(3);
		assertEquals("two taps pass two steps; the third waits 5 s", 3, shared.getTotalTime(U.PLAYER), 0.2f);
		play(4);
		assertEquals(5, shared.getTotalTime(U.PLAYER), 0.2f);
		GdxStandIn.tap(480, 320);
		play(2);
		assertEquals(7, shared.getTotalTime(U.PLAYER), 0.2f);
	}

	/**
	 * A tap on a place opens the build menu; its knight house button builds there: the cost is
	 * charged once, the progress runs while the house is selected and the finished house trains.
	 * A place built without the gold shows "need N" and charges nothing.
	 */
	@Test
	public void buildsAHouseOnAPlace() throws Exception {
		open(2);
		Entity place = at(CommonPlace.class, 600, 470);
		tapWorld(place);
		play(0.6f);
		tapButton(ui.getStage(), Class.forName("com.talvovex.teemo.battle.KnightHouseBuild"));
		play(0.2f);
		assertFalse("the place gives way to the house", world.getEntity(place.getId()) == place);
		Entity house = at(Building.class, 600, 470);
		assertEquals(200 - 120, shared.getGold(U.PLAYER));
		assertEquals(150 - 100, shared.getTree(U.PLAYER));
		play(4);
		int percent = house.getComponent(Building.class).getPercentage();
		assertTrue(percent + "%", percent > 30 && percent < 70);
		play(4.5f);
		assertNull(house.getComponent(Building.class));
		assertNotNull(house.getComponent(Generating.class));

		tapWorld(at(CommonPlace.class, 600, 200));
		play(0.6f);
		int gold = shared.getGold(U.PLAYER);
		tapButton(ui.getStage(), Class.forName("com.talvovex.teemo.battle.KnightHouseBuild"));
		play(0.5f);
		Noticer notice = at(Building.class, 600, 200).getComponent(Noticer.class);
		assertEquals(String.format(S.need_gold, 120), notice.getLines().getFirst().getMessage());
		assertEquals(gold, shared.getGold(U.PLAYER));
	}

	/** The finished house, selected, trains a unit each time out and charges its cost; the units walk to their parking place. */
	@Test
	public void trainsUnitsFromTheSelectedHouse() throws Exception {
		open(2);
		Entity place = at(CommonPlace.class, 600, 470);
		commands.addTurnCommand(new BuildAtCommand(ProduceDef.ProductType.SoldierHouse, U.PLAYER, 600, 470, 0,
				place.getComponent(UID.class).getUID()));
		play(5.5f);
		assertEquals(0, shared.getNumAliveSoldiers(U.PLAYER));
		int gold = shared.getGold(U.PLAYER);
		play(9);
		int trained = shared.getNumAliveSoldiers(U.PLAYER);
		assertTrue(trained + " soldiers", trained >= 2);
		assertEquals(gold - 10 * trained, shared.getGold(U.PLAYER));
		CircleData parking = ((LevelDef) get(level, "levelDef")).parkingPlaces.get(0);
		Transform first = soldiers().get(0).getComponent(Transform.class);
		assertTrue("at parking", new Vector2(first.getX(), first.getY()).dst(parking.ox, parking.oy) < parking.radius + 20);
	}

	/** The selected gold mine, then the selected tree, adds its resource every collect time out, with a "+N" notice. */
	@Test
	public void collectsGoldThenTrees() throws Exception {
		open(2);
		Entity mine = at(Collecting.class, 150, 560);
		tapWorld(mine);
		play(4.5f);
		assertEquals(200 + 2 * 10, shared.getGold(U.PLAYER));
		assertEquals("+10", mine.getComponent(Noticer.class).getLines().getLast().getMessage());
		tapWorld(at(Collecting.class, 430, 580));
		play(4.5f);
		assertEquals(220, shared.getGold(U.PLAYER));
		assertEquals(150 + 2 * 10, shared.getTree(U.PLAYER));
	}

	/**
	 * Waves come from the spawn circle and walk on; the HUD counts them; trained soldiers kill
	 * every enemy, and the level is won: stars and score saved, the next level unlocked.
	 */
	@Test
	public void wavesComeAndTheUnitsWinTheLevel() throws Exception {
		open(2);
		Entity place = at(CommonPlace.class, 600, 470);
		commands.addTurnCommand(new BuildAtCommand(ProduceDef.ProductType.SoldierHouse, U.PLAYER, 600, 470, 0,
				place.getComponent(UID.class).getUID()));
		Label wave = (Label) get(ui, "waveLabel");
		play(1);
		assertEquals(S.current_wave + "1/5", wave.getText().toString());
		assertTrue(playUntil(31, () -> enemies().size() == 2));
		assertEquals(S.current_wave + "2/5", wave.getText().toString());
		Transform enemy = enemies().get(0).getComponent(Transform.class);
		assertTrue(new Vector2(enemy.getX(), enemy.getY()).dst(1900, 330) <= 70);
		float x = enemy.getX();
		play(2);
		assertTrue("walks to the player", enemy.getX() < x - 20);

		assertTrue(playUntil(150, () -> !(Director.getTopMostScene() instanceof LevelScene)));
		assertEquals(17, shared.getTotalEnemiesKilled());
		assertEquals(S.wave_done, wave.getText().toString());
		assertTrue(scenes().get(1) instanceof WinGameScene);
		assertEquals(3, Config.getStartLevel(2));
		assertEquals(9000, Config.getLevelScore(2));
		assertTrue(Config.isUnlockedLevel(3));
	}

	/** With nothing built the waves destroy the main house: LoseScene, whose Retry opens the level again. */
	@Test
	public void losesWhenTheMainHouseFallsAndRetries() throws Exception {
		open(3);
		assertTrue(playUntil(200, () -> Director.getTopMostScene() instanceof LoseScene));
		play(1);
		tapButton(stageOf(Director.getTopMostScene()), Class.forName("com.talvovex.teemo.menu.RetryLevelListener"));
		LevelScene lost = level;
		play(STEP);
		closeChildren();
		attach();
		assertTrue(level != lost);
		assertEquals(3, ((LevelDef) get(level, "levelDef")).index);
		assertEquals(200, shared.getGold(U.PLAYER));
	}

	/**
	 * Endless mode (main menu Endless) ends when the main house falls, on the endless result with
	 * the wave reached and the time bonus of a player kept busy collecting all along.
	 */
	@Test
	public void endlessEndsOnItsResult() throws Exception {
		open(50);
		assertEquals(WaveConstants.INFINITE_WAVES, shared.getTotalEnemyWaves());
		tapWorld(at(Collecting.class, 150, 560));
		assertTrue(playUntil(200, () -> Director.getTopMostScene() instanceof EndlessResultScene));
		EndlessResultScene result = (EndlessResultScene) Director.getTopMostScene();
		assertEquals(shared.getCurrentEnemyWaveIndex() + 1, get(result, "lastWave"));
		assertEquals(shared.getTotalEnemiesKilled() * 10, get(result, "enemySkill"));
		float bonus = (Float) get(result, "activityTime");
		assertTrue("time bonus " + bonus, bonus > 1.95f && bonus <= 2);
	}

	/** Back opens the pause menu, which holds the world; Resume goes on, Restart opens the level anew. */
	@Test
	public void pausesResumesAndRestarts() throws Exception {
		open(3);
		play(2);
		back();
		assertTrue(Director.getTopMostScene() instanceof PauseMenuScene);
		float time = shared.getTotalTime(U.PLAYER);
		play(2);
		assertEquals(time, shared.getTotalTime(U.PLAYER), 0);
		tapButton(stageOf(Director.getTopMostScene()), Class.forName("com.talvovex.teemo.menu.CloseMenuTask"));
		play(1);
		assertTrue(Director.getTopMostScene() == level);
		assertEquals(time + 1, shared.getTotalTime(U.PLAYER), 0.1f);

		back();
		play(1);
		tapButton(stageOf(Director.getTopMostScene()), Class.forName("com.talvovex.teemo.menu.RestartLevelTask"));
		LevelScene paused = level;
		play(STEP);
		closeChildren();
		attach();
		assertTrue(level != paused);
		assertEquals(3, ((LevelDef) get(level, "levelDef")).index);
		assertTrue(shared.getTotalTime(U.PLAYER) < 0.1f);
	}

	// ---------------------------------------------------------------------------------------
	// Helpers
	// ---------------------------------------------------------------------------------------

	/** Opens the level as a chapter's level button, Retry or Replay does, and closes what shows over it. */
	private void open(int index) throws Exception {
		LevelHelper.loadAndGotoLevel(index, false);
		closeChildren();
		attach();
		play(STEP);
	}

	private void attach() throws Exception {
		level = (LevelScene) Director.getTopMostScene();
		world = (World) get(level, "world");
		shared = (LevelShared) get(level, "shared");
		commands = (TurnCommandManager) get(level, "turnCommands");
		ui = (LevelUI) get(level, "levelUi");
	}

	/** Closes the help and ad scenes over a level with the back key. */
	private static void closeChildren() {
		for (int i = 0; i < 5 && !(Director.getTopMostScene() instanceof LevelScene); i++)
			back();
		assertTrue(Director.getTopMostScene() instanceof LevelScene);
	}

	private static void back() {
		GdxStandIn.input.keyDown(Keys.BACK);
		GdxStandIn.input.keyUp(Keys.BACK);
	}

	/** Plays the given seconds of game frames. */
	private static void play(float seconds) {
		for (int i = 0; i < Math.round(seconds / STEP); i++) {
			Director.update(STEP);
			if (i % 200 == 0)
				Mockito.clearInvocations(Gdx.gl);
		}
	}

	/** Plays until the condition holds, at most the given seconds; false if it never held. */
	private static boolean playUntil(float seconds, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < Math.round(seconds / STEP); i++) {
			if (condition.call())
				return true;
			Director.update(STEP);
			if (i % 200 == 0)
				Mockito.clearInvocations(Gdx.gl);
		}
		return condition.call();
	}

	/** Taps the entity where the level camera shows it. */
	private void tapWorld(Entity e) throws Exception {
		Transform t = e.getComponent(Transform.class);
		Vector3 p = new Vector3(t.getX(), t.getY(), 0);
		((OrthographicCamera) get(level, "camera")).project(p);
		GdxStandIn.tap(p.x, p.y);
	}

	private static void tapActor(Actor a) {
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		GdxStandIn.tap(p.x, p.y);
	}

	/** Taps the visible button of the stage whose click runs a runnable of the given class. */
	private static void tapButton(Stage stage, Class<?> runs) throws Exception {
		Actor button = find(stage.getRoot(), runs);
		assertNotNull(runs.getSimpleName(), button);
		tapActor(button);
	}

	private static Actor find(Actor actor, Class<?> runs) throws Exception {
		if (!actor.isVisible())
			return null;
		for (EventListener listener : actor.getListeners())
			for (Field f : listener.getClass().getDeclaredFields())
				if (Runnable.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					if (runs.isInstance(f.get(listener)))
						return actor;
				}
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = find(child, runs);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Stage stageOf(ExtendedScene scene) throws Exception {
		return (Stage) get(scene, "stage");
	}

	/** The drawn entity with the component at the map point. */
	private Entity at(Class<? extends Component> with, float x, float y) {
		for (Entity e : entities(with)) {
			Transform t = e.getComponent(Transform.class);
			if (t.getX() == x && t.getY() == y)
				return e;
		}
		throw new AssertionError(with.getSimpleName() + " at " + x + "," + y);
	}

	private List<Entity> soldiers() {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : entities(Armor.class))
			if (e.getComponent(Armor.class).getKind() == Armor.ArmorKind.SWORD && e.getComponent(Side.class).getSide() == U.PLAYER)
				list.add(e);
		return list;
	}

	private List<Entity> enemies() {
		List<Entity> list = new ArrayList<Entity>();
		for (Entity e : entities(Armor.class))
			if (e.getComponent(Side.class) != null && e.getComponent(Side.class).getSide() == U.ENEMY)
				list.add(e);
		return list;
	}

	@SuppressWarnings("unchecked")
	private static List<ExtendedScene> scenes() throws Exception {
		Field f = Director.class.getDeclaredField("scenes");
		f.setAccessible(true);
		return (List<ExtendedScene>) f.get(null);
	}

	/** The drawn entities of the world that have the component. */
	private List<Entity> entities(Class<? extends Component> with) {
		List<Entity> list = new ArrayList<Entity>();
		ImmutableBag<Entity> all = world.getSystem(SpriteRenderSystem.class).getActives();
		for (int i = 0; i < all.size(); i++)
			if (all.get(i).getComponent(with) != null)
				list.add(all.get(i));
		return list;
	}

	private static Object get(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		throw new NoSuchFieldException(name);
	}
}
