/*
 * Runs one battle level: the constructor loads the map background, builds the shared state,
 * per-side LevelValues, an Artemis World of game systems and either a single-player or a networked
 * turn manager, then registers the input processors. Per frame, update advances the turn manager,
 * effects, UI and end checks, while render draws the passive render systems, effects, UI and
 * tutorial in that order. In PvP the scene starts with ready false and only pumps the turn manager
 * until PvpHandshakeDoneRunnable applies upgrades, creates the starting entities and sets ready.
 * updateEndCondition picks a result scene once per game and shows it after a short countdown.
 */
package com.talvovex.teemo.menu;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelDef.PlayingMode;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUI;
import com.talvovex.teemo.specific.LevelUtils;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;
import com.talvovex.teemo.specific.TurnCommandManagerSinglePlayer;
import com.talvovex.teemo.specific.TutorialManager;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.battle.ApplyDamageSystem;
import com.talvovex.teemo.battle.ArcherSystem;
import com.talvovex.teemo.battle.AttackSystem;
import com.talvovex.teemo.battle.BattleSystem;
import com.talvovex.teemo.battle.BootstrapSystem;
import com.talvovex.teemo.battle.BorderSystem;
import com.talvovex.teemo.battle.BuildingSystem;
import com.talvovex.teemo.battle.BulletFireSystem;
import com.talvovex.teemo.battle.BulletSystem;
import com.talvovex.teemo.battle.CameraControlSystem;
import com.talvovex.teemo.battle.CollectingSystem;
import com.talvovex.teemo.battle.CollisionSystem;
import com.talvovex.teemo.battle.DeathSystem;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.ExpireSystem;
import com.talvovex.teemo.battle.FlySystem;
import com.talvovex.teemo.battle.HealthSystem;
import com.talvovex.teemo.battle.IdleSystem;
import com.talvovex.teemo.battle.LevelUpSystem;
import com.talvovex.teemo.battle.LightningBulletSystem;
import com.talvovex.teemo.battle.ObstacleSystem;
import com.talvovex.teemo.battle.ParkingSystem;
import com.talvovex.teemo.battle.ParticleSystem;
import com.talvovex.teemo.battle.PlaceMenuSystem;
import com.talvovex.teemo.battle.ProgressBarSystem;
import com.talvovex.teemo.battle.ScreenClearSystem;
import com.talvovex.teemo.battle.ScriptingSystem;
import com.talvovex.teemo.battle.SeekSystem;
import com.talvovex.teemo.battle.SelectionInputSystem;
import com.talvovex.teemo.battle.SelectionSystem;
import com.talvovex.teemo.battle.SkeletonReviveSystem;
import com.talvovex.teemo.battle.SpawnSystem;
import com.talvovex.teemo.battle.SpriteRenderSystem;
import com.talvovex.teemo.battle.SuperWeaponSystem;
import com.talvovex.teemo.battle.TargetingSystem;
import com.talvovex.teemo.battle.ToxicSystem;
import com.talvovex.teemo.battle.WaveConstants;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.EndPoint;
import com.esotericsoftware.kryonet.Listener;

import java.util.Random;

public class LevelScene extends ExtendedScene {
	/**
	 * Number of tiles used when a level has no single background image; the placement below
	 * arranges them in a 2x2 grid.
	 */
	private static final int SPLIT_PIECES = 4;

	private OrthographicCamera camera = null;

	private LevelDef levelDef = null;
	private PlayingMode playingMode = PlayingMode.Error;

	/**
	 * A value of -1 means the level has no such win requirement; any other value is the minimum
	 * the preferred side must hold when the win check runs.
	 */
	private int winRequireGold = -1;
	private int winRequireTree = -1;
	private int winRequireSoldiers = -1;
	private int winRequireArchers = -1;
	private int winRequireKnights = -1;

	private World world = null;
	private LevelShared shared = null;
	private LevelEffectManager effectManager = null;
	private EntityFactory entityFactory = null;

