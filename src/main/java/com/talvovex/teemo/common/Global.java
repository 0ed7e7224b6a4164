package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;
import java.util.Random;

/**
 * Process-wide state and build settings.
 */
public class Global {

	/**
	 * The store the build is made for. S and Config read it while they initialise, so buildFor is
	 * set here at class load.
	 */
	public enum BuildFor {
		GooglePlay("googleplay", "https://play.google.com/store/apps/details?id=com.example.galaxyalert", "en", 0),
		Amazon("amazon", "http://www.amazon.com/gp/mas/dl/android?p=com.example.galaxyalert", "en", 0),
		VietnamGooglePlay("vietnamgoogleplay", "https://play.google.com/store/apps/details?id=com.example.galaxyalert", "vi", 1);

		private final String storeVersionName;
		private final String storeLink;
		private final String language;
		private final int serverZone;

		private BuildFor(String storeVersionName, String storeLink, String language, int serverZone) {
			this.storeVersionName = storeVersionName;
			this.storeLink = storeLink;
			this.language = language;
			this.serverZone = serverZone;
		}

		public String getStoreVersionName() {
			return storeVersionName;
		}

		public String getStoreLink() {
			return storeLink;
		}

		public String getLanguage() {
			return language;
		}

		/**
		 * Online servers of the pre-online list are used only when their zone equals this.
		 */
		public int getServerZone() {
			return serverZone;
		}
	}

	public static BuildFor buildFor = BuildFor.GooglePlay;
	public static String STORE_VERSION = buildFor.getStoreVersionName();

	// Release values: 0 and false start the main menu.
	public static int TEST_SCENE = 0;
	public static boolean DEV_LEVELS = false;
	public static boolean DEBUG = false;
	public static boolean DEBUG_RENDER = false;
	public static boolean DEBUG_FULL_CAMERA_CONTROLLING = false;

	public static PlatformSpecific platformSpecific;
	public static Multiplayer multiplayer;
	/** Replaced from the auto-connect thread under onlineAssignLock. */
	public static volatile Online online;
	public static final Object onlineAssignLock = new Object();
	public static ShapeRenderer shapeRenderer;
	public static Random rand = new Random();

	public static boolean firstShowMenu = true;
	public static int tryAutoConnectOnline = 0;

	/** The flag atlas holds "flag_<name>0..2" and "<name>" for each name. */
	public static String[] nameFlag = { "red", "blue", "green", "yellow", "purple", "orange", "white" };
	/** Gem price of each flag, same order as nameFlag. */
	public static int[] moneys = { 10, 20, 30, 40, 50, 60, 70 };

	/** Invitation codes can be entered only at level 0 and level 3 (S.DIALOG_MESSAGE_MAX_LEVEL_CODE). */
	public static int[] levleCheck = { 0, 3 };

	/** Upgrade stars both sides use in a PvP match with the same full upgrades: all 42 at 3. */
	public static ArrayList<Integer> SAME_FULL_UPGRADES = new ArrayList<Integer>();
	static {
		for (int i = 0; i < 42; i++) {
			SAME_FULL_UPGRADES.add(3);
		}
	}

	/** Set from the news reply; SMS packs give BONUS_INVENT * 10 gems. */
	public static int BONUS_INVENT = 1;
	public static int NEED_VERIFY_SMS = 0;

	/** "&userid=..." is appended, so it ends in a query. */
	public static String HTTP_PRE_ONLINE_ADDRESS = "http://games.example/api/deche_online/preonline.php?game_name=redalert";
	public static String HTTP_LINK_NEW_INVENT = "http://games.example/api/deche_online/news.php";
	public static String HTTP_HELP_INVITE_FRIEND = "http://games.example/api/deche_online/help_invite_friend.php";

	// Store SKUs of the four gem packs.
	public static String IAP_KEY_ITEM_PACKAGE_ONE099 = "item_package_one099";
	public static String IAP_KEY_ITEM_PACKAGE_TWO299 = "item_package_two299";
	public static String IAP_KEY_ITEM_PACKAGE_THREE499 = "item_package_three499";
	public static String IAP_KEY_ITEM_PACKAGE_FOUR_999 = "item_package_four999";

	// Form field names, in the order of the values the account dialogs send.
	public static String[] keys_register = { "func", "user_name", "password", "email", "channel",
			"os_version", "platform", "post_time", "type", "device_id", "sim_serial", "android_id",
			"game_name" };
	public static String[] keys_changepw = { "func", "user_name", "password", "user_id" };
	public static String[] keys_login = { "func", "user_name", "password", "game_name" };
	public static String[] keys_claimcode = { "func", "user_id", "user_name", "codes", "game_name" };

	public static Color colorTip = Color.WHITE;
	public static Color colorWhyFree = Color.WHITE;
	public static Color colorYouJustWin = Color.ORANGE;
}
