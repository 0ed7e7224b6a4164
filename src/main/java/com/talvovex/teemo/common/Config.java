/*
 * Keeps the game's persisted settings, currency, level and upgrade progress and online stats in
 * one static Config instance that is serialized to JSON, with static accessors reading and writing
 * its fields. init loads a local file, falls back to an external copy, and builds defaults with
 * firstInit when neither loads. It then pads every progress list to the current sizes in
 * checkUpgradeNewApp and reconciles some counters against the external copy. save writes the
 * instance to the external copy when storage is available and always to the local file. Gem
 * changes are logged to a separate static history list that dispose writes to its own file. Most
 * accessors dereference instance, so init, replaceData or resetData must run before them.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Config {

	/**
	 * Stored configs below this number are migrated and then stamped with it by
	 * checkUpgradeNewApp.
	 */
	private static final int CONFIG_CURRENT_SELF_VERSION = 5;

	private static final transient String CONFIG_SAVE_FILE_PATH = "redArlertConfig";

	private static final transient String GEMS_HISTORY_FILE_PATH = "gems_history";

	/**
	 * Path of the second copy on external storage, built from a fixed directory and the store
	 * version name; it is both a load fallback and the reference for compareAndFixWithSafe.
	 */
	static final transient String SAFE_CONFIG_SAVE_FILE_PATH = ".sysred"
			+ "/.a001" + Global.buildFor.getStoreVersionName();

	/**
	 * Shared instance that every instance accessor uses; it stays null until loadFile, replaceData
	 * or resetData assigns it.
	 */
	static transient Config instance = null;

	static transient SimpleDateFormat gemsHistoryDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Each entry is the new gem count, a comma, then a timestamp in gemsHistoryDateFormat;
	 * loadFile fills the list and dispose writes it.
	 */
	static transient ArrayList<String> gemsHistory = new ArrayList<String>();

	@Deprecated
	String playerName = "";

	boolean soundEnable = true;

	boolean musicEnable = true;

	boolean firstPlay = true;

	boolean openHelpINviteFriend = true;

	boolean lockToBuyToPlay = true;

	@Deprecated
	boolean firstPlayMultiplayer = true;

	boolean noteDontShowAgain = false;

	boolean tutorialUpagrade = true;

	/**
	 * Read and written through getStar, setStart and addStart.
	 */
	EncryptInt save_coin = new EncryptInt(0);

	EncryptInt save_gem = new EncryptInt(0);

	/**
	 * Starts at 5; setGemReset adds to it.
	 */
	EncryptInt gem_reset = new EncryptInt(5);

	/**
	 * Starts at 1; setTimesGemReset subtracts one per call with no lower bound.
	 */
	EncryptInt times_gem_reset = new EncryptInt(1);

	/**
	 * isAdsEnable treats only the value 1 as enabled, so any other stored value reads as disabled.
	 */
	EncryptInt adsEnable = new EncryptInt(1);

	int timesSharedFacebook = 0;

	@Deprecated
	long playerUniqueID = 0;

	@Deprecated
	long playerUniqueIDEndless = 0;

	int notidfication_now = -1;

	/**
	 * Defaults to construction time, so a fresh config reports zero days in
	 * getDaysFromLastDateCheckUpdateVersion.
	 */
	long lastDateCheckUpdateVersion = System.currentTimeMillis();

	int userID = 0;

	String username = "";

	String password = "";

	long onlineValidTime = 0;

	EncryptInt onlineNumWin = new EncryptInt(0);

	EncryptInt onlineNumPlayed = new EncryptInt(0);

	/**
	 * Starts at 500; setOnlineExp, increaseOnlineExp and decreaseOnlineExp clamp it at zero.
	 */
	EncryptInt onlineExp = new EncryptInt(500);

	/**
	 * Holds an end point counted in minutes since the epoch, since every method using it divides
	 * the clock by 60000; -1 or 0 is always in the past.
	 */
	long onlineExpMultiplerAvailableUntilHour = -1;

	/**
	 * Last clock reading seen by the multiplier methods; a clock earlier than this makes them skip
	 * their work.
	 */
	long lastCheckedTime = 0;

	String lastDayLuckyCone = "";

	int numOpenGame = 0;

	boolean shouldShowVote = true;

	/**
	 * -1 marks a config saved before versioning; checkUpgradeNewApp raises it to
	 * CONFIG_CURRENT_SELF_VERSION.
	 */
	int configSelfVersion = -1;

	/**
	 * unlockedLevels, animationeffectLevel, startLevel and mainHouseLevel each hold 25 entries
	 * indexed by level, buyFlag holds 7 and the upgrade lists 42, once firstInit or
	 * checkUpgradeNewApp has run.
	 */
	ArrayList<Boolean> unlockedLevels = new ArrayList<Boolean>();

	ArrayList<Boolean> animationeffectLevel = new ArrayList<Boolean>();

	ArrayList<Boolean> buyFlag = new ArrayList<Boolean>();

	ArrayList<Integer> startLevel = new ArrayList<Integer>();

	@Deprecated
	ArrayList<Integer> levelScores = new ArrayList<Integer>();

	/**
	 * Null in configs saved before it existed; checkUpgradeNewApp then builds it from levelScores.
	 */
	ArrayList<EncryptInt> levelScoresEncrypted = null;

	ArrayList<Integer> mainHouseLevel = new ArrayList<Integer>();

	ArrayList<Boolean> unlockedUpgrade = new ArrayList<Boolean>();

	ArrayList<Integer> startUpgrade = new ArrayList<Integer>();

	ArrayList<String> codeFreeGem = new ArrayList<String>();

	boolean enableHealth = false;

	int useflagIndex = -1;

	/**
	 * Replaces an existing entry, unlike the private setAnimationNewLevel which inserts, so lv
	 * must already be within the list.
	 */
	public static void addAnimationNewLevel(int lv, boolean animation) {
		instance.animationeffectLevel.set(lv, animation);
	}

	public static void addCodeFreeGem(String code) {
		instance.codeFreeGem.add(code);
	}

	public static void addLevelScore(int lv, int score) {
		instance.levelScoresEncrypted.get(lv).set(score);
	}

	/**
	 * Inserts at i and shifts later entries, which is how the buy flag list is grown; setLockFlag
	 * changes an existing entry instead.
	 */
	public static void addLockFlag(boolean isLock, int i) {
		instance.buyFlag.add(i, isLock);
	}

	public static void addMainHouseLevel(int index, int level) {
		instance.mainHouseLevel.set(index, level);
	}

	public static void addStart(int count) {
		instance.save_coin.increase(count);
	}

	public static void addStartLevel(int lv, int startLevel) {
		instance.startLevel.set(lv, startLevel);

	}

	public static void addStartUpgrade(int upid, int amount) {
		instance.startUpgrade.set(upid, amount);
	}

	public static void addUnlockedLevel(int lv, boolean isUnlock) {
		instance.unlockedLevels.set(lv, isUnlock);

	}

	public static void addUnlockedUpgarade(int upid, boolean isUnlock) {
		instance.unlockedUpgrade.set(upid, isUnlock);
	}

	/**
	 * Pads every list to 25 levels, 7 buy flags and 42 upgrades, and must run before any indexed
	 * accessor on a loaded config. Example: a config with 20 levels whose level 19 has a start
	 * value above zero gets level 20 unlocked and animated and levels 21 to 24 locked.
	 */
	private static void checkUpgradeNewApp() {

		// The other level lists are grown by the same loop, so they are expected to match
		// startLevel's length.
		int oldSize = instance.startLevel.size();

		for (int i = oldSize; i < 25; i++) {
			setStartLevel(i, 0);

			instance.levelScores.add(0);
			setMainHouseLevel(i, 0);
			// Only the first new level can be unlocked, and only when the previous last level has
			// a start value above zero.
			if (i == oldSize && getStartLevel(oldSize - 1) > 0) {
				setUnlockedLevel(i, true);
				setAnimationNewLevel(i, true);
			} else {
				setUnlockedLevel(i, false);
				setAnimationNewLevel(i, false);
			}
		}

		int oldSizeBuy = instance.buyFlag.size();

		if (oldSizeBuy < 7) {
			for (int i = oldSizeBuy; i < 7; i++) {
				addLockFlag(true, i);
			}
		}

		oldSize = instance.startUpgrade.size();

		// new upgrades are unlocked when the last existing one reached 3 stars
		for (int i = oldSize; i < 42; i++) {
			setStartUpgrade(i, 0);
			// Unlike the level loop, every new upgrade gets the same state, taken from the last
			// existing upgrade having at least 3.
			if (getStartUpgrade(oldSize - 1) >= 3) {
				setUnlockedUpgarade(i, true);
			} else {
				setUnlockedUpgarade(i, false);
			}
		}

		// Moves plain scores into EncryptInt values and zeroes the plain list.
		if (instance.levelScoresEncrypted == null) {
			instance.levelScoresEncrypted = new ArrayList<EncryptInt>();
			for (int i = 0; i < instance.levelScores.size(); i++) {
				instance.levelScoresEncrypted.add(i, new EncryptInt(
						instance.levelScores.get(i)));
				instance.levelScores.set(i, 0);
			}
		}

		// Needed even after migration, because the plain list may hold fewer than 25 scores.
		for (int i = instance.levelScoresEncrypted.size(); i < 25; i++) {
			instance.levelScoresEncrypted.add(new EncryptInt(0));
		}

		if (instance.configSelfVersion < CONFIG_CURRENT_SELF_VERSION) {
			// Configs older than version 5 have both player IDs cleared before the version is
			// stamped.
			if (instance.configSelfVersion < 5) {
				instance.playerUniqueID = 0;
				instance.playerUniqueIDEndless = 0;
			}
			instance.configSelfVersion = CONFIG_CURRENT_SELF_VERSION;
		}

		// Recreated empty so add, remove and getCodeFreeGems keep working on a config that loaded
		// it as null.
		if (instance.codeFreeGem == null)
			instance.codeFreeGem = new ArrayList<String>();

	}

	public static void clearGemsHistory() {
		gemsHistory.clear();
	}

	/**
	 * Uses the external copy to bound local values: gems are lowered to the smaller count, games
	 * played are raised to the larger, and wins are lowered to the smaller. Example: 120 local
	 * gems against 100 external gives 100. Nothing changes when the external file is absent or
	 * fails to load.
	 */
	private static void compareAndFixWithSafe() {
		// Compare
		Config compareObject = null;
		if (Gdx.files.external(SAFE_CONFIG_SAVE_FILE_PATH).exists()) {

			String safeFileName = SAFE_CONFIG_SAVE_FILE_PATH;

			FileHandle safeFile = Gdx.files.external(safeFileName);
			Object object = Helper.loadJsonObject(safeFile, Config.class, true);
			if (object != null) {
				try {
					compareObject = (Config) object;
				} catch (Exception e) {
					if (Global.DEBUG)
						e.printStackTrace();
					compareObject = null;
				}
			}
			if (compareObject != null) {
				if (compareObject.save_gem.get() < instance.save_gem.get()) {
					instance.save_gem.set(compareObject.save_gem.get());
				}

				if (compareObject.onlineNumPlayed.get() > instance.onlineNumPlayed
						.get()) {
					instance.onlineNumPlayed.set(compareObject.onlineNumPlayed
							.get());
				}

				if (compareObject.onlineNumWin.get() < instance.onlineNumWin
						.get()) {
					instance.onlineNumWin.set(compareObject.onlineNumWin.get());
				}
			}
		}
	}

	/**
	 * Clamps at zero; decreasing 500 by 700 leaves 0.
	 */
	public static void decreaseOnlineExp(int amount) {
		instance.onlineExp.decrease(amount);
		if (instance.onlineExp.get() < 0)
			instance.onlineExp.set(0);
	}

	/**
	 * Writes only the gem history; the config itself is written by save.
	 */
	public static void dispose() {
		{
			// save gem history
			if (gemsHistory != null) {
				FileHandle fileHandle = Gdx.files.local(GEMS_HISTORY_FILE_PATH);
				Helper.saveJsonObjet(fileHandle, gemsHistory, true);
			}
		}
	}

	/**
	 * Requires a freshly constructed instance with empty lists, because the private set helpers
	 * insert with add rather than replace. Only level 0 and upgrade 0 start unlocked, and all
	 * seven buy flags start locked.
	 */
	private static void firstInit() {

		instance.levelScoresEncrypted = new ArrayList<EncryptInt>();
		// set default
		for (int i = 0; i < 25; i++) {
			setStartLevel(i, 0);
			instance.levelScores.add(0);
			instance.levelScoresEncrypted.add(new EncryptInt(0));

			setMainHouseLevel(i, 0);
		}
		for (int i = 0; i < 25; i++) {

			if (i == 0) {
				setUnlockedLevel(i, true);
				setAnimationNewLevel(i, true);
			} else {
				setUnlockedLevel(i, false);
				setAnimationNewLevel(i, false);
			}
		}
		for (int i = 0; i < 7; i++) {
			addLockFlag(true, i);
		}

		for (int i = 0; i < 42; i++) {
			setStartUpgrade(i, 0);
			if (i == 0) {
				setUnlockedUpgarade(i, true);
			} else {
				setUnlockedUpgarade(i, false);
			}
		}
	}

	/**
	 * Builds the result from the list's toString with the brackets cut off, so ["A","B"] gives "A,
	 * B"; an empty list gives null.
	 */
	public static String getCodeFreeGems() {
		String code = null;
		if (instance.codeFreeGem.isEmpty() || instance.codeFreeGem == null) {
			code = null;
		} else {
			code = instance.codeFreeGem.toString();
			code = code.substring(1, code.length() - 1);
		}

		return code;
	}

	/**
	 * JSON of the whole instance; compress is passed straight to Helper.
	 */
	public static String getData(boolean compress) {
		return Helper
				.getJsonStringFromObject(instance, compress)
				;
	}

	/**
	 * Integer division gives whole days, so 36 hours gives 1, and a time before the stored one
	 * gives zero or a negative count.
	 */
	public static long getDaysFromLastDateCheckUpdateVersion(long currentTime) {
		long difftime = currentTime - instance.lastDateCheckUpdateVersion;
		return difftime / (1000 * 60 * 60 * 24);
	}

	public static int getGem() {
		return instance.save_gem.get();
	}

	public static int getGemReset() {
		return instance.gem_reset.get();
	}

	/**
	 * Shallow copy, so callers adding or removing entries do not change the stored history.
	 */
	public static ArrayList<String> getGemsHistoryClone() {
		return (ArrayList<String>) gemsHistory.clone();
	}

	public static long getLastDateCheckUpdateVersion() {
		return instance.lastDateCheckUpdateVersion;
	}

	public static String getLastDayLuckyCone() {
		return instance.lastDayLuckyCone;
	}

	public static int getLevelScore(int lv) {
		return instance.levelScoresEncrypted.get(lv).get();
	}

	public static boolean getLockFlag(int i) {
		return instance.buyFlag.get(i);
	}

	public static int getMainHouseLevel(int index) {
		return instance.mainHouseLevel.get(index);
	}

	public static int getNewNotification() {
		return instance.notidfication_now;
	}

	public static int getNumOpenGame() {
		return instance.numOpenGame;
	}

	public static int getOnlineExp() {
		return instance.onlineExp.get();
	}

	/**
	 * Returns 2 while the current minute is at or before the stored end minute, otherwise 1. It
	 * also returns 1 when the clock reads earlier than lastCheckedTime, and otherwise it advances
	 * lastCheckedTime.
	 */
	public static float getOnlineExpMultipler() {
		float mul = 1;
		long now = System.currentTimeMillis();
		if (now >= instance.lastCheckedTime) {
			instance.lastCheckedTime = now;
			long nowHour = now / (60 * 1000L);
			if (nowHour <= instance.onlineExpMultiplerAvailableUntilHour)
				mul = 2;
		}

		return mul;
	}

	/**
	 * Remaining multiplier minutes; 0 when the end has passed or the clock reads earlier than the
	 * last check.
	 */
	public static long getOnlineExpMultiplerAvailableMinutes() {
		long remain = 0;
		long now = System.currentTimeMillis();
		if (now >= instance.lastCheckedTime) {
			instance.lastCheckedTime = now;
			long nowMin = now / (60 * 1000L);
			remain = (instance.onlineExpMultiplerAvailableUntilHour - nowMin);
			if (remain <= 0)
				remain = 0;
		}

		return remain;
	}

	public static int getOnlineNumPlayed() {
		return instance.onlineNumPlayed.get();
	}

	public static int getOnlineNumWin() {
		return instance.onlineNumWin.get();
	}

	public static long getOnlineValidTime() {
		return instance.onlineValidTime;
	}

	public static String getPassword() {
		return instance.password;
	}

	@Deprecated
	public static String getPlayerName() {
		return instance.playerName;
	}

	@Deprecated
	public static long getPlayerUniqueID() {
		return instance.playerUniqueID;
	}

	@Deprecated
	public static long getPlayerUniqueIDEndless() {
		return instance.playerUniqueIDEndless;
	}

	public static boolean getShouldShowVote() {
		return instance.shouldShowVote;
	}

	public static int getStar() {
		return instance.save_coin.get();
	}

	/**
	 * Returns the stored list itself, so changes through it reach the saved state.
	 */
	public static ArrayList<Integer> getStarsUpgrade() {
		return instance.startUpgrade;
	}

	public static int getStartLevel(int lv) {
		return instance.startLevel.get(lv);

	}

	public static int getStartUpgrade(int id) {
		return instance.startUpgrade.get(id);
	}

	public static int getTimesGemReset() {
		return instance.times_gem_reset.get();
	}

	public static int getTimesSharedFacebook() {
		return instance.timesSharedFacebook;
	}

	public static int getUseFlag() {
		return instance.useflagIndex;
	}

	public static int getUserID() {
		return instance.userID;
	}

	public static String getUsername() {
		return instance.username;
	}

	public static void increaseNumOpenGame() {
		instance.numOpenGame++;
	}

	public static void increaseOnlineExp(int amount) {
		instance.onlineExp.increase(amount);
		if (instance.onlineExp.get() < 0)
			instance.onlineExp.set(0);
	}

	/**
	 * Extends from the current end when it has not passed, otherwise starts from now. Example: end
	 * at minute 1000, now 900 and numHour 2 gives 1120; had the end passed, it would be 1020.
	 * Nothing changes when the clock reads earlier than lastCheckedTime.
	 */
	public static void increaseOnlineExpMultiplerAvailable(int numHour) {
		long now = System.currentTimeMillis();
		if (now >= instance.lastCheckedTime) {
			instance.lastCheckedTime = now;
			long nowMin = now / (60 * 1000L);
			if (instance.onlineExpMultiplerAvailableUntilHour >= nowMin)
				instance.onlineExpMultiplerAvailableUntilHour += numHour * 60;
			else
				instance.onlineExpMultiplerAvailableUntilHour = nowMin + numHour
						* 60;
		}
	}

	public static void increaseOnlineNumPlayed() {
		instance.onlineNumPlayed.increase(1);
	}

	public static void increaseOnlineNumWin() {
		instance.onlineNumWin.increase(1);
	}

	public static void increaseTimesSharedFacebook() {
		instance.timesSharedFacebook++;
	}

	/**
	 * Order matters: loadFile assigns instance, and checkUpgradeNewApp fills missing lists before
	 * compareAndFixWithSafe touches the counters.
	 */
	public static void init() {
		loadFile();

		checkUpgradeNewApp();

		// check with safe
		compareAndFixWithSafe();
	}

	public static boolean isAdsEnable() {
		return instance.adsEnable.get() == 1;
	}

	public static boolean isAnimationNewLevel(int lv) {
		return instance.animationeffectLevel.get(lv);
	}

	/**
	 * True as soon as any buy flag is false, that is, unlocked.
	 */
	public static boolean isBoughtAnyFlag() {
		for (boolean lock : instance.buyFlag) {
			if (lock == false)
				return true;
		}
		return false;
	}

	public static boolean isEnableHealth() {
		return instance.enableHealth;
	}

	public static boolean isEnableTutorialUpgrade() {
		return instance.tutorialUpagrade;
	}

	public static boolean isFirstPlay() {
		return instance.firstPlay;
	}

	@Deprecated
	public static boolean isFirstPlayMultiplayer() {
		return instance.firstPlayMultiplayer;
	}

	public static boolean isLockToBuy() {
		return instance.lockToBuyToPlay;
	}

	public static boolean isMusicEnable() {
		return instance.musicEnable;
	}

	public static boolean isOpenHelpInviteFriend() {
		return instance.openHelpINviteFriend;
	}

	/**
	 * Returns noteDontShowAgain unchanged.
	 */
	public static boolean isShowNoteFindMatch() {
		return instance.noteDontShowAgain;
	}

	public static boolean isSoundEnable() {
		return instance.soundEnable;
	}

	public static boolean isUnlockedLevel(int lv) {
		return instance.unlockedLevels.get(lv);
	}

	public static boolean isUnlockedUpgrade(int upid) {
		return instance.unlockedUpgrade.get(upid);
	}

	/**
	 * Tries the local file, then the external copy, and falls back to firstInit defaults. The gem
	 * history is appended to the static list without clearing it first.
	 */
	private static void loadFile() {
		instance = null;

		FileHandle configFile = Gdx.files.local(CONFIG_SAVE_FILE_PATH);
		Object object = Helper.loadJsonObject(configFile, Config.class, true);
		if (object == null) {
			// try read from external
			FileHandle safeFile = Gdx.files
					.external(SAFE_CONFIG_SAVE_FILE_PATH);
			object = Helper.loadJsonObject(safeFile, Config.class, true);
		}

		if (object != null) {
			try {
				instance = (Config) object;
			} catch (Exception e) {
				if (Global.DEBUG)
					e.printStackTrace();
				// On a failed cast the user is shown an error dialog and defaults are used.
				instance = null;
				// dialog to inform
				Global.platformSpecific.showMessageDialog("",
						S.STRING_CONFIG_FILE_ERROR, null);
			}
		}

		if (instance == null) {
			instance = new Config();
			firstInit();
		}

		// load gem's history
		object = Helper.loadJsonObject(Gdx.files.local(GEMS_HISTORY_FILE_PATH),
				ArrayList.class, true);
		if (object != null) {
			ArrayList gemsHistoryArr = null;
			try {
				gemsHistoryArr = (ArrayList) object;
			} catch (Exception e) {
				if (Global.DEBUG)
					e.printStackTrace();
				gemsHistoryArr = null;
			}

			if (gemsHistoryArr != null) {
				gemsHistory.addAll(gemsHistoryArr);
			}
		}

	}

	public static void removeCodeFreeGem(String code) {
		instance.codeFreeGem.remove(code);
	}

	/**
	 * On a successful parse the new config replaces instance, is saved, padded by
	 * checkUpgradeNewApp and saved again; on failure it returns false and keeps the current
	 * instance. compareAndFixWithSafe is not run here.
	 */
	public static boolean replaceData(String jsonData) {
		Config newConfig = null;
		try {
			newConfig = (Config) Helper.getObjectFromJsonString(jsonData,
					Config.class, true);
		} catch (Exception ex) {
			if (Global.DEBUG)
				ex.printStackTrace();
			newConfig = null;
		}
		if (newConfig != null) {
			instance = null;
			instance = newConfig;
			save();

			checkUpgradeNewApp();

			save();

			return true;
		}

		return false;
	}

	/**
	 * Replaces everything with firstInit defaults, optionally carrying over user ID, name and
	 * password, and saves at once, overwriting both files; the gem history is left as it is.
	 */
	public static void resetData(boolean keepUserInfo) {
		int userID = instance.userID;
		String username = instance.username;
		String password = instance.password;
		instance = null;
		instance = new Config();
		firstInit();
		if (keepUserInfo) {
			instance.userID = userID;
			instance.username = username;
			instance.password = password;
		}
		save();
	}

	/**
	 * Zero lies in the past, so the multiplier reads as expired from now on.
	 */
	public static void resetOnlineExpMultiplerAvailable() {
		instance.onlineExpMultiplerAvailableUntilHour = 0;
	}

	public static boolean save() {
		return saveFile();
	}

	/**
	 * The result reflects only the local write; the external write's result is ignored.
	 */
	private static boolean saveFile() {
		// check
		instance.save_gem.get();
		instance.save_coin.get();
		instance.gem_reset.get();
		instance.times_gem_reset.get();
		instance.adsEnable.get();

		if (instance.levelScoresEncrypted != null)
			for (EncryptInt ln : instance.levelScoresEncrypted)
				ln.get();

		if (Gdx.files.isExternalStorageAvailable()) {
			// external storage config file
			FileHandle safeFile = Gdx.files
					.external(SAFE_CONFIG_SAVE_FILE_PATH);
			Helper.saveJsonObjet(safeFile, instance, true);
		}

		// save config file
		FileHandle configFile = Gdx.files.local(CONFIG_SAVE_FILE_PATH);
		return Helper.saveJsonObjet(configFile, instance, true);
	}

	public static void setAdsEnable(boolean adsEnable) {
		instance.adsEnable.set(adsEnable ? 1 : 0);
	}

	/**
	 * Inserts at lv and shifts later entries, so it is only for building lists in order.
	 */
	private static void setAnimationNewLevel(int lv, boolean animation) {
		instance.animationeffectLevel.add(lv, animation);
	}

	public static void setEnableHealth(boolean enableHealth) {
		instance.enableHealth = enableHealth;
	}

	public static void setFirstPlay(boolean isFirstPlay) {
		instance.firstPlay = isFirstPlay;
	}

	@Deprecated
	public static void setFirstPlayMultiplayer(boolean isFirstPlayMultiplayer) {
		instance.firstPlayMultiplayer = isFirstPlayMultiplayer;
	}

	/**
	 * Adds a history entry only when the value changes; setGem(50) over 40 records "50," and a
	 * timestamp, while setting 40 again records nothing.
	 */
	public static void setGem(int gem) {
		int oldGem = instance.save_gem.get();
		instance.save_gem.set(gem);
		if (gem != oldGem)
			gemsHistory.add(gem + "," + gemsHistoryDateFormat.format(new Date()));
	}

	/**
	 * Increase the current value for 'gem_reset'
	 */
	public static void setGemReset(int amount) {
		instance.gem_reset.increase(amount);
	}

	public static void setHelpINviteFriend(boolean isHelpINviteFriend) {
		instance.openHelpINviteFriend = isHelpINviteFriend;
	}

	public static void setLastDateCheckUpdateVersion(
			long lastDateCheckUpdateVersion) {
		instance.lastDateCheckUpdateVersion = lastDateCheckUpdateVersion;
	}

	public static void setLastDayLuckyCone(String lastDayLuckyCone) {
		instance.lastDayLuckyCone = lastDayLuckyCone;
	}

	public static void setLockFlag(boolean isLock, int i) {
		instance.buyFlag.set(i, isLock);
	}

	public static void setLockToBuy(boolean lockToBuy) {
		instance.lockToBuyToPlay = lockToBuy;
	}

	private static void setMainHouseLevel(int index, int level) {
		instance.mainHouseLevel.add(index, level);
	}

	/**
	 * Also switches music at once through AudioManager.
	 */
	public static void setMusicEnable(boolean musicEnable) {
		instance.musicEnable = musicEnable;
		AudioManager.toogleMusic(musicEnable);
	}

	public static void setNewNotification(int num) {
		instance.notidfication_now = num;
	}

	public static void setOnlineExp(int exp) {
		instance.onlineExp.set(exp);
		if (instance.onlineExp.get() < 0)
			instance.onlineExp.set(0);
	}

	public static void setOnlineValidTime(long onlineValidTime) {
		instance.onlineValidTime = onlineValidTime;
	}

	public static void setPassword(String secret) {
		instance.password = secret;
	}

	@Deprecated
	public static void setPlayerName(String playerName) {
		instance.playerName = playerName;
	}

	@Deprecated
	public static void setPlayerUniqueID(long playerUniqueID) {
		instance.playerUniqueID = playerUniqueID;
	}

	@Deprecated
	public static void setPlayerUniqueIDEndless(long playerUniqueIDEndless) {
		instance.playerUniqueIDEndless = playerUniqueIDEndless;
	}

	public static void setShouldShowVote(boolean shouldShowVote) {
		instance.shouldShowVote = shouldShowVote;
	}

	public static void setShowNoteFindMatch(boolean isNoteDontShowAgain) {
		instance.noteDontShowAgain = isNoteDontShowAgain;
	}

	public static void setSoundEnable(boolean soundEnable) {
		instance.soundEnable = soundEnable;
	}

	/**
	 * Sets save_coin, the value getStar returns.
	 */
	public static void setStart(int count) {
		instance.save_coin.set(count);
	}

	private static void setStartLevel(int lv, int startlevel) {
		instance.startLevel.add(lv, startlevel);
	}

	private static void setStartUpgrade(int upId, int amount) {
		instance.startUpgrade.add(upId, amount);

	}

	public static void setTimesGemReset() {
		instance.times_gem_reset.decrease(1);
	}

	public static void setTutorialUpgrade(boolean tutorialUpgrade) {
		instance.tutorialUpagrade = tutorialUpgrade;
	}

	private static void setUnlockedLevel(int lv, boolean isUnlock) {
		instance.unlockedLevels.add(lv, isUnlock);
	}

	/**
	 * Public, yet it inserts with add and shifts later entries; addUnlockedUpgarade replaces an
	 * existing entry instead.
	 */
	public static void setUnlockedUpgarade(int upid, boolean isUnlock) {
		instance.unlockedUpgrade.add(upid, isUnlock);
	}

	public static void setUseFlag(int index) {
		instance.useflagIndex = index;
	}

	public static void setUserID(int userID) {
		instance.userID = userID;
	}

	public static void setUsername(String username) {
		instance.username = username;
	}

}