	/**
	 * Package-private so PvpHandshakeDoneRunnable can update the UI and reach the multiplayer turn
	 * manager after the handshake.
	 */
	LevelUI levelUi = null;
	TurnCommandManager turnCommands = null;

	private TutorialManager tutorialManager = null;

	private ScreenClearSystem screenClearSystem = null;
	private DebugRenderSystem debugRenderSystem = null;
	private SpriteRenderSystem spriteRenderSystem = null;
	private WaveConstants waveSystem = null;
	private CameraControlSystem mapBoundsSystem = null;
	private TextureRegion[] backgroundRegions = null;

	private float mapWidth = 0;
	private float mapHeight = 0;

	private Connection connection = null;
	private Listener networkListener = null;

	/**
	 * False only while a PvP handshake is pending; update then runs nothing but the turn manager,
	 * and render draws nothing.
	 */
	boolean ready = true;

	/**
	 * When true, endCountdown is counted down each update and pendingEndScene is shown once it
	 * reaches zero.
	 */
	private boolean endCountdownActive = false;
	/**
	 * Delay in seconds between detecting the end of the game and showing the result scene.
	 */
	private float endCountdown = 1f;
	private ExtendedScene pendingEndScene = null;
	/**
	 * Once set, updateEndCondition returns at once, so a result scene is shown at most once per
	 * level.
	 */
	private boolean endSceneShown = false;

	private boolean introShown = false;
	private boolean adsShown = false;

	public LevelScene(LevelDef levelDef) {
		this(levelDef, null, 0, -1, -1, false, false);
	}

