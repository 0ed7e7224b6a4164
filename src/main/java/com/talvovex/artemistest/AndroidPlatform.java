/*
 * Android implementation of the game's platform hooks: it sends analytics events, calls the game's
 * HTTP endpoints through MainActivity.postForm, and shows dialogs, toasts and ads. Requests that
 * return a value run on the caller's thread and parse the reply line by line with Scanner, giving
 * a fallback (null, false, -1 or 0) when there is no reply or it cannot be parsed. Fire-and-forget
 * logging, update checks and data submission are started on new threads. Any UI work is wrapped in
 * a Runnable and posted with activity.runOnUiThread. Callbacks that dialogs hand back to the game
 * go through Director.postRunOnUpdateThread. The activity also carries shared state, such as
 * Facebook callbacks, the purchase listener and version fields, which this class writes and the
 * helper tasks read.
 */
package com.talvovex.artemistest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyConnect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Scanner;

class AndroidPlatform extends PlatformSpecific {
	/**
	 * Every helper task reaches the Android context, version fields and shared callback slots
	 * through this reference.
	 */
	final MainActivity activity;

	AndroidPlatform(MainActivity activity, PlatformType platformType) {
		super(platformType);
		this.activity = activity;
	}

	@Override
	public void analyticsLog(String event) {
		FlurryAgent.logEvent(event);
	}

	@Override
	public void analyticsLog(String event, HashMap<String, String> parameters) {
		FlurryAgent.logEvent(event, parameters);
	}

	@Override
	public void changeUserName(final LoginOrRegisterHandler handler) {
		activity.runOnUiThread(new LoginHandlerRunnableD(this, handler));
	}

	@Override
	public void checkCodeUserFistGame() {
		AccountDialogs.hideDialog();
		AccountDialogs.redeemStoredCode();
	}

	@Override
	public void doUpdateVersion(boolean showMessageIfNone, String reason) {
		// The debug log reads the day count on its own, before the check below reads it again.
		if (showMessageIfNone && Global.DEBUG) {
			Gdx.app.log("Update",
					"Days from last check: "
							+ Config.getDaysFromLastDateCheckUpdateVersion(System.currentTimeMillis()));
		}
		// When showMessageIfNone is false the check always runs. When it is true, the check runs
		// only if at least 6 days have passed since the last one, so a value of 5 skips it.
		if (!showMessageIfNone || (Config.getDaysFromLastDateCheckUpdateVersion(System.currentTimeMillis()) >= 6)) {
			// The time is stored before the thread starts, so a second call made while the first
			// check is still running is already throttled.
			Config.setLastDateCheckUpdateVersion(System.currentTimeMillis());
			new Thread(new UpdateCheckTask(this, reason)).start();
		}
	}

	@Override
	public void facebookPublish(final String message, final FileHandle imageToPost, final Runnable onLoginDone,
			final Runnable onLoginFailed) {
		// Without a valid Facebook signature it shows a toast, posts the failure callback to the
		// update thread and sends nothing.
		if (!activity.facebookSignatureValid) {
			showBackgroundMessage("Facebook app cannot be found, please install and try again");
			if (onLoginFailed != null) {
				Director.postRunOnUpdateThread(onLoginFailed);
			}
			return;
		}

		// The callbacks and message go into shared activity fields instead of being passed along,
		// so a later publish call overwrites those of an earlier one.
		activity.onLoginDone = onLoginDone;
		activity.onLoginFailed = onLoginFailed;
		activity.lastMessage = message;
		final FacebookLoginRunnable facebookLoginTask = new FacebookLoginRunnable(this);

		// With an image, the upload task runs first and is given the login task to carry on with.
		// Without one, the login task runs directly.
		if (imageToPost != null) {
			String imgPath = imageToPost.file().getAbsolutePath();
			AsyncUploadRunnable task = new AsyncUploadRunnable(this, imgPath, facebookLoginTask);
			activity.runOnUiThread(task);
		} else {
			// Clears any image url left over from an earlier publish.
			activity.lastImageUrl = null;

			activity.runOnUiThread(facebookLoginTask);
		}
	}

