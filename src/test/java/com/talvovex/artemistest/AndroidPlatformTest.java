/*
 * Drives MainActivity under Robolectric through the game's Android-side jobs: registering and
 * logging in through dialogs, posting and showing scores, chat, gift codes, a shop purchase, news
 * and the version check before an account move. The tests run against a local web services object
 * that the JVM proxy setting points at. Before each test, startServices builds a new services
 * instance. Each test then calls start() itself, so some can seed the services or an account
 * before the activity exists. After each test, the activity is closed before the services stop.
 * The AndroidStandIn helpers render GL frames and drain the main looper, so assertions after a tap
 * or an OK see both game and UI work.
 */
package com.talvovex.artemistest;

import static com.talvovex.artemistest.AndroidStandIn.MENU_FREE_GEM;
import static com.talvovex.artemistest.AndroidStandIn.MENU_HIGHSCORE;
import static com.talvovex.artemistest.AndroidStandIn.MENU_NAME;
import static com.talvovex.artemistest.AndroidStandIn.MENU_NEWS;
import static com.talvovex.artemistest.AndroidStandIn.MENU_ONLINE;
import static com.talvovex.artemistest.AndroidStandIn.MENU_SETTINGS;
import static com.talvovex.artemistest.AndroidStandIn.MENU_SHOP;
import static com.talvovex.artemistest.AndroidStandIn.actors;
import static com.talvovex.artemistest.AndroidStandIn.button;
import static com.talvovex.artemistest.AndroidStandIn.ok;
import static com.talvovex.artemistest.AndroidStandIn.register;
import static com.talvovex.artemistest.AndroidStandIn.services;
import static com.talvovex.artemistest.AndroidStandIn.settle;
import static com.talvovex.artemistest.AndroidStandIn.start;
import static com.talvovex.artemistest.AndroidStandIn.tap;
import static com.talvovex.artemistest.AndroidStandIn.type;
import static com.talvovex.artemistest.AndroidStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.iap.IabHelper;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.galaxyalert.R;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.menu.HighscoreScene;
import com.talvovex.teemo.menu.OnlineLobbyScene;
import com.talvovex.teemo.menu.ShopScene;

