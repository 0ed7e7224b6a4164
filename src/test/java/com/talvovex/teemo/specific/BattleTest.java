package com.talvovex.teemo.specific;

import static com.talvovex.teemo.GdxStandIn.STEP;
import static com.talvovex.teemo.GdxStandIn.back;
import static com.talvovex.teemo.GdxStandIn.closeChildren;
import static com.talvovex.teemo.GdxStandIn.play;
import static com.talvovex.teemo.menu.NetPeer.get;
import static com.talvovex.teemo.menu.NetPeer.scenes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.Mockito;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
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
import com.talvovex.teemo.battle.WaveConstants;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.CommonPlace;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Skeleton;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.TouchableButton;
import com.talvovex.teemo.components.Toxic;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.components.WeaponAbilities;
import com.talvovex.teemo.menu.EndlessResultScene;
import com.talvovex.teemo.menu.HelpScene;
import com.talvovex.teemo.menu.LevelScene;
import com.talvovex.teemo.menu.LevelSelectScene;
import com.talvovex.teemo.menu.LoseScene;
import com.talvovex.teemo.menu.MainMenuScreen;
import com.talvovex.teemo.menu.ResourcePurchaseScene;
import com.talvovex.teemo.menu.ShopScene;
import com.talvovex.teemo.menu.WinGameScene;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;

/**
 * The single-player battle as the player plays it: MainGame runs, a level is opened as the menus
 * open it, and the battle is driven by taps on the world and the HUD and by frames of the game.
 */
public class BattleTest {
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

	/** Main menu Play on a first play opens level 0, its map drawn under the help; its tutorial holds the world until each step is tapped. */
	@Test
	public void playOpensTheFirstLevelWhoseTutorialHoldsTheWorldUntilATap() throws Exception {
		Director.changeScene(new MainMenuScreen());
		GdxStandIn.frames(game, 60);
		Actor play = (Actor) get(Director.getTopMostScene(), "playButton");
		tapActor(play);
		assertTrue("level 0 opens with its help", scenes().stream().anyMatch(s -> s instanceof HelpScene));
		attach();
		ImmutableBag<Entity> drawn = ((SpriteRenderSystem) get(level, "spriteRenderSystem")).getActives();
		assertTrue(drawn.contains(shared.getGameBackground()) && drawn.contains(shared.getMainHouse(U.PLAYER)));
		closeChildren();
		assertEquals(0, ((LevelDef) get(level, "levelDef")).index);
		assertFalse(Config.isFirstPlay());

		play(3);
		assertEquals("the first step holds the world", 0, shared.getTotalTime(U.PLAYER), 0);
		GdxStandIn.tap(480, 320);
		GdxStandIn.tap(480, 320);
		play(3);
		assertEquals("two taps pass two steps; the third waits 5 s", 3, shared.getTotalTime(U.PLAYER), 0.2f);
		assertEquals("waves wait for the tutorial", 0, shared.getTimeRatioToNextEnemyWave(), 0);
		play(4);
		assertEquals(5, shared.getTotalTime(U.PLAYER), 0.2f);
		GdxStandIn.tap(480, 320);
		play(2);
		assertEquals(7, shared.getTotalTime(U.PLAYER), 0.2f);
		assertTrue(shared.getTimeRatioToNextEnemyWave() > 0);
	}

