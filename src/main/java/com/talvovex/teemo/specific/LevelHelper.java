package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Reinforce;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.menu.LevelScene;

/**
 * Static level helpers: loading a level, side indexes, level scores, reinforcements and level
 * numbering (5 levels per chapter).
 */
public class LevelHelper {
	public static final int LEVELS_PER_CHAPTER = 5;

	/**
	 * Each of the four score parts is worth at most this much; WinGameScene gives 2 stars from
	 * 6000 and 3 from 9000.
	 */
	private static final int SCORE_PART_MAX = 3000;

	/**
	 * Reinforcements appear on this circle around their main house (its border radius is 70).
	 */
	private static final float REINFORCE_SPAWN_RADIUS = 90f;

	/**
	 * Reads levels/<index> again on every call.
	 */
	public static LevelDef loadLevel(int index) {
		LevelDef levelDef = LevelDef.fixProperties((LevelDef) Helper.loadJsonObject(
				Gdx.files.internal("levels/" + index), LevelDef.class, false));
		levelDef.index = index;
		return levelDef;
	}

	/**
	 * Loads levels/<index> and shows it. Every call reads the file again, so reload (the developer
	 * reload) needs nothing more.
	 */
	public static void loadAndGotoLevel(int index, boolean reload) {
		Director.changeScene(new LevelScene(loadLevel(index)));
	}

	/**
	 * PLAYER gives 0, PLAYER_SECOND gives 1, any other side -1.
	 */
	public static int getSideAsIndex(int side) {
		if (side == U.PLAYER) return 0;
		if (side == U.PLAYER_SECOND) return 1;
		return -1;
	}

	/**
	 * Four parts of up to SCORE_PART_MAX each: main house health left, share of the side's units
	 * still alive, main house level (1000 per level) and gold plus tree left.
	 */
	public static int[] calculateLevelScore(LevelShared levelShared, int side) {
		int[] score = new int[4];

		Health health = levelShared.getMainHouse(side).getComponent(Health.class);
		if (health != null) {
			score[0] = Math.round(SCORE_PART_MAX * health.getRatioOfHealth());
		}

		int spawned = levelShared.getTotalPlayerSpawned(side);
		if (spawned > 0) {
			score[1] = SCORE_PART_MAX * (spawned - levelShared.getTotalPlayerKilled(side)) / spawned;
		}

		score[2] = levelShared.getMainHouseLevel(side) * 1000;
		score[3] = Math.min(SCORE_PART_MAX, levelShared.getGold(side) + levelShared.getTree(side));
		return score;
	}

	/**
	 * The fixed score of the tutorial levels: 9000 in total, so 3 stars.
	 */
	public static int[] calculateLevelScoreForTutorial() {
		return new int[] {3000, 3000, 2000, 1000};
	}

	/**
	 * Creates the reinforcement units of the side at unitLevel around its main house and sends
	 * them to the given parking place.
	 */
	public static void callReinforce(int side, LevelShared levelShared, EntityFactory entityFactory,
			int parkingPlaceIndex, int unitLevel, int numSoldiers, int numArchers, int numKnights) {
		Transform house = levelShared.getMainHouse(side).getComponent(Transform.class);
		ProduceDef def = new ProduceDef(ProduceDef.ProductType.Soldier, side, unitLevel);
		for (int i = 0, n = numSoldiers + numArchers + numKnights; i < n; i++) {
			if (i < numSoldiers) {
				def.type = ProduceDef.ProductType.Soldier;
			} else if (i < numSoldiers + numArchers) {
				def.type = ProduceDef.ProductType.Archer;
			} else {
				def.type = ProduceDef.ProductType.Knight;
			}
			// Global.rand is seeded the same on both PvP peers, so both place the units alike.
			float angle = Global.rand.nextFloat() * 360f;
			def.x = house.getX() + MathUtils.cosDeg(angle) * REINFORCE_SPAWN_RADIUS;
			def.y = house.getY() + MathUtils.sinDeg(angle) * REINFORCE_SPAWN_RADIUS;

			Entity unit = entityFactory.createByDef(def);
			unit.getComponent(BattleData.class).setParkingPlaceIndex(parkingPlaceIndex);
			unit.addComponent(new Reinforce(true));
			unit.addToWorld();
		}
	}

	/**
	 * Chapter number as shown to the player: levels 0-4 give 1, 5-9 give 2.
	 */
	public static int getChapterFromLevelIndex(int levelIndex) {
		return levelIndex / LEVELS_PER_CHAPTER + 1;
	}

	/**
	 * Level number inside its chapter as shown on the level buttons: level 7 gives 3.
	 */
	public static int getLevelSubIndexFromLevelIndex(int levelIndex) {
		return levelIndex % LEVELS_PER_CHAPTER + 1;
	}

	/**
	 * Whether the position lies inside the map, 0..width by 0..height.
	 */
	public static boolean isInMap(Transform transform, float width, float height) {
		return transform.getX() >= 0 && transform.getX() <= width
				&& transform.getY() >= 0 && transform.getY() <= height;
	}
}