/**
 * The Android jobs through MainActivity and AndroidPlatform as the game calls them, against the
 * web services stand-in and the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidPlatformTest {
	/**
	 * Runs before every test, so each test gets a new services object and a proxy port of its own.
	 */
	@Before
	public void startServices() throws Exception {
		AndroidStandIn.startServices();
	}

	@After
	public void exit() throws Exception {
		// Closes the activity first, letting the GL thread pause and dispose the game while the
		// services still answer.
		AndroidStandIn.exit();
		services.stop();
	}

	/** Register from the online button: empty fields, a short name, then the lobby lists the online server. */
	@Test
	public void registersFromTheOnlineButton() {
		// With no account stored, the online button opens the register dialog, which is read as
		// the latest shown dialog.
		start();
		tap(button(MENU_ONLINE));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// OK with all fields empty keeps the dialog open and only sets the warning text.
		assertEquals(S.DIALOG_REGISTER_TEXT_NULL, ok(dialog, R.id.dialog_registe_text_warning));
		type(dialog, R.id.dialog_edit_register_username, "abc");
		type(dialog, R.id.dialog_edit_register_mail, "pilot@example.com");
		type(dialog, R.id.dialog_edit_regiser_pass, "secret");
		// A three-letter name is refused while the mail and password are accepted, so only the
		// name rule is tested here.
		assertEquals(S.DIALOG_REGISTER_LENGTH_NAME, ok(dialog, R.id.dialog_registe_text_warning));
		type(dialog, R.id.dialog_edit_register_username, "Pilot");
		// The warning is not checked here; success is shown by the dialog closing and by Config
		// holding the account.
		ok(dialog, R.id.dialog_registe_text_warning);

		assertFalse(dialog.isShowing());
		// The services are new for this test, so the first account created is given id 1.
		assertEquals(1, Config.getUserID());
		assertEquals("Pilot", Config.getUsername());
		assertEquals("secret", Config.getPassword());
		// until renders frames for up to 10 seconds, failing with "timed out", while the lobby
		// loads.
		until(() -> Director.getTopMostScene() instanceof OnlineLobbyScene);
		Online.PreOnlineInformation list = Global.platformSpecific.getPreOnlineInformation();
		assertEquals(Online.ONLINE_CODE_VERSION, list.requiredOnlineCodeVersion);
		Online.OnlineServerAddress server = list.listServers.get(0);
		assertEquals("127.0.0.1:54555 Local 0", server.getHost() + ":" + server.getPort() + " "
				+ server.getFriendlyName() + " " + server.getServerZone());
	}

	/** An account made earlier: its name is taken, a wrong password fails, the right one logs in. */
	@Test
	public void logsInFromTheFreeGemButton() {
		// Posts the account straight to the services through MainActivity.postForm before the
		// activity starts, so the name already exists.
		register("Pilot");
		start();
		tap(button(MENU_FREE_GEM));
		AlertDialog register = ShadowAlertDialog.getLatestAlertDialog();
		type(register, R.id.dialog_edit_register_username, "Pilot");
		type(register, R.id.dialog_edit_register_mail, "other@example.com");
		type(register, R.id.dialog_edit_regiser_pass, "secret");
		// The register dialog answers with DIALOG_REGISTER_AVAILABLE because the name is already
		// held.
		assertEquals(S.DIALOG_REGISTER_AVAILABLE, ok(register, R.id.dialog_registe_text_warning));

		// The link in the register dialog opens a separate login dialog, which becomes the latest
		// dialog.
		register.findViewById(R.id.register_button_show_login_dialog).performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		type(login, R.id.dialog_edit_login_name, "Pilot");
		type(login, R.id.dialog_edit_login_pass, "wrong");
		assertEquals(S.DIALOG_LOGIN_WRONG, ok(login, R.id.dialog_login_text_warning));
		// A failed login leaves the user id at 0.
		assertEquals(0, Config.getUserID());
		type(login, R.id.dialog_edit_login_pass, "secret");
		ok(login, R.id.dialog_login_text_warning);
		assertFalse(login.isShowing());
		assertEquals(1, Config.getUserID());
		assertEquals("Pilot", Config.getUsername());
		assertEquals("secret", Config.getPassword());
	}

	/** A score posted as the result scenes post it; the high score scene shows it. */
	@Test
	public void postsAScoreAndShowsIt() {
		start();
		// Sets the account directly in Config, skipping the dialogs, as the result scenes expect
		// it already set.
		Config.setUserID(1);
		Config.setUsername("Pilot");
		assertTrue(Global.platformSpecific.httpPostScore("post_endless", 500));
		tap(button(MENU_HIGHSCORE));
		// The test waits for the loading icon to go as well as for the scene, so the fetched
		// scores are already laid out as labels.
		until(() -> Director.getTopMostScene() instanceof HighscoreScene && !Director.showLoadingIcon);
		// Runs of whitespace are collapsed so that a rank and name label compares as "1 Pilot"
		// whatever its spacing or line breaks.
		List<String> texts = actors(Label.class).stream().map(l -> l.getText().toString().replaceAll("\\s+", " "))
				.collect(Collectors.toList());
		// indexOfSubList needs "1 Pilot" followed directly by "500" in actor order; on failure the
		// message lists every label text.
		assertTrue(texts.toString(), Collections.indexOfSubList(texts, Arrays.asList("1 Pilot", "500")) >= 0);
	}

	/** Chat in Vietnamese and gift codes, whose whole reply is a number; then the server is down. */
	@Test
	public void chatsAndUsesGiftsUntilTheServerIsDown() {
		start();
		Config.setUserID(1);
		// Defines the gift code TET worth 5, so that httpUseGift returns a known number.
		services.gift("TET", 5);
		// The Vietnamese text checks that non-ASCII characters survive the post and the read back.
		assertTrue(Global.platformSpecific.httpPostMessageChat("Pilot", "Xin chào các bạn"));
		ArrayList<String> chat = new ArrayList<String>();
		Global.platformSpecific.httpGetMessageChat(chat);
		assertEquals(Arrays.asList("Pilot: Xin chào các bạn"), chat);
		assertEquals(5, Global.platformSpecific.httpUseGift("TET"));

		// With the services stopped, every call below takes its failure path.
		services.stop();
		assertFalse(Global.platformSpecific.httpPostMessageChat("Pilot", "Hello"));
		Global.platformSpecific.httpGetMessageChat(chat);
		// The list held one line before; after the failed read it is empty.
		assertEquals(0, chat.size());
		// -1 is what httpUseGift returns when the server cannot be reached.
		assertEquals(-1, Global.platformSpecific.httpUseGift("TET"));
	}

	/** The shop's first pack: the billing stand-in answers unpaid until the test itself pays. */
	@Test
	public void buysGemsOnlyWhenPaid() {
		start();
		// The starting count is recorded so that the checks below compare against it rather than a
		// fixed number.
		int gems = Config.getGem();
		tap(button(MENU_SHOP));
		until(() -> Director.getTopMostScene() instanceof ShopScene);
		// Renders frames for 600 ms so that the shop's transitions finish before button positions
		// are read.
		settle(600);
		// After the close button, the four packs' buy buttons.
		tap(button(1));
		// The unpaid purchase changes nothing: the failure toast shows, the gems stay the same and
		// ads stay on.
		assertEquals(S.IAP_PURCHASE_FAILT, ShadowToast.getTextOfLatestToast());
		assertEquals(gems, Config.getGem());
		assertTrue(Config.isAdsEnable());

		// Marks only the next purchase of this item key as paid, so the same tap now succeeds.
		IabHelper.payNextPurchase(Global.IAP_KEY_ITEM_PACKAGE_ONE099);
		tap(button(1));
		// The paid first pack adds 10 gems and turns ads off.
		assertEquals(gems + 10, Config.getGem());
		assertFalse(Config.isAdsEnable());
	}

	/** The news count raises the news button; tapping it keeps the count and opens the news page. */
	@Test
	public void showsTheNews() {
		// Seeded before start() so the news count is fetched while the main menu loads.
		services.news("Galaxy Alert 1.1 is out", 2, 0);
		start();
		TextButton news = button(MENU_NEWS);
		float y = news.getY();
		// Waits until the news button has moved above its starting height, the sign that the count
		// arrived.
		until(() -> news.getY() > y);
		// The count given to services.news is stored in Global.BONUS_INVENT.
		assertEquals(2, Global.BONUS_INVENT);
		tap(news);
		assertEquals(1, Config.getNewNotification());
		// The news dialog's content view is a WebView; the test reads which URL it last loaded.
		WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(Global.HTTP_LINK_NEW_INVENT, shadowOf(page).getLastLoadedUrl());
	}

	/** The account button moves an account in, unless a newer version must be installed first. */
	@Test
	public void checksTheVersionBeforeAMove() {
		start();
		tap(button(MENU_SETTINGS));
		// Renders frames for 600 ms so that the settings scene is in place before its button is
		// tapped.
		settle(600);
		tap(button(MENU_NAME));
		AlertDialog move = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(S.DIALOG_TITLE_MOVE_ACCOUNT, ((TextView) move.findViewById(R.id.move_acount_title)).getText());
		// Cancels the move dialog so that the next tap can open a new one.
		move.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		// The services now report version 2 with version name 1.1, so the next tap takes the
		// update path instead.
		services.version(2, "http://games.example/galaxyalert.apk", "1.1");
		tap(button(MENU_NAME));
		// The version answer arrives over frames, so the test waits until a new dialog replaces
		// the cancelled move dialog.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != move);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		// The update message is the update text, a line break, then the version message formatted
		// with the version name.
		assertEquals(S.update_game_to_move_account_from_server + "\n" + String.format(S.update_version_message, "1.1"),
				shadowOf(update).getMessage());
	}
}
