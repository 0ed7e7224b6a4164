package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TutorialManager;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;

/**
 * The single-player wave system. It reads waves/&lt;n&gt;.wave, a plain text file:
 * <ul>
 * <li>blank lines and lines starting with # are skipped;</li>
 * <li>"kills N" sets the kills needed to win (-1 for none; default: every enemy of the file);</li>
 * <li>"infinite" repeats the waves forever, each round one enemy level stronger (at most 15),
 * with no kill requirement;</li>
 * <li>any other line is one wave: the seconds to wait after the previous wave (or the level
 * start), then groups of three numbers "enemy-level count spawn-place-index".</li>
 * </ul>
 * Example: "20 0 3 0 4 1 1" spawns three level 0 enemies at spawn place 0 and one level 4 enemy
 * at spawn place 1, twenty seconds after the previous wave. Waves wait until the tutorial is over.
 */
public class WaveConstants extends EntitySystem {
	public static final int NO_KILL_REQUIREMENT = -1;
	public static final int INFINITE_WAVES = -1;

	private static final int MAX_ENEMY_LEVEL = 15;

	private ArrayList<CircleData> spawnPlaces = null;
	private EntityFactory entityFactory = null;
	private LevelShared levelShared = null;
	private TutorialManager tutorialManager = null;

	private ArrayList<float[]> waves = new ArrayList<float[]>();
	private boolean infinite = false;
	private int requiredKills = 0;
	private int spawnedWaves = 0;
	private float timeInWave = 0;

	public WaveConstants(ArrayList<CircleData> spawnPlaces, FileHandle file,
			EntityFactory entityFactory, LevelShared levelShared,
			OrthographicCamera camera, TutorialManager tutorialManager) {
		super(Aspect.getEmpty());
		this.spawnPlaces = spawnPlaces;
		this.entityFactory = entityFactory;
		this.levelShared = levelShared;
		this.tutorialManager = tutorialManager;

		int allEnemies = 0;
		Integer kills = null;
		for (String line : file.readString().split("\n")) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\s+");
			if (parts[0].equals("infinite")) {
				infinite = true;
			} else if (parts[0].equals("kills")) {
				kills = Integer.parseInt(parts[1]);
			} else {
				float[] wave = new float[parts.length];
				for (int i = 0; i < parts.length; i++) {
					wave[i] = Float.parseFloat(parts[i]);
				}
				for (int i = 2; i < wave.length; i += 3) {
					allEnemies += (int) wave[i];
				}
				waves.add(wave);
			}
		}

		if (infinite) {
			requiredKills = NO_KILL_REQUIREMENT;
			levelShared.setTotalEnemyWaves(INFINITE_WAVES);
		} else {
			requiredKills = kills != null ? kills : allEnemies;
			levelShared.setTotalEnemyWaves(waves.size());
		}
		levelShared.setCurrentEnemyWaveIndex(0);
		levelShared.setTimeRatioToNextEnemyWave(0);
	}

	public int getRequiredKills() {
		return requiredKills;
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	/**
	 * Counts the time to the next wave and spawns it when due. The shared wave index is the number
	 * of waves spawned so far, so it equals the total once every wave is out.
	 */
	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		if (tutorialManager.isHaveTutorial() || waves.isEmpty()) {
			return;
		}
		if (!infinite && spawnedWaves >= waves.size()) {
			return;
		}

		float[] wave = waves.get(spawnedWaves % waves.size());
		int round = spawnedWaves / waves.size();
		timeInWave += world.getDelta();
		levelShared.setTimeRatioToNextEnemyWave(wave[0] > 0 ? Math.min(1f,
				timeInWave / wave[0]) : 1f);

		if (timeInWave >= wave[0]) {
			timeInWave = 0;
			for (int i = 1; i + 2 < wave.length; i += 3) {
				int level = Math.min((int) wave[i] + round, MAX_ENEMY_LEVEL);
				int count = (int) wave[i + 1];
				CircleData place = spawnPlaces.get((int) wave[i + 2]);
				for (int j = 0; j < count; j++) {
					// A random point inside the spawn circle, so a group does not stack up.
					float angle = MathUtils.random(MathUtils.PI2);
					float distance = place.radius * (float) Math.sqrt(MathUtils.random());
					entityFactory.createByDef(new ProduceDef(ProduceDef.ProductType.Enemy,
							U.ENEMY, level, place.ox + distance * MathUtils.cos(angle),
							place.oy + distance * MathUtils.sin(angle))).addToWorld();
				}
			}
			spawnedWaves++;
			levelShared.setCurrentEnemyWaveIndex(spawnedWaves);
		}
	}
}