	/**
	 * side 0 makes U.PLAYER the preferred side and any other value makes it U.PLAYER_SECOND; the
	 * level flags are passed to LevelShared, and the two developer switches go to the UI and the
	 * multiplayer turn manager.
	 */
	public LevelScene(LevelDef levelDef, Connection connection, int side,
			int levelFlags1, int levelFlags2, boolean developerFaster,
			boolean developerImmortal) {
		this.levelDef = levelDef;
		this.connection = connection;

		AudioManager.isPlayingSoundMusic = false;

		// PvP is read from the level definition, so a PvP level started through the one-argument
		// constructor fails here with an Error instead of running without a network peer.
		this.playingMode = this.levelDef.getPlayMode();
		if (playingMode == PlayingMode.PvP && this.connection == null) {
			throw new Error("PvP require a connection");
		}
		this.winRequireGold = this.levelDef.getWinningRequireGold();
		this.winRequireTree = this.levelDef.getWinningRequireTree();
		this.winRequireSoldiers = this.levelDef.getWinningRequireNumSoldiers();
		this.winRequireArchers = this.levelDef.getWinningRequireNumArchers();
		this.winRequireKnights = this.levelDef.getWinningRequireNumKnights();

		// A single lvlN.jpg is used when present; otherwise four lvlN_i.jpg tiles are loaded and
		// the map is taken as twice one tile in each direction, so 512x320 tiles give a 1024x640
		// map.
		if (!Gdx.files.internal(
				String.format("data/lvl%d.jpg", this.levelDef.index)).exists()) {

			// Load background textures and calculate map size
			this.backgroundRegions = new TextureRegion[SPLIT_PIECES];
			for (int i = 0; i < this.backgroundRegions.length; i++) {
				this.backgroundRegions[i] = Helper.loadTextureRegion(String
						.format("data/lvl%d_%d.jpg", this.levelDef.index, i));
			}
			this.mapWidth = this.backgroundRegions[0].getRegionWidth() * 2;
			this.mapHeight = this.backgroundRegions[0].getRegionHeight() * 2;
		} else {

			// Load background textures and calculate map size
			this.backgroundRegions = new TextureRegion[1];
			this.backgroundRegions[0] = Helper.loadTextureRegion(String
					.format("data/lvl%d.jpg", this.levelDef.index));
			this.mapWidth = this.backgroundRegions[0].getRegionWidth();
			this.mapHeight = this.backgroundRegions[0].getRegionHeight();
		}

		// -----------------------------------------
		// Setup camera
		// -----------------------------------------
		camera = new OrthographicCamera(960, 640);
		// Centring a 960x640 view at (480, 320) makes the first frame show the bottom-left screen
		// of the map.
		camera.position.set(480f, 320f, 0);

		// All value start a base value
		world = new World();
		// Index 0 holds the first player's values and index 1 the second's; both start at base
		// values.
		LevelValues[] levelValues = new LevelValues[2];
		levelValues[0] = new LevelValues();
		// In multiplayer no upgrade is applied here, because both sides' upgrades arrive with the
		// handshake; in single player only the local side gets the star upgrades and the second
		// side keeps base values.
		if (this.connection != null) {
			levelValues[1] = new LevelValues();
		} else {

			// upgrade if single player
			levelValues[0].upgrade(Config.getStarsUpgrade());
			levelValues[1] = new LevelValues();
		}

		shared = new LevelShared();
		shared.setPlayingMode(this.playingMode);
		// Gold, tree, reinforcement timeout and parking are set for U.PLAYER in every mode but for
		// U.PLAYER_SECOND only when a connection exists, while aim delay and cooldown are set for
		// both sides.
		shared.setPreferSide(side == 0 ? U.PLAYER : U.PLAYER_SECOND);
		shared.setMapSize(mapWidth, mapHeight);
		shared.setSpawnPlaces(this.levelDef.spawnPlaces);
		shared.setGold(U.PLAYER, this.levelDef.getInitGold());
		shared.setTree(U.PLAYER, this.levelDef.getInitTree());
		if (this.connection != null) {
			shared.setGold(U.PLAYER_SECOND, this.levelDef.getInitGold());
			shared.setTree(U.PLAYER_SECOND, this.levelDef.getInitTree());
			shared.setFogRange(this.levelDef.getPvPFogRange());
		}

		shared.setCallReinforceTimeOut(U.PLAYER, levelValues[0]
				.i(U.KF_CALL_REINFORCE_TIME_OUT));
		if (this.connection != null) {
			shared.setCallReinforceTimeOut(U.PLAYER_SECOND,
					levelValues[1]
							.i(U.KF_CALL_REINFORCE_TIME_OUT));
		}

		// First player will have park at 0, second at the end
		shared.setReinforceParkingPlace(U.PLAYER, 0);
		// The second player parks at the last parking place, so a level with no parking places
		// would give it index -1.
		if (this.connection != null) {
			shared.setReinforceParkingPlace(U.PLAYER_SECOND,
					levelDef.parkingPlaces.size() - 1);
		}
		shared.setManualAimDelay(U.PLAYER, levelValues[0]
				.f(U.KF_SNIPER_MANUAL_AIM_DELAY));
		shared.setManualAimDelay(U.PLAYER_SECOND, levelValues[1]
				.f(U.KF_SNIPER_MANUAL_AIM_DELAY));
		shared.setManualAimCoolDown(U.PLAYER, levelValues[0]
				.f(U.KF_SNIPER_MANUAL_AIM_COOLDOWN));
		shared.setManualAimCoolDown(U.PLAYER_SECOND, levelValues[1]
				.f(U.KF_SNIPER_MANUAL_AIM_COOLDOWN));

		shared.setShowHealth(Config.isEnableHealth());
		// Static obstacles are added to the world before any system is registered or the world
		// initialised.
		shared.addStaticObstacles(world, this.levelDef.staticObstacles);
		shared.setFlags(levelFlags1, levelFlags2);

		effectManager = new LevelEffectManager(camera);
		entityFactory = new EntityFactory(this.levelDef.getThemeIndex(), world,
				shared, effectManager);
		entityFactory.setLevelValues(levelValues);

		if (this.connection != null) {
			// Cleared here and set back to true by PvpHandshakeDoneRunnable once the handshake
			// command completes.
			ready = false;
			TurnCommandManagerMultiplayer turnCommandManagerMultiplayer = new TurnCommandManagerMultiplayer(
					side, developerImmortal, this.connection, world, shared,
					levelValues, entityFactory, effectManager,
					new PvpHandshakeDoneRunnable(this, levelValues));
			networkListener = turnCommandManagerMultiplayer
					.getNetworkListener();
			// The listener is kept in a field so dispose can detach it from the connection, which
			// may outlive this scene.
			this.connection.addListener(networkListener);

			turnCommands = turnCommandManagerMultiplayer;
		} else {
			turnCommands = new TurnCommandManagerSinglePlayer(world, shared,
					levelValues, entityFactory, effectManager);
		}

		levelUi = new LevelUI(this.levelDef.index, developerFaster, camera,
				shared, levelValues, turnCommands, this.connection);

		tutorialManager = new TutorialManager(camera,
				this.levelDef.tutorialSteps, shared);

		// --------------------
		// BOOTSTRAP
		// --------------------
		world.setSystem(new BootstrapSystem());

		// --------------------
		// PER GAME LOOP SYSTEM
		// --------------------
		world.setSystem(new ExpireSystem());
		world.setSystem(new SelectionSystem(shared));
		world.setSystem(new BuildingSystem(shared, effectManager));
		world.setSystem(new CollectingSystem(shared, levelValues));
		world.setSystem(new SpawnSystem(shared, entityFactory, effectManager));
		world.setSystem(new BorderSystem(shared));
		world.setSystem(new SeekSystem(shared));
		world.setSystem(new BulletFireSystem(levelValues, effectManager));
		world.setSystem(new ToxicSystem(levelValues));
		world.setSystem(new ApplyDamageSystem(levelValues));
		world.setSystem(new LightningBulletSystem());
		// PvP runs BattleSystem where single player runs TargetingSystem, and only single player
		// gets the wave system, so waveSystem stays null when a connection exists.
		if (this.connection != null) {
			world.setSystem(new BattleSystem(shared));
		} else {
			world.setSystem(new TargetingSystem(shared));
		}
		world.setSystem(new ParkingSystem(this.levelDef.parkingPlaces));
		if (this.connection == null) {
			world.setSystem(waveSystem = new WaveConstants(
					this.levelDef.spawnPlaces, Gdx.files.internal(String
							.format("waves/%d.wave", this.levelDef.index)),
							entityFactory, shared, camera,
							tutorialManager));
		}
		world.setSystem(new AttackSystem(levelValues, entityFactory,
				effectManager));
		world.setSystem(new IdleSystem());
		world.setSystem(new DeathSystem());
		world.setSystem(new BulletSystem(levelValues));
		world.setSystem(new HealthSystem(shared, levelValues, entityFactory,
				effectManager));
		world.setSystem(new ParticleSystem());
		world.setSystem(new ObstacleSystem(shared));
		world.setSystem(new PlaceMenuSystem(shared, levelUi, turnCommands,
				levelValues));
		world.setSystem(new SuperWeaponSystem(shared, entityFactory));
		world.setSystem(new FlySystem());
		world.setSystem(new ProgressBarSystem());
		world.setSystem(new ArcherSystem(shared, levelValues, entityFactory));
		world.setSystem(new SkeletonReviveSystem(shared, levelValues,
				entityFactory));
		world.setSystem(new LevelUpSystem(levelValues, effectManager));

		world.setSystem(new CollisionSystem(shared, entityFactory));

		// Systems registered without the passive flag are run by the world each step; registration
		// order is kept as the processing order.
		world.setSystem(new ScriptingSystem());

		// --------------------
		// USER INPUTS
		// --------------------
		SelectionInputSystem selectionInputSystem = new SelectionInputSystem(
				camera, shared, turnCommands, effectManager);
		world.setSystem(selectionInputSystem);

		// --------------------
		// RENDER
		// --------------------
		screenClearSystem = world.setSystem(new ScreenClearSystem(camera));

		if (Global.DEBUG_RENDER) {
			debugRenderSystem = world.setSystem(new DebugRenderSystem(camera),
					true);
		}

		// The render and camera systems are registered as passive, so the world never processes
		// them; render and update call process on them directly each frame.
		spriteRenderSystem = world.setSystem(new SpriteRenderSystem(camera, shared), true);

		// --------------------
		// OTHERS
		// --------------------
		mapBoundsSystem = new CameraControlSystem(camera, mapWidth, mapHeight);
		world.setSystem(mapBoundsSystem, true);

		// --------------------
		// Finish
		// --------------------
		world.initialize();

		// -----------------------
		// Add background entity
		// -----------------------
		Entity bgEntity = world.createEntity();
		// Depth -10000 keeps the background behind every other sprite; the transform is centred on
		// the map.
		bgEntity.addComponent(new Transform(false, mapWidth / 2, mapHeight / 2,
				-10000));
		if (this.backgroundRegions.length == 1) {
			bgEntity.addComponent(new Visual(this.backgroundRegions[0]));
		} else if (this.backgroundRegions.length == 4) {
			Visual chainVisual = null;
			int width = this.backgroundRegions[0].getRegionWidth();
			int height = this.backgroundRegions[0].getRegionHeight();
			// Each sign pair shifts one tile by half its size from the map centre, giving
			// bottom-left, bottom-right, top-left, top-right; with 512x320 tiles tile 0 is offset
			// by (-256, -160).
			int[][] tweaks = new int[][] { { -1, -1 }, { +1, -1 }, { -1, +1 },
					{ +1, +1 } };
			for (int i = 0; i < this.backgroundRegions.length; i++) {
				Visual tmp = new Visual();
				tmp.setup(this.backgroundRegions[i], tweaks[i][0] * width / 2,
						tweaks[i][1] * height / 2);

				// The first tile becomes the component and the other three are chained onto it, so
				// one Visual draws all four.
				if (chainVisual != null) {
					chainVisual.addNextChain(tmp);
				} else {
					chainVisual = tmp;
				}
			}
			bgEntity.addComponent(chainVisual);
		}
		bgEntity.addComponent(new Scripting());
		bgEntity.addToWorld();

		// Register map to shared
		shared.setGameBackground(bgEntity);

		// In PvP the starting entities are created later by PvpHandshakeDoneRunnable, after both
		// sides' upgrades are known.
		if (this.connection == null) {
			createProducedEntities();
			// Systems take new entities at the world's next process(): a step of no time lets the
			// map and entities draw from the first frame, under the tutorial or a child scene.
			turnCommands.update(0);
		}

		// Input processor
		getInputMultiplexer().removeProcessor(this);
		// The scene itself is removed from its own multiplexer, and the selection input, camera
		// gestures, UI stage, UI and tutorial are added in that sequence, with the tutorial only
		// on levels that have steps.
		addInputProcessorFirst(selectionInputSystem);
		addInputProcessorFirst(mapBoundsSystem.createGestureDetector());
		addInputProcessorFirst(levelUi.getStage());
		addInputProcessorFirst(levelUi);
		if (tutorialManager.isHaveTutorial()) {
			addInputProcessorFirst(tutorialManager);
		}
	}