	@Override
	public void facebookPublish(String message, Runnable onLoginDone) {
		facebookPublish(message, null, onLoginDone, null);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public String getDeviceIPAddress() {
		final WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		final int ipAddress = wifiInfo.getIpAddress();
		// The WifiInfo address holds its lowest byte first, so the bytes are printed from low to
		// high. For example, 0x0101A8C0 prints as 192.168.1.1.
		return String.format("%d.%d.%d.%d", ipAddress & 0xff, ipAddress >> 8 & 0xff, ipAddress >> 16 & 0xff,
				ipAddress >> 24 & 0xff);
	}

	@Override
	public String getDeviceModel() {
		return Build.BRAND + " " + Build.MODEL;
	}

	@Override
	public Online.PreOnlineInformation getPreOnlineInformation() {
		String strIMEI = "";
		String strIMSI = "";
		String strAID = "";

		try {
			TelephonyManager mngr = (TelephonyManager) activity.getBaseContext().getSystemService(
					Context.TELEPHONY_SERVICE);
			// The three ids are appended to strings that start empty, so each one reaches the
			// query below as text.
			strIMEI += mngr.getDeviceId();
			strIMSI += mngr.getSimSerialNumber();
			strAID += Secure.getString(activity.getContentResolver(), Secure.ANDROID_ID);
		} catch (Exception ex) {
			// Only the Android id is cleared on failure. Any id already read before the exception
			// is still sent.
			strAID = "";
		}

		try {
			// The ids are appended to the query string as they are, without URL encoding.
			String addr = Global.HTTP_PRE_ONLINE_ADDRESS + "&userid=" + Config.getUserID()
					+ "&device_id=" + strIMEI + "&sim_serial=" + strIMSI + "&android_id=" + strAID;
			String response = MainActivity.postForm(new String[] {}, new String[] {}, addr);
			if (response != null) {
				Online.PreOnlineInformation result = new Online.PreOnlineInformation();
				Scanner scanner = new Scanner(response);
				// The first line must be the required online code version. If it is missing or not
				// a number, the catch returns null.
				result.requiredOnlineCodeVersion = Integer.parseInt(scanner.nextLine());
				result.listServers = new ArrayList<Online.OnlineServerAddress>();
				// After that, each server takes two lines. The first is an optional zone number
				// followed by a display name, and the second is the address. For example, "2
				// Europe" gives zone 2 and the name "Europe", while a line with no leading number
				// gives zone 0.
				while (scanner.hasNext()) {
					int serverZone;
					if (scanner.hasNextInt()) {
						serverZone = scanner.nextInt();
					} else {
						serverZone = 0;
					}
					// nextLine here returns the rest of the line after the zone token, so the name
					// is trimmed to drop the space between them.
					String friendlyName = scanner.nextLine().trim();
					String ipAndPort = scanner.nextLine();
					Online.OnlineServerAddress server = new Online.OnlineServerAddress(ipAndPort);
					server.setFriendlyName(friendlyName);
					server.setServerZone(serverZone);
					result.listServers.add(server);
				}
				scanner.close();
				return result;
			} else {
				return null;
			}
		} catch (Exception e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public int getVersionGame() {
		return activity.versionCode;
	}

	@Override
	public String getVersionName() {
		return activity.versionName;
	}

	@Override
	public void gotoMoreGames() {
		activity.runOnUiThread(new GotoMoreGamesRunnable(this));
	}

	@Override
	public void gotoVoteGame() {
		activity.runOnUiThread(new GotoVoteGameRunnable(this));
	}

	@Override
	public boolean haveNewVersion() {
		try {
			String addr = "http://games.example/api/deche/versionunicode.php";
			// The reply goes to the same endpoint as UpdateCheckTask, but only the first line, the
			// version code, is read here.
			String response = MainActivity.postForm(new String[] { "gamename", "store_version" },
					new String[] { "redalert", Global.STORE_VERSION }, addr);
			if (response != null) {
				Scanner scanner = new Scanner(response);
				int versionCode = Integer.parseInt(scanner.nextLine());
				scanner.close();
				// Only a strictly higher server code counts as new. Any failure or a missing reply
				// returns false.
				return versionCode > activity.versionCode;
			}
		} catch (Exception e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void hideFloatingAds() {
		activity.runOnUiThread(new StaticCallIRunnable(this));
	}

	@Override
	public void httpGetHighscores(String type, ArrayList<String> listUserName, ArrayList<Integer> listHighScore) {
		// Both lists are emptied first, so a failed request leaves them empty and not stale.
		listUserName.clear();
		listHighScore.clear();

		String response = MainActivity.postForm(new String[] { "func", "count" }, new String[] { type,
				"100" }, "http://games.example/api/redalert/redalert_score.php");

		if (response != null) {
			try {
				Scanner scanner = new Scanner(response);
				// The first two lines of the reply are skipped. Each line after that is "score
				// name".
				scanner.nextLine();
				scanner.nextLine();
				while (scanner.hasNextLine()) {
					Scanner line = new Scanner(scanner.nextLine());
					listHighScore.add(Integer.parseInt(line.next()));
					// The name is the rest of the line after the score token, including its
					// leading space. For example, "1500 Ace" gives 1500 and " Ace".
					listUserName.add(line.nextLine());
					line.close();
				}
				scanner.close();
			} catch (Exception ex) {
				if (Global.DEBUG) {
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	public void httpGetMessageChat(ArrayList<String> result) {
		result.clear();

		String response = MainActivity.postForm(new String[] { "func", "lang", "game_name", "count" },
				new String[] { "getchat", Global.buildFor.getLanguage(), "redalert", "100" },
				"http://games.example/api/deche_online/chat.php");

		if (response != null) {
			Scanner scanner = new Scanner(response);
			// The first line is dropped. Each remaining line becomes one chat message.
			if (scanner.hasNextLine()) {
				scanner.nextLine();
			}
			while (scanner.hasNextLine()) {
				result.add(scanner.nextLine());
			}
			scanner.close();
		}
	}

	@Override
	public void httpLogBuy(final boolean isClicked, final int gems, final String resource) {

		// The timestamp is formatted with Locale.US at minute precision, so the digits do not
		// depend on the device locale.
		final String postTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime());
		final String[] keys;
		final String[] values;
		// The two branches build the same keys and differ only in the func value: a completed buy
		// when isClicked is true, a plain click when it is false.
		if (isClicked) {
			keys = new String[] { "func", "user_id", "post_time", "game_version_code", "game_version_name", "storename",
					"game_name", "type", "amount", "total_gems_after_buy" };
			values = new String[] { "user_buy_click_sucessful", Config.getUserID() + "", postTime,
					activity.versionCode + "", activity.versionName, Global.buildFor.getStoreVersionName(),
					"redalert", resource, gems + "", Config.getGem() + "" };
		} else {
			keys = new String[] { "func", "user_id", "post_time", "game_version_code", "game_version_name", "storename",
					"game_name", "type", "amount", "total_gems_after_buy" };
			values = new String[] { "user_buy_click", Config.getUserID() + "", postTime, activity.versionCode + "",
					activity.versionName, Global.buildFor.getStoreVersionName(), "redalert", resource, gems + "",
					Config.getGem() + "" };
		}

		// The request runs on its own thread and its result is not returned to the caller.
		new Thread(new LogBuyRunnable(this, keys, values)).start();
	}

	@Override
	public void httpLogOnlineBattle(final int enemyUserId) {
		final String postTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar
				.getInstance().getTime());
		final String[] keys;
		final String[] values;

		keys = new String[] { "func", "user_id", "post_time", "game_version_code", "game_version_name", "game_name",
				"total_gems", "opponent_user_id" };
		values = new String[] { "user_play_online", Config.getUserID() + "", postTime, activity.versionCode + "",
				activity.versionName, "redalert", Config.getGem() + "", enemyUserId + "" };

		new Thread(new LogOnlineBattleRunnable(this, keys, values)).start();
	}

	@Override
	public boolean httpPostMessageChat(final String userName, String message) {
		String postTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance()
				.getTime());
		String response = MainActivity.postForm(new String[] { "func", "user_id", "user_name", "message",
				"post_time", "game_version_code", "game_version_name", "game_name", "lang" }, new String[] {
				"postchat", Config.getUserID() + "", userName, message, postTime, activity.versionCode + "",
				activity.versionName, "redalert", Global.buildFor.getLanguage() },
				"http://games.example/api/deche_online/chat.php");
		try {
			if (response != null) {
				// The whole reply must parse as a long, with no surrounding whitespace. A value of
				// 0 or more means success, and any parse error gives false.
				long status = Long.parseLong(response);
				return status >= 0;
			} else {
				return false;
			}
		} catch (Exception ex) {
			if (Global.DEBUG) {
				ex.printStackTrace();
			}
			return false;
		}
	}

	@Override
	public boolean httpPostScore(final String type, final int score) {
		final String postTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance()
				.getTime());
		String fieldName = "";
		// The score type chooses which form field carries the score. An unknown type sends the
		// score under an empty key.
		if (type.equalsIgnoreCase("post_story")) {
			fieldName = "story_score";
		} else if (type.equalsIgnoreCase("post_endless")) {
			fieldName = "endless_score";
		} else if (type.equalsIgnoreCase("update_level")) {
			fieldName = "online_level";
		} else {
			fieldName = "";
		}

		String response = MainActivity.postForm(new String[] { "func", "user_id", "user_name", fieldName,
				"post_time", "game_version_code", "game_version_name" }, new String[] { type,
				Config.getUserID() + "", Config.getUsername(), score + "", postTime, activity.versionCode + "",
				activity.versionName }, "http://games.example/api/redalert/redalert_score.php");
		if (response != null) {
			try {
				Scanner scanner = new Scanner(response);
				// Only the first token has to be a number. Anything after it is ignored.
				long status = scanner.nextLong();
				scanner.close();
				return status >= 0;
			} catch (Exception ex) {
				if (Global.DEBUG) {
					ex.printStackTrace();
				}
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public void httpRequestUnbanned(final String message) {
		String[] keys = new String[] { "func", "user_id", "game_name", "game_info" };
		String[] values = new String[] { "user_requestunban", Config.getUserID() + "", "redalert", message };
		new Thread(new RequestUnbanRunnable(this, keys, values)).start();
	}

	@Override
	public boolean httpSendGemsHistory(ArrayList<String> gemsHistory) {
		StringBuilder sb = new StringBuilder();
		// Every entry is followed by ';', so the entries "a" and "b" are sent as "a;b;", and an
		// empty list is sent as "".
		for (String line : gemsHistory) {
			sb.append(line).append(";");
		}
		String response = MainActivity.postForm(new String[] { "func", "user_id", "gem", "game_name" },
				new String[] { "user_gemhistory", Config.getUserID() + "", sb.toString(), "redalert" },
				"http://games.example/api/deche_online/user.php");
		if (response != null) {
			int status = -1;
			try {
				// Unlike the chat reply, this reply is trimmed before parsing, so a trailing
				// newline still parses.
				status = Integer.parseInt(response.trim());
			} catch (Exception ex) {
				if (Global.DEBUG) {
					ex.printStackTrace();
				}
				status = -1;
			}
			return status >= 0;
		} else {
			return false;
		}
	}

	@Override
	public int httpUseGift(String code) {
		int price;
		String response = MainActivity.postForm(new String[] { "func", "code", "game_name", "userid" },
				new String[] { "gift", code, "redalert", Config.getUserID() + "" },
				"http://games.example/api/deche/gift.php");
		// The return value has three kinds of result: the parsed gift value, 0 when the reply is
		// not a number, and -1 when no reply came back.
		if (response != null) {
			try {
				price = Integer.parseInt(response);
			} catch (Exception ex) {
				if (Global.DEBUG) {
					ex.printStackTrace();
				}
				price = 0;
			}
		} else {
			price = -1;
		}

		return price;
	}
	@Override
	public boolean isFacebookAppAvailable() {
		return activity.facebookSignatureValid;
	}

	@Override
	public void loginOrRegister(final LoginOrRegisterHandler handler) {
		activity.runOnUiThread(new LoginHandlerRunnableE(this, handler));
	}

	@Override
	public void newInvent(newsInvent callback) {
		// These defaults are what the callback and globals receive when there is no reply at all:
		// status -1, null content, bonus 1 and SMS check 0.
		int resultStatus = -1;
		String content = null;
		int result = 1;
		int checkSMS = 0;
		int status = -1;

		// The Tapjoy user id is set only for a positive game user id, but the points request is
		// made either way while an instance exists.
		if (TapjoyConnect.getTapjoyConnectInstance() != null) {
			if (Config.getUserID() > 0) {
				TapjoyConnect.getTapjoyConnectInstance().setUserID(Config.getUserID() + "");
			}
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyPointsListener(this));
		}

		if (Config.getUserID() > 0) {
			FlurryAgent.setUserId(Config.getUserID() + "");
		}

		String requestResult = null;
		String url = "http://games.example/api/deche_online/newsv3.php" + "?userid=" + Config.getUserID();
		requestResult = MainActivity.postForm(new String[] { "game_name" }, new String[] { "redalert" }, url);
		if (requestResult != null) {

			Scanner scanner = null;
			try {
				scanner = new Scanner(requestResult);
				// The reply is four lines: status, content text, bonus flag and SMS-verify flag.
				status = Integer.parseInt(scanner.nextLine());
				content = scanner.nextLine();
				result = Integer.parseInt(scanner.nextLine());
				checkSMS = Integer.parseInt(scanner.nextLine());
				scanner.close();
			} catch (Exception ex) {
				if (scanner != null) {
					scanner.close();
				}
				// On a parse failure only the two flags return to their defaults. The status and
				// content keep whatever was read before the failure.
				result = 1;
				checkSMS = 0;
			}
		}

		Global.BONUS_INVENT = Integer.valueOf(result);
		Global.NEED_VERIFY_SMS = Integer.valueOf(checkSMS);

		resultStatus = status;
		// The callback always runs on the caller's thread, whether or not the request succeeded.
		callback.ok(resultStatus, content);
	}

	@Override
	public void newNotificationInvent() {
		AccountDialogs.showAlertOnUi(Global.HTTP_LINK_NEW_INVENT);
	}

	@Override
	public void onExit() {
		activity.runOnUiThread(new SetValue100Runnable(this));
	}

	@Override
	public void openLinkBuyVietNam() {
		AccountDialogs.showToast("http://games.example/publicshare/apk/galaxy-alert/GalaxyAlert-android-appota.apk");
	}

	@Override
	public void purchase(final String buyFor, final InputResultPurchase result) {
		// When the flag is set, the purchase listener is left untouched and no purchase is
		// started.
		if (activity.freedomCheatInstalled) {
			showBackgroundMessage("Cannot process to purchase!");
		} else {
			activity.purchaseResultListener = result;
			activity.purchaseProduct(buyFor);
		}
	}

	@Override
	public void shareImage(FileHandle inputFile) {
		File imagePath = inputFile.file();

		// The media scan broadcast comes before the share, so the file gets indexed by the system
		// as well as sent.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(imagePath);
		mediaScanIntent.setData(contentUri);
		activity.sendBroadcast(mediaScanIntent);

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
		activity.startActivity(Intent.createChooser(intent, "Share a game image"));
	}

	@Override
	public void showBackgroundMessage(final String message) {
		activity.runOnUiThread(new ShowToastTask(this, message));
	}

	@Override
	public void showFloatingAds() {
		if (Config.isAdsEnable()) {
			activity.runOnUiThread(new StaticCallFRunnable(this));
		}
	}

	@Override
	public void showFreeGem(LoginOrRegisterHandler handler, boolean isRegistered) {
		activity.runOnUiThread(new LoginOrRegisterRunnable(this, isRegistered, handler));
	}

	@Override
	public void showInputDialog(final String title, final String currentUsername,
			final InputDialogResultGetter callback) {
		activity.runOnUiThread(new InputDialogTask(this, title, currentUsername, callback));
	}

	@Override
	public void showMessageDialog(final String title, final String message, final Runnable onOk) {
		activity.runOnUiThread(new MessageDialogTask(this, title, message, onOk));
	}

	@Override
	public void showMoveAccount(LoginOrRegisterHandler handler) {
		activity.runOnUiThread(new HandlerFRunnable(this, handler));
	}

	@Override
	public void showNoteToBuy() {
		activity.runOnUiThread(new InitNestedRunnable(this));
	}

	@Override
	public boolean showPopupAds(int sample) {
		if (Config.isAdsEnable()) {
			// nextInt(100) gives 0 to 99 and the test is <=, so a sample of 30 shows the ad for 31
			// of the 100 values. A sample of 99 or more always shows it, and a negative sample
			// never does.
			Random rnd = new Random(System.currentTimeMillis());
			boolean shouldRun = rnd.nextInt(100) <= sample;
			if (shouldRun) {
				activity.runOnUiThread(new ShowAdRunnable(this));
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public void showRequestMoveAccount(final int userID, final String currentUsername,
			final String additionalInfo, final Runnable onOk) {
		// A user id of 0 means there is no account to move, so only a toast is shown.
		if (userID != 0) {
			showYesNoDialog(S.request_move_title,
					String.format(S.request_move_message, currentUsername),
					new RequestMoveRunnable(this, userID, additionalInfo, onOk), null);
		} else {
			showBackgroundMessage(S.no_account_to_request_move);
		}
	}

	@Override
	public void showYesNoDialog(final String title, final String message, final Runnable onYes,
			final Runnable onNo) {
		activity.runOnUiThread(new ConfirmDialogTask(this, title, message, onYes, onNo));
	}

	@Override
	public void submitUserGameData(String dataString, boolean waitUntilComplete) {
		// A new thread is started even when waitUntilComplete is true. The flag is only passed on
		// to the runnable.
		new Thread(new SubmitGameDataRunnable(this, dataString, waitUntilComplete)).start();
	}
}
