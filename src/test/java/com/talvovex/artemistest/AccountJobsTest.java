package com.talvovex.artemistest;

import static com.talvovex.artemistest.AndroidStandIn.MENU_FREE_GEM;
import static com.talvovex.artemistest.AndroidStandIn.MENU_NAME;
import static com.talvovex.artemistest.AndroidStandIn.MENU_SETTINGS;
import static com.talvovex.artemistest.AndroidStandIn.actors;
import static com.talvovex.artemistest.AndroidStandIn.button;
import static com.talvovex.artemistest.AndroidStandIn.frame;
import static com.talvovex.artemistest.AndroidStandIn.ok;
import static com.talvovex.artemistest.AndroidStandIn.register;
import static com.talvovex.artemistest.AndroidStandIn.services;
import static com.talvovex.artemistest.AndroidStandIn.settle;
import static com.talvovex.artemistest.AndroidStandIn.tap;
import static com.talvovex.artemistest.AndroidStandIn.type;
import static com.talvovex.artemistest.AndroidStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.galaxyalert.R;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.menu.FlagShopScene;
import com.talvovex.teemo.menu.LuckyWheelScene;
import com.talvovex.teemo.menu.MainMenuScreen;
import com.tapjoy.TapjoyConnect;

/**
 * The account jobs of the Android start through MainActivity and AndroidPlatform, against the web
 * services stand-in: rename, moving an account, invite codes, free gems, Facebook share, Tapjoy
 * offers, the gem-history upload and the cheat-tool guard.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private boolean started;

	@Before
	public void startServices() throws Exception {
		AndroidStandIn.startServices();
	}

	@After
	public void exit() throws Exception {
		if (started) {
			AndroidStandIn.exit();
		}
		services.stop();
	}

	/**
	 * Tapjoy's offers from the free-gem dialog, then the flag shop's rename tile: an empty name, a
	 * taken one, then a new name for 10 gems. Back on the menu the points earned meanwhile become
	 * gems.
	 */
	@Test
	public void renamesInTheShopAndCashesTapjoyPoints() {
		register("Pilot");
		register("Rookie");
		launch();
		play(1, "Pilot");
		Config.setGem(20);
		tap(button(MENU_FREE_GEM));
		AlertDialog freeGem = ShadowAlertDialog.getLatestAlertDialog();
		freeGem.findViewById(R.id.button_tapjoy).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("TapjoyConnect").size());
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(5);
		freeGem.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// As the online scene's shop button does for a player who is not banned.
		Director.postRunOnUpdateThread(() -> Director.changeScene(new FlagShopScene()));
		until(() -> Director.getTopMostScene() instanceof FlagShopScene);
		tap(actors(TextButton.class).stream().filter(b -> b.getText().toString().equals(S.NOTE_CHANGE_USERNAME))
				.findFirst().get());
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(S.DIALOG_CHANGE_NAME_TEXT_NULL, ok(rename, R.id.dialog_change_text_warning));
		type(rename, R.id.dialog_edit_change_name, "rookie");
		assertEquals(S.DIALOG_REGISTER_AVAILABLE, ok(rename, R.id.dialog_change_text_warning));
		assertEquals(20, Config.getGem());
		type(rename, R.id.dialog_edit_change_name, "Ace Pilot");
		ok(rename, R.id.dialog_change_text_warning);
		assertFalse(rename.isShowing());
		assertEquals(S.change_username_success, ShadowToast.getTextOfLatestToast());
		assertEquals("Ace Pilot", Config.getUsername());
		assertEquals(1, Config.getUserID());
		assertEquals(10, Config.getGem());

		// The back button, the only one on the stage itself; the new menu asks for news and Tapjoy's points.
		services.news("Tapjoy week", 3, 0);
		tap(actors(TextButton.class).stream().filter(b -> b.getParent() == b.getStage().getRoot()).findFirst()
				.get());
		until(() -> Global.BONUS_INVENT == 3);
		frame();
		assertEquals(String.format(S.TAPJOY_EARNED_MESSAGE, 5),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(15, Config.getGem());
	}

	/**
	 * The account button: a move request of an account the server does not know fails; a known
	 * one uploads its data and resets this device. Then, with no account, the same button logs in
	 * as on another device: a wrong password fails, the right one brings the data down.
	 */
	@Test
	public void movesTheAccountToAnotherDevice() {
		register("Pilot");
		launch();
		play(7, "Nobody");
		Config.setGem(42);
		tap(button(MENU_SETTINGS));
		settle(600);
		tap(button(MENU_NAME));
		AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(String.format(S.request_move_message, "Nobody"), shadowOf(request).getMessage());
		request.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != request);
		assertEquals(S.not_available_to_request_move, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(42, Config.getGem());

		play(1, "Pilot");
		tap(button(MENU_NAME));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ExtendedScene menu = Director.getTopMostScene();
		until(() -> Director.getTopMostScene() != menu);
		assertTrue(Director.getTopMostScene() instanceof MainMenuScreen);
		assertEquals(S.request_move_success, ShadowToast.getTextOfLatestToast());
		assertEquals(0, Config.getUserID());
		assertEquals(0, Config.getGem());

		tap(button(MENU_SETTINGS));
		settle(600);
		tap(button(MENU_NAME));
		AlertDialog move = ShadowAlertDialog.getLatestAlertDialog();
		type(move, R.id.move_acount_edit_name, "Pilot");
		type(move, R.id.move_acount_edit_pass, "wrong");
		assertEquals(S.DIALOG_MESSAGE_MOVE_ACCOUNT_UNAVAILABLE, ok(move, R.id.move_acount_text_warning));
		type(move, R.id.move_acount_edit_pass, "secret");
		ok(move, R.id.move_acount_text_warning);
		assertFalse(move.isShowing());
		until(() -> S.moved_success.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Config.getUserID());
		assertEquals("Pilot", Config.getUsername());
		assertEquals(42, Config.getGem());
	}

	/**
	 * The free-gem dialog: a share without the Facebook app is refused; the invite button shows
	 * the help page once, then each tap shares a new code; two friends redeem one code each (an
	 * empty, a wrong and a used-again code are refused). At the next start the friends' gems are
	 * claimed and the gem history is uploaded; with the Facebook app installed the share is counted
	 * and grants nothing; the slot machine opens.
	 */
	@Test
	public void sharesCodesThatFriendsRedeemAndTheNextStartClaims() throws Exception {
		register("Pilot");
		register("Rookie");
		register("Cadet");
		launch();
		play(1, "Pilot");
		tap(button(MENU_FREE_GEM));
		AlertDialog freeGem = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(S.DIALOG_TITLE_GETFREEGEM, ((TextView) freeGem.findViewById(R.id.free_game_title)).getText());
		freeGem.findViewById(R.id.button_share_fb).performClick();
		frame();
		assertEquals("Facebook app cannot be found, please install and try again",
				ShadowToast.getTextOfLatestToast());

		freeGem.findViewById(R.id.button_invite_friend).performClick();
		frame();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		WebView page = (WebView) shadowOf(help).getView();
		assertEquals(Global.HTTP_HELP_INVITE_FRIEND, shadowOf(page).getLastLoadedUrl());
		help.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		frame();
		String first = Config.getCodeFreeGems();
		freeGem.findViewById(R.id.button_invite_friend).performClick();
		frame();
		String[] codes = Config.getCodeFreeGems().split(", ");
		assertEquals(2, codes.length);
		assertEquals(first, codes[0]);

		play(2, "Rookie");
		int gems = Config.getGem();
		freeGem.findViewById(R.id.button_entercode).performClick();
		AlertDialog enter = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(S.DIALOG_EMPTY_CODE, ok(enter, R.id.dialog_entercode_text_warning));
		assertEquals(S.DIALOG_UNAVALIBLE_CODE, redeem(enter, "999"));
		assertEquals(S.DIALOG_MESAGE_CODE_SUCCESS_0 + 2 + S.DIALOG_MESAGE_CODE_SUCCESS_1, redeem(enter, codes[0]));
		assertEquals(S.DIALOG_MESSAGE_ONLYONE_CODE, redeem(enter, codes[0]));
		play(3, "Cadet");
		assertEquals(S.DIALOG_MESAGE_CODE_SUCCESS_0 + 2 + S.DIALOG_MESAGE_CODE_SUCCESS_1, redeem(enter, codes[1]));
		assertEquals(gems + 4, Config.getGem());

		play(1, "Pilot");
		// Five gem changes: the history goes up from five entries on.
		for (int i = 0; i < 5; i++) {
			Config.setGem(Config.getGem() + 1);
		}
		int pilotGems = Config.getGem();
		List<String> history = Config.getGemsHistoryClone();
		install("com.facebook.katana", new Signature("0102"));
		AndroidStandIn.exit();
		// The next run of the program.
		Global.firstShowMenu = true;
		launch();
		until(() -> Config.getCodeFreeGems() == null);
		frame();
		assertEquals(S.NOTE_AUTO_GET_FREE_GEM + "2", ShadowToast.getTextOfLatestToast());
		assertEquals(pilotGems + 4, Config.getGem());
		until(() -> Collections.disjoint(Config.getGemsHistoryClone(), history));

		tap(button(MENU_FREE_GEM));
		freeGem = ShadowAlertDialog.getLatestAlertDialog();
		freeGem.findViewById(R.id.button_share_fb).performClick();
		until(() -> Config.getTimesSharedFacebook() == 1);
		assertEquals("Thank Player for sharing this game.", ShadowToast.getTextOfLatestToast());
		assertEquals(pilotGems + 4, Config.getGem());
		freeGem.findViewById(R.id.button_minigame).performClick();
		until(() -> Director.getTopMostScene() instanceof LuckyWheelScene);
		assertFalse(freeGem.isShowing());
	}

	/**
	 * A cheat tool on the device: the start shows a dialog that cannot be dismissed, whose button
	 * closes the game; a purchase is refused.
	 */
	@Test
	public void refusesToRunWithACheatToolInstalled() {
		install("cc.madkite.freedom");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(S.cheat_installed_cant_start_game, shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		Global.platformSpecific.purchase(Global.IAP_KEY_ITEM_PACKAGE_ONE099, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cannot process to purchase!", ShadowToast.getTextOfLatestToast());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	private void launch() {
		AndroidStandIn.start();
		started = true;
	}

	/** This device's player, as a login stores it. */
	private static void play(int userId, String name) {
		Config.setUserID(userId);
		Config.setUsername(name);
		Config.setPassword("secret");
	}

	private static void install(String packageName, Signature... signatures) {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		app.signatures = signatures;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}

	private static String redeem(AlertDialog dialog, String code) {
		type(dialog, R.id.dialog_edit_entercode, code);
		return ok(dialog, R.id.dialog_entercode_text_warning);
	}
}