	/**
	 * Adds one entity per ProduceDef of the level; each call creates a fresh set, so it must run
	 * only once per game.
	 */
	final void createProducedEntities() {
		for (ProduceDef def : levelDef.producesDef) {
			Entity entity = entityFactory.createByDef(def);
			entity.addToWorld();
		}
	}

	/**
	 * Runs only when the turn manager reports it is ready for a win or lose check; it either arms
	 * the countdown with a result scene or leaves the state unchanged so the check repeats next
	 * frame.
	 */
	private void updateEndCondition(float dt) {
		if (endSceneShown) {
			return;
		}

		// While counting down, no new condition is checked; a countdown that ends with no pending
		// scene is switched off and leaves endCountdown at 0, which the requirement-loss branch
		// relies on to build its message.
		if (endCountdownActive) {
			endCountdown -= dt;

			// Show appropriate scene when countdown is done
			if (endCountdown <= 0) {
				endCountdown = 0;

				if (pendingEndScene != null) {
					// An online end scene is not opened over an open pause menu, but endSceneShown
					// is still set, so it is not retried.
					if (!(pendingEndScene instanceof OnlineBattleEndScene)
							|| !(getChildScene() instanceof PauseMenuScene)) {

						Director.setChildScene(pendingEndScene);
					}

					pendingEndScene = null;
					endSceneShown = true;
				} else {
					endCountdownActive = false;
				}
			}
			return;
		}

		// In PvP the game ends as soon as either side's main house is unavailable, and the local
		// result is judged from the preferred side's house.
		if (connection != null) {
			if (!LevelUtils.isAvailable(shared.getMainHouse(U.PLAYER))
					|| !LevelUtils.isAvailable(shared.getMainHouse(U.PLAYER_SECOND))) {
				endCountdownActive = true;

				String player1Name;
				String player2Name;
				boolean iAmLost = false;

				TurnCommandManagerMultiplayer turnCommandManagerMultiplayer = (TurnCommandManagerMultiplayer) turnCommands;
				player1Name = turnCommandManagerMultiplayer.getPlayerName();
				player2Name = turnCommandManagerMultiplayer.getOtherPlayerName();

				int preferSide = shared.getPreferSide();
				iAmLost = (!LevelUtils.isAvailable(shared.getMainHouse(preferSide)));

				// A connection owned by Global.online reports the result and battle score to the
				// server and shows OnlineBattleEndScene; any other connection shows ResultScene
				// with both names and a plain message to the peer.
				if (Global.online != null
						&& Global.online.isOnlineConnection(connection)) {
					pendingEndScene = new OnlineBattleEndScene();

					int[] battleResult = LevelHelper.calculateLevelScore(shared,
							shared.getPreferSide());

					boolean myTeamIsWinner = !iAmLost;
					connection.sendTCP(new Online.EndBattle(myTeamIsWinner,
							Helper.convertLevelScoreToBattleScore(battleResult)));

				} else {
					pendingEndScene = new ResultScene(player1Name, player2Name,
							!iAmLost);
					connection.sendTCP(9);
				}
			}
		} else {

			// Single player is lost when the preferred side's main house is unavailable, whatever
			// the other requirements say.
			int preferSide = shared.getPreferSide();

			// Lose
			if (!LevelUtils.isAvailable(shared.getMainHouse(preferSide))) {
				endCountdownActive = true;
				// Level 50 scores kills at 10 each, scaled by one plus the share of active time:
				// 12 kills over 30 of 60 seconds give 120 × 1.5 = 180.
				if (levelDef.index == 50) {
					int round = shared.getCurrentEnemyWaveIndex() + 1;
					int killed = shared.getTotalEnemiesKilled();
					int score = killed * 10;
					float timeBonus = (shared.getActiveTime(preferSide) * 1.0f / shared
							.getTotalTime(preferSide)) + 1;
					int totalScore = Math.round(score * timeBonus);
					pendingEndScene = new EndlessResultScene(round, score,
							timeBonus, totalScore);
				} else {
					pendingEndScene = new LoseScene(levelDef.index,
							S.string_gameover);
				}
			} else {
				// Requirements are only checked once the wave system reports no kill target or the
				// kill count has reached it.
				if ((waveSystem.getRequiredKills() == WaveConstants.NO_KILL_REQUIREMENT || shared
						.getTotalEnemiesKilled() >= waveSystem.getRequiredKills())
						|| waveSystem.getRequiredKills() == WaveConstants.NO_KILL_REQUIREMENT) {
					// The checks stop at the first unmet requirement, so winRequireCount counts
					// requirements up to and including that one; with no kill target and an unmet
					// requirement, say 80 of 100 gold, nothing is decided and the check repeats
					// next frame.
					boolean isWin = true;
					int winRequireCount = 0;

					if (winRequireGold != -1) {
						winRequireCount++;
						if (shared.getGold(preferSide) < winRequireGold) {
							isWin = false;
						}
					}
					if (isWin && winRequireTree != -1) {
						winRequireCount++;
						if (shared.getTree(preferSide) < winRequireTree) {
							isWin = false;
						}
					}
					if (isWin && winRequireSoldiers != -1) {
						winRequireCount++;
						if (shared.getNumAliveSoldiers(preferSide) < winRequireSoldiers) {
							isWin = false;
						}
					}
					if (isWin && winRequireArchers != -1) {
						winRequireCount++;
						if (shared.getNumAliveArchers(preferSide) < winRequireArchers) {
							isWin = false;
						}
					}
					if (isWin && winRequireKnights != -1) {
						winRequireCount++;
						if (shared.getNumAliveKnights(preferSide) < winRequireKnights) {
							isWin = false;
						}
					}

					// Decide the result only when requirements or a kill target apply
					if ((winRequireCount != 0 || waveSystem.getRequiredKills() != WaveConstants.NO_KILL_REQUIREMENT)
							&& (!isWin && waveSystem.getRequiredKills() != WaveConstants.NO_KILL_REQUIREMENT || isWin)) {
						if (isWin) {
							// Win!
							endCountdownActive = true;
							int[] levelScore = LevelHelper.calculateLevelScore(
									shared, preferSide);
							if (levelDef.index < 3) {
								levelScore = LevelHelper
										.calculateLevelScoreForTutorial();
							}
							pendingEndScene = new WinGameScene(levelDef.index,
									levelScore[0], levelScore[1], levelScore[2],
									levelScore[3], shared
											.getMainHouseLevel(preferSide));
						} else {
							// Lose, notice countdown
							endCountdownActive = true;

							// On the first failing check endCountdown is still positive, so only
							// the countdown starts; after it expires with no scene and resets the
							// active flag, the next failing check finds it at zero and builds the
							// LoseScene.
							if (endCountdown <= 0) {
								// The message lists each unmet requirement on its own line as
								// amount and resource or unit name, rechecked against current
								// values.
								String message = S.lose_requriment_prefix;

								if (winRequireGold != -1
										&& shared.getGold(preferSide) < winRequireGold) {
									message += winRequireGold
											+ " "
											+ S.resource_gold
											+ "\n";
								}

								if (winRequireTree != -1
										&& shared.getTree(preferSide) < winRequireTree) {
									message += winRequireTree
											+ " "
											+ S.resource_tree
											+ "\n";
								}

								if (winRequireSoldiers != -1
										&& shared.getNumAliveSoldiers(preferSide) < winRequireSoldiers) {
									message += winRequireSoldiers
											+ " "
											+ S.unit_soldier
											+ "\n";
								}

								if (winRequireArchers != -1
										&& shared.getNumAliveArchers(preferSide) < winRequireArchers) {
									message += winRequireArchers
											+ " "
											+ S.unit_archer
											+ "\n";
								}

								if (winRequireKnights != -1
										&& shared.getNumAliveKnights(preferSide) < winRequireKnights) {
									message += winRequireKnights
											+ " "
											+ S.unit_knight
											+ "\n";
								}

								// Show lose
								pendingEndScene = new LoseScene(
										levelDef.index, message);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean back() {
		// With developer levels on, holding left Control while going back reloads this level
		// instead of pausing.
		if (Global.DEV_LEVELS && Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {
			LevelHelper.loadAndGotoLevel(levelDef.index, true);
		} else {
			// The pause menu opens only when no other child scene is showing, and the tower
			// burning sound is stopped with it.
			if (getChildScene() == null) {
				Director.setChildScene(new PauseMenuScene(connection, levelDef,
						connection != null));

				AudioManager.StopMusicSound(ResourceManager.tower_burn);
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		// The listener is removed in every networked case, but only a connection not owned by
		// Global.online gets the closing message and, if it is a Client, is closed and stopped.
		if (connection != null) {
			if (networkListener != null) {
				connection.removeListener(networkListener);
			}
			// Online need keep connection alive
			if (Global.online == null
					|| !Global.online.isOnlineConnection(connection)) {
				connection.sendTCP(8);

				EndPoint endPoint = connection.getEndPoint();
				if (endPoint instanceof Client) {
					((Client) endPoint).close();
					((Client) endPoint).stop();
				}
			}
		}

		// Each background texture loaded by the constructor is disposed here.
		for (int i = 0; i < this.backgroundRegions.length; i++) {
			this.backgroundRegions[i].getTexture().dispose();
		}

		levelUi.dispose();
		tutorialManager.dispose();

		Director.showWaitingForOpponent = false;
	}

	@Override
	public boolean pause() {
		// An online connection only reports the pause to the server; any other game opens the
		// pause menu through back.
		if (connection != null && Global.online != null
				&& Global.online.isOnlineConnection(connection)) {
			connection.sendTCP(22);
		} else {
			back();
		}
		return true;
	}

	@Override
	public void render() {
		if (ready) {
			screenClearSystem.clear();

			if (Global.DEBUG_RENDER) {
				debugRenderSystem.process();
			}

			spriteRenderSystem.process();

			effectManager.render();

			levelUi.render();

			// Render debug information for stage
			if (Global.DEBUG) {
				Table.drawDebug(levelUi.getStage());
			}

			tutorialManager.render();
		}
	}

	@Override
	public boolean resume() {
		if (connection != null && Global.online != null
				&& Global.online.isOnlineConnection(connection)) {
			connection.sendTCP(23);
		}
		return true;
	}

	@Override
	public void show() {
		shared.setShowHealth(Config.isEnableHealth());

		// The intro child scene is opened only on the first show, for levels 0, 1 and 5, so
		// returning from a child scene does not repeat it.
		if (!introShown) {
			introShown = true;
			if (levelDef.index == 0) {
				Director.setChildScene(new HelpScene(0));
			} else if (levelDef.index == 1) {
				Director.setChildScene(new HelpScene(1));
			} else if (levelDef.index == 5) {
				Director.setChildScene(new MessageDialogScene(
						S.first_level_chapter2_title,
						S.first_level_chapter2_content));
			}
		}

		// No popup or overlay is shown in multiplayer.
		if (connection != null) {
			adsShown = true;
		}
		// Single-player levels from 5 on try the platform popup first; if that shows nothing and
		// ads are enabled, nextInt(100) <= 30 accepts 31 of 100 values, so the dim overlay opens
		// about 31% of the time, at most once per scene.
		if (!adsShown) {
			if (levelDef.index >= 5 && connection == null) {
				adsShown = Global.platformSpecific.showPopupAds(30);
			}
			if (!adsShown) {
				if (Config.isAdsEnable()
						&& new Random(System.currentTimeMillis()).nextInt(100) <= 30) {
					Director.setChildScene(new DimOverlayScene());
				}
				adsShown = true;
			}
		}

		AudioManager.setMusic(ResourceManager.gameMusic[0]);
	}

	@Override
	public void update(float dt) {
		// Before a PvP handshake completes only the turn manager runs, so network commands keep
		// flowing while nothing else moves.
		if (!ready) {
			turnCommands.update(dt);
		} else {
			camera.update();

			// While the tutorial is busy, turn commands, end checks and effects are frozen, but
			// the camera, UI and audio still update.
			if (!tutorialManager.updateTutorial(dt)) {
				turnCommands.update(dt);
				if (turnCommands.isReadyForCheckWinLose()) {
					updateEndCondition(dt);
				}
				effectManager.update(dt);
			}

			// Camera bounds are processed by hand each frame because the system is passive in the
			// world.
			mapBoundsSystem.process();

			levelUi.update(dt);

			AudioManager.update();
		}
	}
}