	/**
	 * A tap on a place opens the build menu; its knight house button builds there: the cost is
	 * charged once, the progress runs while the house is selected, and the finished house gets
	 * its Generating. A place built without the gold shows "need N" and charges nothing.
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

	/** With nothing built the waves destroy the main house: LoseScene, which the back key leaves shown, whose Retry opens the level again and whose map button opens the chapter map. */
	@Test
	public void losesWhenTheMainHouseFallsAndRetries() throws Exception {
		open(3);
		assertTrue(playUntil(200, () -> Director.getTopMostScene() instanceof LoseScene));
		play(1);
		ExtendedScene lose = Director.getTopMostScene();
		Mockito.clearInvocations(Gdx.app);
		back();
		assertSame(lose, Director.getTopMostScene());
		Mockito.verify(Gdx.app, Mockito.never()).exit();
		tapButton(stageOf(Director.getTopMostScene()), Class.forName("com.talvovex.teemo.menu.RetryLevelListener"));
		LevelScene lost = level;
		play(STEP);
		closeChildren();
		attach();
		assertTrue(level != lost);
		assertEquals(3, ((LevelDef) get(level, "levelDef")).index);
		assertEquals(200, shared.getGold(U.PLAYER));
		assertTrue(playUntil(200, () -> Director.getTopMostScene() instanceof LoseScene));
		play(1);
		tapButton(stageOf(Director.getTopMostScene()), Class.forName("com.talvovex.teemo.menu.OpenMapListener"));
		play(STEP);
		assertTrue(Director.getTopMostScene() instanceof LevelSelectScene);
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

	/**
	 * The catapult button does nothing before the main house, selected, levels up and gets its
	 * catapult; once loaded, a drag from the catapult button to the enemies at the house fires it
	 * there and the shot kills them; while it cools down the button offers a reload for 1 gem.
	 */
	@Test
	public void levelsUpTheMainHouseAndFiresTheCatapult() throws Exception {
		open(2);
		tapActor(ui.superWeaponButtons[0]);
		play(STEP);
		tapWorld(shared.getMainHouse(U.PLAYER));
		play(11);
		assertEquals(1, shared.getMainHouseLevel(U.PLAYER));
		assertEquals(0, shared.getGold(U.PLAYER));
		SuperWeapon catapult = shared.getSuperWeaponComponent(U.PLAYER, 0);
		final Transform house = shared.getMainHouse(U.PLAYER).getComponent(Transform.class);
		assertTrue(playUntil(120, () -> catapult.canFire() && !enemies().isEmpty() && near(enemies().get(0), house.getX(), house.getY(), 150)));
		Entity enemy = enemies().get(0);

		Vector2 button = ui.superWeaponButtons[0].localToStageCoordinates(new Vector2(40, 40));
		Vector3 target = screen(enemy);
		GdxStandIn.input.touchDown((int) button.x, (int) (640 - button.y), 0, 0);
		assertTrue(catapult.isNeedShowRange());
		GdxStandIn.input.touchDragged((int) target.x, (int) (640 - target.y), 0);
		GdxStandIn.input.touchUp((int) target.x, (int) (640 - target.y), 0, 0);
		play(3);
		assertFalse(catapult.canFire());
		assertTrue(ui.superWeaponButtons[0].isVisible());
		assertTrue("the shot kills", world.getEntity(enemy.getId()) != enemy);
		assertTrue(shared.getTotalEnemiesKilled() >= 1);
		tapActor(ui.superWeaponButtons[0]);
		assertEquals("1", ((Label) ((Group) get(ui, "baseBuyWeapon")).getChildren().get(3)).getText().toString());
	}

	/** Thunder needs its upgrade (else its help shows); bought for 50 gems it strikes every enemy dead. */
	@Test
	public void thunderStrikesEveryEnemy() throws Exception {
		open(2);
		tapButton(ui.getStage(), ThunderRunnable.class);
		assertTrue(Director.getTopMostScene() instanceof HelpScene);
		back();
		Config.addUnlockedUpgarade(36, true);
		Config.setGem(50);
		assertTrue(playUntil(35, () -> enemies().size() == 2));
		tapButton(ui.getStage(), ThunderRunnable.class);
		tapButton(ui.getStage(), r -> captured(r, LevelUI.TimeDown.class) != null);
		assertEquals(0, Config.getGem());
		play(1.5f);
		assertEquals(2, shared.getTotalEnemiesKilled());
		assertEquals(0, enemies().size());
	}

	/** Reinforcements wait for their cooldown (the buy bar shows meanwhile), then come free: 3 soldiers, 2 archers, a knight. */
	@Test
	public void callsReinforcementsAfterTheCooldown() throws Exception {
		open(2);
		tapButton(ui.getStage(), CallReinforceRunnable.class);
		play(0.5f);
		assertEquals(0, shared.getNumAliveSoldiers(U.PLAYER));
		assertNotNull("buy bar", find(ui.getStage().getRoot(), r -> captured(r, LevelUI.TimeDown.class) != null));
		play(60);
		tapButton(ui.getStage(), CallReinforceRunnable.class);
		play(0.2f);
		assertEquals(3, shared.getNumAliveSoldiers(U.PLAYER));
		assertEquals(2, shared.getNumAliveArchers(U.PLAYER));
		assertEquals(1, shared.getNumAliveKnights(U.PLAYER));
		assertFalse(shared.isCallReinforceAvailable(U.PLAYER));
	}

	/**
	 * The shop button opens the resource purchase, which holds the world; without the gems it
	 * sends to the gem shop, with them it adds the bought gold.
	 */
	@Test
	public void buysResourcesWithGems() throws Exception {
		open(2);
		tapButton(ui.getStage(), BuyResourceRunnable.class);
		ExtendedScene purchase = Director.getTopMostScene();
		assertTrue(purchase instanceof ResourcePurchaseScene);
		float time = shared.getTotalTime(U.PLAYER);
		play(1);
		assertEquals(time, shared.getTotalTime(U.PLAYER), 0);
		Config.setGem(0);
		tapButton(stageOf(purchase), r -> captured(r, ResourcePurchaseScene.PurchaseItem.class) != null);
		assertTrue(Director.getTopMostScene() instanceof ShopScene);
		back();
		play(0.5f);
		Config.setGem(5);
		tapButton(stageOf(purchase), r -> captured(r, ResourcePurchaseScene.PurchaseItem.class) != null);
		play(0.5f);
		assertTrue(Director.getTopMostScene() == level);
		assertEquals(0, Config.getGem());
		assertEquals(200 + 300, shared.getGold(U.PLAYER));
	}

	/** With its upgrade, a tower place builds an ice tower, which shoots passing enemies with a slowing, poisoning cloud. */
	@Test
	public void anIceTowerSlowsAndPoisonsPassingEnemies() throws Exception {
		Config.addUnlockedUpgarade(27, true);
		open(4);
		tapWorld(at(CommonPlace.class, 850, 560));
		play(0.6f);
		tapButton(ui.getStage(), Class.forName("com.talvovex.teemo.battle.CheckedIceTowerBuild"));
		play(7);
		assertEquals(1, shared.getNumAliveIceTower(U.PLAYER));
		assertEquals(200 - 90, shared.getGold(U.PLAYER));
		assertTrue(playUntil(60, () -> !entities(Toxic.class).isEmpty()));
		assertTrue(playUntil(2, () -> enemies().stream().anyMatch(e -> e.getComponent(WeaponAbilities.SlowDownAffecter.class) != null)));
		assertTrue(playUntil(5, () -> enemies().stream().anyMatch(e -> e.getComponent(Health.class).getCurrentHealth() < e.getComponent(Health.class).getMaxHealth())));
	}

	/** A unit's hits count towards its next level: a knight takes level 1 health and damage after enough of them. */
	@Test
	public void aUnitLevelsUpByItsHits() throws Exception {
		open(3);
		Entity knight = add(new ProduceDef(ProduceDef.ProductType.Knight, U.PLAYER, 0, 700, 330));
		knight.getComponent(BattleData.class).setParkingPlaceIndex(0);
		add(new ProduceDef(ProduceDef.ProductType.Enemy, U.ENEMY, 11, 900, 330));
		LevelValues values = entityFactory().getLevelValues()[0];
		assertTrue(playUntil(10, () -> knight.getComponent(BattleData.class).getTotalKilled() == values.i(U.KI_KNIGHT_KILL_TO_LEVEL_UP_VALUE[1]) - 1));
		assertEquals(values.i(U.KI_KNIGHT_HEALTH[0]), knight.getComponent(Health.class).getMaxHealth());
		assertTrue(playUntil(5, () -> knight.getComponent(Health.class).getMaxHealth() == values.i(U.KI_KNIGHT_HEALTH[1])));
		assertEquals(values.i(U.KI_KNIGHT_WEAPON_DAMAGE[1]), knight.getComponent(Weapon.class).getDamage());
	}

	/** A tap on a monster aims the snipers at it: after the aim delay they fire the manual aim shot, then cool down. */
	@Test
	public void snipersShootTheMonsterTapped() throws Exception {
		open(3);
		Entity sniper = add(new ProduceDef(ProduceDef.ProductType.Sniper, U.PLAYER, 0, 400, 300));
		sniper.getComponent(BattleData.class).setParkingPlaceIndex(0);
		Entity monster = add(new ProduceDef(ProduceDef.ProductType.Enemy, U.ENEMY, 15, 1500, 300));
		play(STEP);
		tapWorld(monster);
		play(1.2f);
		Health health = monster.getComponent(Health.class);
		assertEquals(health.getMaxHealth(), health.getCurrentHealth());
		assertTrue(sniper.getComponent(ProgressBar.class).isVisible());
		play(1.2f);
		int damage = entityFactory().getLevelValues()[0].i(U.KI_SNIPER_MANUAL_AIM_DAMAGE);
		assertEquals(health.getMaxHealth() - damage, health.getCurrentHealth());
		assertTrue(shared.getManualAimCoolDownCurrent(U.PLAYER) > 0);
	}

	/** A tap on a finished house pops its destroy button; a tap on the button puts an empty place back. */
	@Test
	public void destroysAHouseToBuildAgain() throws Exception {
		open(2);
		Entity place = at(CommonPlace.class, 600, 470);
		commands.addTurnCommand(new BuildAtCommand(ProduceDef.ProductType.SoldierHouse, U.PLAYER, 600, 470, 0,
				place.getComponent(UID.class).getUID()));
		play(5.5f);
		Entity house = at(Generating.class, 600, 470);
		tapWorld(house);
		play(0.2f);
		List<Entity> buttons = entities(TouchableButton.class);
		assertEquals(1, buttons.size());
		int houseUid = house.getComponent(UID.class).getUID();
		tapWorld(buttons.get(0));
		play(0.2f);
		assertFalse(world.getEntity(house.getId()) == house);
		assertTrue(entities(TouchableButton.class).isEmpty());
		assertNotNull(at(CommonPlace.class, 600, 470));

		// A super-weapon shot that comes late, as a peer's does, from the house now gone.
		commands.addTurnCommand(new SuperWeaponFireAtCommand(houseUid, 600, 470));
		play(0.2f);
		assertNotNull(at(CommonPlace.class, 600, 470));
	}

	/** A drag on the map pans the camera without selecting; the mouse wheel zooms about the view's centre, between 0.5 and 1.5. */
	@Test
	public void pansAndZoomsTheCamera() throws Exception {
		open(2);
		OrthographicCamera camera = (OrthographicCamera) get(level, "camera");
		float x = camera.position.x;
		GdxStandIn.input.touchDown(700, 300, 0, 0);
		GdxStandIn.input.touchDragged(600, 300, 0);
		GdxStandIn.input.touchDragged(500, 300, 0);
		GdxStandIn.input.touchUp(500, 300, 0, 0);
		play(0.2f);
		assertTrue(camera.position.x > x);
		assertNull(shared.getCurrentSelectedEntity(U.PLAYER));
		x = camera.position.x;
		float y = camera.position.y;
		GdxStandIn.input.scrolled(-1);
		assertEquals("the wheel zooms about the view's centre", x, camera.position.x, 0.001f);
		assertEquals(y, camera.position.y, 0.001f);
		for (int i = 0; i < 19; i++)
			GdxStandIn.input.scrolled(-1);
		assertEquals(0.5f, camera.zoom, 0.001f);
		GdxStandIn.input.scrolled(1);
		assertTrue(camera.zoom > 0.5f);
		for (int i = 0; i < 20; i++)
			GdxStandIn.input.scrolled(1);
		assertEquals(1.5f, camera.zoom, 0.001f);
	}

	// ---------------------------------------------------------------------------------------
	// Rules the jobs rest on
	// ---------------------------------------------------------------------------------------

	/**
	 * The single-player turn manager: a new level steps its world once by no time, so its main
	 * house is in the world for the win/lose check; commands wait for the next update, which
	 * steps the world once by the frame's delta.
	 */
	@Test
	public void commandsAndTheWinLoseCheckWaitForTheNextStep() throws Exception {
		LevelHelper.loadAndGotoLevel(3, false);
		attach();
		assertTrue(commands.isReadyForCheckWinLose());
		assertEquals(0, shared.getTotalTime(U.PLAYER), 0);
		commands.addTurnCommand(new BuyResourceCommand(U.PLAYER, U.GOLD, 5));
		assertEquals(200, shared.getGold(U.PLAYER));
		level.update(0.25f);
		assertEquals(205, shared.getGold(U.PLAYER));
		assertEquals(0.25f, shared.getTotalTime(U.PLAYER), 0.0001f);
		level.update(0.25f);
		assertNull("the main house stands", get(level, "pendingEndScene"));
		assertFalse((Boolean) get(level, "endCountdownActive"));
	}

	/**
	 * Wave files: the kill requirement is every enemy of the file unless "kills N" says
	 * otherwise; waves come after their delays and stop after the last; "infinite" repeats them
	 * one enemy level stronger each round (at most 15) and needs no kills.
	 */
	@Test
	public void wavesFollowTheirFile() throws Exception {
		open(3);
		WaveConstants waves = waves("# test\n1 0 2 0\n2 3 1 0 4 1 0\n");
		assertEquals(4, waves.getRequiredKills());
		assertEquals(2, shared.getTotalEnemyWaves());
		assertEquals(7, waves("kills 7\n1 0 2 0\n").getRequiredKills());
		waves = waves("1 0 2 0\n2 3 1 0 4 1 0\n");
		step(waves, 0.5f);
		assertEquals(0, shared.getCurrentEnemyWaveIndex());
		assertEquals(0.5f, shared.getTimeRatioToNextEnemyWave(), 0.01f);
		step(waves, 0.5f);
		assertEquals(1, shared.getCurrentEnemyWaveIndex());
		step(waves, 2);
		step(waves, 5);
		step(waves, 0);
		assertEquals(2, shared.getCurrentEnemyWaveIndex());
		assertEquals(2 + 1 + 1, enemies().size());

		waves = waves("infinite\n1 14 1 0\n");
		assertEquals(WaveConstants.NO_KILL_REQUIREMENT, waves.getRequiredKills());
		assertEquals(WaveConstants.INFINITE_WAVES, shared.getTotalEnemyWaves());
		for (int i = 0; i < 3; i++)
			step(waves, 1);
		step(waves, 0);
		assertEquals(3, shared.getCurrentEnemyWaveIndex());
		// Rounds 0, 1 and 2 of the level 14 wave: levels 14, 15 and 15.
		int[] byLevel = new int[16];
		for (Entity enemy : enemies())
			for (int lvl = 0; lvl < 16; lvl++)
				if (enemy.getComponent(Health.class).getMaxHealth() == entityFactory().getLevelValues()[0].i(U.KI_ENEMY_HEALTH[lvl]))
					byLevel[lvl]++;
		assertEquals(1, byLevel[14]);
		assertEquals(2, byLevel[15]);
	}

	/**
	 * DeathSystem runs the OutEffect creator of each entity that leaves the world: a dead unit
	 * leaves a corpse for 10 s, and a healer shot that can revive raises units from a corpse in
	 * its reach.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void deathsRunTheirOutEffects() throws Exception {
		open(3);
		// level_values gives 0 revive units and no upgrade raises them; set 2 as an upgrade would.
		LevelValues values = entityFactory().getLevelValues()[0];
		((HashMap<Integer, Float>) get(values, "values")).put(U.KI_HEALER_REVIVE_UNITS, 2f);
		values.upgrade(new ArrayList<Integer>());
		Entity soldier = add(new ProduceDef(ProduceDef.ProductType.Soldier, U.PLAYER, 0, 500, 330));
		soldier.getComponent(BattleData.class).setParkingPlaceIndex(0);
		Entity enemy = add(new ProduceDef(ProduceDef.ProductType.Enemy, U.ENEMY, 0, 1900, 330));
		play(STEP);
		soldier.getComponent(Health.class).receiveHealthData(enemy, U.ENEMY, Armor.ArmorKind.PURE, -100000);
		Transform at = soldier.getComponent(Transform.class);
		play(0.2f);
		assertEquals(0, shared.getNumAliveSoldiers(U.PLAYER));
		List<Entity> corpses = entities(Skeleton.class);
		assertEquals(1, corpses.size());
		assertTrue(near(corpses.get(0), at.getX(), at.getY(), 1));

		Entity healer = entityFactory().createHealer(U.PLAYER, shared.getMainHouse(U.PLAYER).getComponent(Transform.class), 1);
		healer.addToWorld();
		play(STEP);
		shared.getSuperWeaponComponent(U.PLAYER, 1).decreaseCurrentTimeOut(Float.MAX_VALUE);
		commands.addTurnCommand(new SuperWeaponFireAtCommand(healer.getComponent(UID.class).getUID(), at.getX(), at.getY()));
		play(3);
		assertEquals(1, shared.getNumAliveSoldiers(U.PLAYER));
		assertEquals(1, shared.getNumAliveArchers(U.PLAYER));
		play(8);
		assertFalse("the corpse is gone", world.getEntity(corpses.get(0).getId()) == corpses.get(0));
	}

	/** FlySystem moves by Velocity; an ice slow-down cuts the move by its ratio until its time is out, and then leaves. */
	@Test
	public void iceSlowsAMoverUntilItWearsOff() throws Exception {
		open(3);
		Entity slowed = add(new ProduceDef(ProduceDef.ProductType.Enemy, U.ENEMY, 0, 1500, 250));
		Entity free = add(new ProduceDef(ProduceDef.ProductType.Enemy, U.ENEMY, 0, 1500, 410));
		slowed.addComponent(new WeaponAbilities.SlowDownAffecter(1.5f, 0.5f));
		play(STEP);
		float ratio = moved(slowed, free, 1);
		assertTrue("slowed " + ratio, ratio > 0.45f && ratio < 0.55f);
		play(1);
		assertNull(slowed.getComponent(WeaponAbilities.SlowDownAffecter.class));
		ratio = moved(slowed, free, 1);
		assertTrue("free again " + ratio, ratio > 0.95f && ratio < 1.05f);
	}

	/**
	 * The score: main house health, the share of the units still alive, 1000 a main house level,
	 * gold and tree left, each at most 3000.
	 */
	@Test
	public void scoresTheLevel() throws Exception {
		open(3);
		assertArrayEquals(new int[] { 3000, 0, 0, 350 }, LevelHelper.calculateLevelScore(shared, U.PLAYER));
		Entity enemy = add(new ProduceDef(ProduceDef.ProductType.Enemy, U.ENEMY, 0, 1900, 330));
		play(STEP);
		shared.getMainHouse(U.PLAYER).getComponent(Health.class).receiveHealthData(enemy, U.ENEMY, Armor.ArmorKind.PURE, -750);
		play(STEP);
		for (int i = 0; i < 4; i++)
			shared.addPlayerSpawned(U.PLAYER);
		shared.addPlayerKilled(U.PLAYER);
		shared.setGold(U.PLAYER, 5000);
		assertArrayEquals(new int[] { 1500, 2250, 0, 3000 }, LevelHelper.calculateLevelScore(shared, U.PLAYER));
	}

	// ---------------------------------------------------------------------------------------
	// Helpers
	// ---------------------------------------------------------------------------------------

	/** Opens the level as a chapter's level button, Retry or Replay does, and closes what shows over it. */
	private void open(int index) throws Exception {
		// spawn points and unit placement are random: the same seed each time keeps a level's run the same
		MathUtils.random.setSeed(index);
		Global.rand.setSeed(index);
		LevelHelper.loadAndGotoLevel(index, false);
		closeChildren();
		attach();
		play(STEP);
	}

	/** Takes the level shown, under any scene over it. */
	private void attach() throws Exception {
		level = (LevelScene) scenes().get(0);
		world = (World) get(level, "world");
		shared = (LevelShared) get(level, "shared");
		commands = (TurnCommandManager) get(level, "turnCommands");
		ui = (LevelUI) get(level, "levelUi");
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
		Vector3 p = screen(e);
		GdxStandIn.tap(p.x, p.y);
	}

	private Vector3 screen(Entity e) throws Exception {
		Transform t = e.getComponent(Transform.class);
		Vector3 p = new Vector3(t.getX(), t.getY(), 0);
		((OrthographicCamera) get(level, "camera")).project(p);
		return p;
	}

	private static boolean near(Entity e, float x, float y, float distance) {
		Transform t = e.getComponent(Transform.class);
		return new Vector2(t.getX(), t.getY()).dst(x, y) <= distance;
	}

	/** Taps the first point of the actor, from its middle out, that is on the 960x640 screen and not covered. */
	private static void tapActor(Actor a) {
		float[] steps = { 0.5f, 0.3f, 0.7f, 0.1f, 0.9f };
		for (float fx : steps)
			for (float fy : steps) {
				Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() * fx, a.getHeight() * fy));
				if (p.x < 0 || p.x >= 960 || p.y < 0 || p.y >= 640)
					continue;
				for (Actor hit = a.getStage().hit(p.x, p.y, true); hit != null; hit = hit.getParent())
					if (hit == a) {
						GdxStandIn.tap(p.x, p.y);
						return;
					}
			}
		throw new AssertionError("no visible point of " + a);
	}

	/** Taps the visible button of the stage whose click runs a runnable of the given class. */
	private static void tapButton(Stage stage, Class<?> runs) throws Exception {
		tapButton(stage, runs::isInstance);
	}

	private static void tapButton(Stage stage, Predicate<Object> runs) throws Exception {
		Actor button = find(stage.getRoot(), runs);
		assertNotNull("button", button);
		tapActor(button);
	}

	/** The visible actor whose listener runs a runnable that the predicate accepts. */
	private static Actor find(Actor actor, Predicate<Object> runs) throws Exception {
		if (!actor.isVisible())
			return null;
		for (EventListener listener : actor.getListeners()) {
			Object runnable = captured(listener, Runnable.class);
			if (runnable != null && runs.test(runnable))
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

	/** The value of the first field of the given type that the object (a listener, a runnable) holds. */
	private static Object captured(Object owner, Class<?> type) {
		for (Field f : owner.getClass().getDeclaredFields())
			if (type.isAssignableFrom(f.getType())) {
				f.setAccessible(true);
				try {
					return f.get(owner);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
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

	/** Creates the product as the game does and adds it to the world. */
	private Entity add(ProduceDef def) throws Exception {
		Entity e = entityFactory().createByDef(def);
		e.addToWorld();
		return e;
	}

	/** Plays the seconds and gives how far the first entity moved against the second. */
	private static float moved(Entity first, Entity second, float seconds) {
		Transform a = first.getComponent(Transform.class);
		Transform b = second.getComponent(Transform.class);
		Vector2 a0 = new Vector2(a.getX(), a.getY());
		Vector2 b0 = new Vector2(b.getX(), b.getY());
		play(seconds);
		return a0.dst(a.getX(), a.getY()) / b0.dst(b.getX(), b.getY());
	}

	/** A wave system of the level reading the given wave file. */
	private WaveConstants waves(String text) throws Exception {
		File file = File.createTempFile("level", ".wave", GdxStandIn.folder);
		FileHandle handle = new FileHandle(file);
		handle.writeString(text, false);
		LevelDef def = (LevelDef) get(level, "levelDef");
		return world.setSystem(new WaveConstants(def.spawnPlaces, handle, entityFactory(), shared,
				(OrthographicCamera) get(level, "camera"), (TutorialManager) get(level, "tutorialManager")), true);
	}

	/**
	 * Adds what the wave system spawned so far with a world step of no time (in which the level's
	 * own waves do not move on), then steps the wave system by dt.
	 */
	private void step(WaveConstants waves, float dt) {
		world.setDelta(0);
		world.process();
		world.setDelta(dt);
		waves.process();
	}

	private EntityFactory entityFactory() throws Exception {
		return (EntityFactory) get(level, "entityFactory");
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
}
