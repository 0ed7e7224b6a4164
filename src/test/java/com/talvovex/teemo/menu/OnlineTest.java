package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.esotericsoftware.kryonet.Client;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.server.OnlineGameServer;

/**
 * Online play through the online game server's stand-in, started here on a free 127.0.0.1
 * port that the pre-online list names: this JVM is Alice, a NetPeer JVM is Bob, each from its own
 * start.
 */
public class OnlineTest {
	private static MainGame game;
	private static NetPeer.Platform platform;
	private static OnlineGameServer server;
	private static int port;
	private static final Runnable IDLE = new Runnable() {
		public void run() {
			NetPeer.frame(game);
		}
	};

	private NetPeer.Remote bob;

	@BeforeClass
	public static void start() throws Exception {
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		server = new OnlineGameServer();
		server.start(port);
		platform = new NetPeer.Platform(port, "Alice");
		game = GdxStandIn.start(platform);
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Before
	public void onTheMainMenu() {
		// Not logged in: the main menu does not connect by itself.
		Config.setUserID(0);
		Director.changeScene(new MainMenuScreen());
		frames(5);
		platform.preOnline = null;
		platform.posts.clear();
		platform.dialogs.clear();
		platform.messages.clear();
	}

	@After
	public void stopBob() throws Exception {
		if (bob != null) {
			bob.kill();
			System.err.println("Bob:\n" + bob.log());
		}
		Director.changeScene(new MainMenuScreen());
		frames(20);
	}

	/**
	 * Main menu Online with no user yet: the platform's login, then the server of the build's
	 * zone, then the lobby, whose board shows the other player.
	 */
	@Test(timeout = 120000)
	public void logsInAndMeetsTheOtherPlayerInTheLobby() throws Exception {
		startBob();
		assertEquals("OnlineScene", NetPeer.enterOnline(game));
		assertEquals(5007, Config.getUserID());
		assertEquals("Alice", Config.getUsername());
		assertTrue(Global.online.isConnected());
		assertNotNull("Bob on the board", row("Bob"));
	}

	/**
	 * Alice invites Bob, Bob accepts the notice: both in the pre-battle lobby, where Alice's map
	 * and bet reach Bob; both ready, both play the battle whose turn commands the server relays
	 * (the same state turn by turn); Alice's pause shows to Bob until she is back; Bob's main
	 * house falls and both see the end with the result: Alice wins the exp and the bet, and OK
	 * posts her exp.
	 */
	@Test(timeout = 240000)
	public void invitesPlaysAnOnlineBattleAndSeesItsEnd() throws Exception {
		startBob();
		bob.ask("set-gems 30", 5000);
		Config.setGem(30);
		PreBattleScene pre = meetInPreBattle();
		NetPeer.tapButton(pre, MapSelectAction.class, r -> (Integer) NetPeer.get(r, "mapIndex") == 2);
		NetPeer.tapButton(pre, BettingAction.class, r -> (Integer) NetPeer.get(r, "gems") == 5);
		assertEquals("map=2 bet=5", dealSeenByBob("map=2 bet=5"));
		NetPeer.tapButton(pre, ReadyAction.class);
		assertEquals("the bet is paid at ready", 25, Config.getGem());
		bob.ask("tap ReadyAction", 5000);

		assertEquals("LevelScene", NetPeer.await(game, "LevelScene", 1500));
		LevelScene level = (LevelScene) Director.getTopMostScene();
		for (int i = 0; i < 1500 && !level.ready; i++)
			frames(1);
		assertTrue(bob.ask("await-ready 1500", 60000).startsWith("ready=true side=1 me=Bob other=Alice"));
		NetPeer.buildAndSelectOnBothSides(game, level, bob);

		game.pause();
		assertEquals("PauseScene", bob.ask("await PauseScene 1500", 60000));
		game.resume();
		assertEquals("LevelScene", bob.ask("await LevelScene 1500", 60000));

		bob.ask("destroy-own-house", 5000);
		assertEquals("OnlineBattleEndScene", NetPeer.await(game, "OnlineBattleEndScene", 1500));
		OnlineBattleEndScene end = (OnlineBattleEndScene) Director.getTopMostScene();
		for (int i = 0; i < 1500 && !(Boolean) NetPeer.get(end, "resultShown"); i++)
			frames(1);
		assertEquals("OnlineBattleEndScene", bob.ask("await OnlineBattleEndScene 1500", 60000));
		assertEquals("30 gems: 25 after the bet, then both bets", 35, Config.getGem());
		assertEquals(1, Config.getOnlineNumPlayed());
		assertEquals(1, Config.getOnlineNumWin());
		int exp = Config.getOnlineExp();
		assertTrue("exp won: " + exp, exp > 0);
		assertTrue(bob.ask("gems", 5000).matches("gems=25 exp=0 played=1 won=0"));
		for (Actor a : NetPeer.all(NetPeer.stageOf(end).getRoot()))
			if (a instanceof TextButton)
				NetPeer.tap(a);
		assertEquals("OnlineScene", NetPeer.await(game, "OnlineScene", 300));
		for (int i = 0; i < 1000 && platform.posts.isEmpty(); i++)
			frames(1);
		assertEquals(Collections.singletonList("score update_level " + exp), platform.posts);
	}

	/** In the pre-battle lobby Alice's chat line shows on Bob's chat board; Alice leaves and so does Bob. */
	@Test(timeout = 120000)
	public void chatsAndLeavesInThePreBattleLobby() throws Exception {
		startBob();
		PreBattleScene pre = meetInPreBattle();
		for (Actor a : NetPeer.all(NetPeer.stageOf(pre).getRoot()))
			for (com.badlogic.gdx.scenes.scene2d.EventListener l : a.getListeners())
				if (l instanceof ChatOpenListener)
					NetPeer.tap(a);
		assertEquals("NetMessages", NetPeer.top());
		NetMessages chat = (NetMessages) Director.getTopMostScene();
		frames(60);
		((TextField) NetPeer.get(chat, "messageInput")).setText("ready?");
		for (Actor a : NetPeer.all(NetPeer.stageOf(chat).getRoot()))
			if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(S.online_chat_send))
				NetPeer.tap(a);
		String board = "";
		for (int i = 0; i < 50 && !board.contains("Alice: ready?"); i++) {
			bob.ask("frames 20", 5000);
			board = bob.ask("texts", 5000);
		}
		assertTrue(board, board.contains("Alice: ready?"));

		chat.back();
		NetPeer.tapButton(pre, BackAction.class);
		assertEquals("OnlineScene", NetPeer.await(game, "OnlineScene", 60));
		assertEquals("OnlineScene", bob.ask("await OnlineScene 1500", 60000));
	}

	/** A lobby chat line reaches the sender's chat and, by its poll, the other player's. */
	@Test(timeout = 120000)
	public void chatsInTheLobby() throws Exception {
		startBob();
		OnlineScene lobby = enterLobby();
		((TextField) NetPeer.get(lobby, "messageInput")).setText("hello all");
		NetPeer.tapButton(lobby, RunCallbackTask.class);
		for (int i = 0; i < 600 && !NetPeer.texts((Actor) NetPeer.get(lobby, "chatTable")).contains("Alice: hello all"); i++)
			frames(1);
		assertTrue(NetPeer.texts((Actor) NetPeer.get(lobby, "chatTable")).contains("Alice: hello all"));
		String bobs = "";
		for (int i = 0; i < 30 && !bobs.contains("Alice: hello all"); i++) {
			bob.ask("frames 50", 10000);
			bobs = bob.ask("lobby-chat", 5000);
		}
		assertTrue(bobs, bobs.contains("Alice: hello all"));
	}

	/** Bob declines; then Bob leaves the next invite unanswered until it times out: each time Alice's wait ends. */
	@Test(timeout = 120000)
	public void aDeclinedOrUnansweredInviteEndsTheWait() throws Exception {
		startBob();
		OnlineScene lobby = enterLobby();
		invite(lobby, "Bob");
		bob.ask("invite-answer decline", 60000);
		for (int i = 0; i < 600 && lobby.inviteGroup.isVisible(); i++)
			frames(1);
		assertFalse("declined", lobby.inviteGroup.isVisible());
		assertTrue(lobby.rightPanel.isVisible());

		invite(lobby, "Bob");
		bob.ask("frames 900", 60000);
		for (int i = 0; i < 600 && lobby.inviteGroup.isVisible(); i++)
			frames(1);
		assertFalse("timed out", lobby.inviteGroup.isVisible());
		assertEquals("OnlineScene", bob.ask("top", 5000));
	}

	/** A banned player's lobby offers the unban request instead of the VIP shop; the request resets the data. */
	@Test(timeout = 120000)
	public void aBannedPlayerIsOfferedTheUnban() throws Exception {
		server.ban("Mallory");
		Config.setUserID(42);
		Config.setUsername("Mallory");
		Config.setGem(12);
		OnlineScene lobby = enterLobby();
		TextButton vip = (TextButton) NetPeer.get(lobby, "vipButton");
		for (int i = 0; i < 600 && !vip.getText().toString().equals(S.server_request_unbanned); i++)
			frames(1);
		assertEquals(S.server_request_unbanned, vip.getText().toString());
		assertTrue(Global.online.isBanned());
		NetPeer.tapButton(lobby, BannedCheckTask.class);
		assertEquals(Collections.singletonList(S.server_request_unbanned), platform.dialogs);
		assertEquals(Collections.singletonList("unban"), platform.posts);
		assertEquals("MainMenuScreen", NetPeer.top());
		assertEquals(0, Config.getGem());
		assertEquals("Mallory", Config.getUsername());
	}

	/** The VIP shop sells a flag for its gems, which then can be chosen; too few gems open the gem shop. */
	@Test(timeout = 120000)
	public void buysAndChoosesAFlagInTheVipShop() throws Exception {
		Config.setGem(35);
		OnlineScene lobby = enterLobby();
		NetPeer.tapButton(lobby, BannedCheckTask.class);
		assertEquals("FlagShopScene", NetPeer.await(game, "FlagShopScene", 60));
		FlagShopScene shop = (FlagShopScene) Director.getTopMostScene();
		frames(60);
		NetPeer.tapButton(shop, BuyFlagAction.class, r -> ((FlagShopScene.FlagItem) NetPeer.get(r, "flagItem")).flagIndex == 1);
		assertEquals(35 - Global.moneys[1], Config.getGem());
		assertFalse(Config.getLockFlag(1));
		frames(2);
		NetPeer.tapButton(shop, FlagShopScene.FlagItem.class, r -> ((FlagShopScene.FlagItem) r).flagIndex == 1);
		assertEquals(1, Config.getUseFlag());

		NetPeer.tapButton(shop, BuyFlagAction.class, r -> ((FlagShopScene.FlagItem) NetPeer.get(r, "flagItem")).flagIndex == 2);
		assertTrue(Config.getLockFlag(2));
		assertEquals(15, Config.getGem());
		assertEquals("ShopScene", NetPeer.top());
	}

	/**
	 * The main menu of a logged-in player connects by itself to the first server of its zone that
	 * answers, passing over servers of other zones.
	 */
	@Test(timeout = 120000)
	public void autoConnectsFromTheMainMenuInItsZone() throws Exception {
		if (Global.online != null)
			Global.online.dispose();
		Global.online = null;
		Global.tryAutoConnectOnline = 0;
		Config.setUserID(42);
		platform.preOnline = NetPeer.information(Online.ONLINE_CODE_VERSION, "Far@1@localhost:" + port,
				"Down@0@127.0.0.1:1", "Local@0@127.0.0.1:" + port);
		Director.changeScene(new MainMenuScreen());
		for (int i = 0; i < 3000 && (Global.online == null || !Global.online.isConnected()); i++)
			frames(1);
		assertTrue(Global.online.isConnected());
		assertEquals("127.0.0.1", Global.online.getAddress().getHost());
		assertEquals(port, Global.online.getAddress().getPort());
	}

	/**
	 * The server list shows only the servers of the build's zone; with no list, a list that needs
	 * a newer game, or no server of the zone, it says so.
	 */
	@Test(timeout = 60000)
	public void theServerListShowsTheZonesServersOrWhyNone() throws Exception {
		assertEquals(S.cant_get_list_online_servers, lobbyMessage(null));
		assertEquals(S.online_require_new_version, lobbyMessage(NetPeer.information(Online.ONLINE_CODE_VERSION + 1,
				"Local@0@127.0.0.1:" + port)));
		assertEquals(String.format(S.online_servers_maintain, 15), lobbyMessage(NetPeer.information(Online.ONLINE_CODE_VERSION,
				"Far@1@127.0.0.1:" + port)));
		assertEquals("", lobbyMessage(NetPeer.information(Online.ONLINE_CODE_VERSION, "Far@1@127.0.0.1:" + port,
				"Near@0@127.0.0.1:" + port)));
		List<String> texts = NetPeer.texts(NetPeer.stageOf(Director.getTopMostScene()).getRoot());
		assertTrue(texts.contains("Near"));
		assertFalse(texts.contains("Far"));
	}

	/**
	 * A board longer than a page: Bob and twenty more players (raw clients that log in as the game
	 * does, with their exp). Oldest first, Get More adds the rest; Level and Time each ask for the
	 * board anew, from its first page.
	 */
	@Test(timeout = 120000)
	public void theBoardGetsMoreAndStartsAgainForLevelAndTime() throws Exception {
		if (Global.online != null)
			Global.online.dispose();
		Global.online = null;
		Config.setOnlineExp(0);
		startBob();
		List<Client> others = new ArrayList<Client>();
		List<String> oldest = new ArrayList<String>(Arrays.asList("Bob"));
		try {
			for (int i = 0; i < 20; i++) {
				Client client = new Client();
				others.add(client);
				Online.register(client.getKryo());
				client.start();
				client.connect(5000, "127.0.0.1", port);
				Online.ClientInformation info = new Online.ClientInformation();
				info.playerName = String.format("P%02d", i);
				info.exp = ((i * 7) % 20 + 1) * 100 + 1000;
				client.sendTCP(info);
				oldest.add(info.playerName);
			}
			OnlineScene lobby = enterLobby();
			// Alice, the newest, is on the board too: counted, not shown.
			assertEquals(oldest.subList(0, 20), board(lobby));
			assertTrue(NetPeer.texts((Actor) NetPeer.get(lobby, "playerTable")).contains(S.server_board_get_more));
			ScrollPane scroll = (ScrollPane) NetPeer.get(lobby, "playerScroll");
			scroll.setScrollPercentY(1);
			scroll.updateVisualScroll();
			frames(2);
			NetPeer.tapButton(lobby, RemoveOverlayTask.class);
			assertEquals(oldest, board(lobby));
			assertFalse(NetPeer.texts((Actor) NetPeer.get(lobby, "playerTable")).contains(S.server_board_get_more));

			for (Class<?> sort : Arrays.asList(ToggleStateZeroOneTask.class, ToggleStateTwoThreeTask.class)) {
				NetPeer.tapButton(lobby, sort);
				assertTrue(board(lobby).size() < oldest.size());
				assertTrue(NetPeer.texts((Actor) NetPeer.get(lobby, "playerTable")).contains(S.server_board_get_more));
			}
		} finally {
			for (Client client : others)
				client.stop();
		}
	}

	/**
	 * The VIP shop sells Alice an exp boost for gems. In the battle that follows Bob quits from his
	 * pause menu: he is back in the lobby with a battle lost; Alice hears that he quit and sees her
	 * won battle's end, with the boost's factor; the server has both in the lobby again, so Alice
	 * can invite Bob anew.
	 */
	@Test(timeout = 240000)
	public void quitsABattleThatTheOtherWinsWithTheExpBoostFromTheVipShop() throws Exception {
		startBob();
		Config.resetOnlineExpMultiplerAvailable();
		Config.setGem(25);
		int played = Config.getOnlineNumPlayed(), won = Config.getOnlineNumWin();
		NetPeer.tapButton(enterLobby(), BannedCheckTask.class);
		assertEquals("FlagShopScene", NetPeer.await(game, "FlagShopScene", 60));
		FlagShopScene shop = (FlagShopScene) Director.getTopMostScene();
		frames(60);
		NetPeer.tap((Actor) NetPeer.get(shop, "buyExpButton"));
		frames(2);
		NetPeer.tapButton(shop, BuyExpAction.class,
				r -> (Integer) NetPeer.get(NetPeer.get(NetPeer.get(r, "expItem"), "expType"), "cost") == 10);
		assertEquals(15, Config.getGem());
		assertEquals(2f, Config.getOnlineExpMultipler(), 0f);
		assertTrue(platform.messages.contains(S.vip_shop_purchase_exp_boost));
		NetPeer.tapButton(shop, FlagShopBackAction.class);
		assertEquals("OnlineScene", NetPeer.await(game, "OnlineScene", 60));

		PreBattleScene pre = meetInPreBattle(lobbyShown());
		NetPeer.tapButton(pre, ReadyAction.class);
		bob.ask("tap ReadyAction", 5000);
		assertEquals("LevelScene", NetPeer.await(game, "LevelScene", 1500));
		LevelScene level = (LevelScene) Director.getTopMostScene();
		for (int i = 0; i < 1500 && !level.ready; i++)
			frames(1);
		assertTrue(bob.ask("await-ready 1500", 60000).startsWith("ready=true"));
		bob.ask("back", 5000);
		// The pause menu's buttons slide in for 0.5 s before they take a tap.
		bob.ask("frames 200", 10000);
		bob.ask("tap QuitLevelTask", 5000);
		assertEquals("OnlineScene", bob.ask("await OnlineScene 300", 60000));
		assertTrue(bob.ask("gems", 5000).endsWith(" played=1 won=0"));

		assertEquals("OnlineBattleEndScene", NetPeer.await(game, "OnlineBattleEndScene", 1500));
		OnlineBattleEndScene end = (OnlineBattleEndScene) Director.getTopMostScene();
		for (int i = 0; i < 1500 && !(Boolean) NetPeer.get(end, "resultShown"); i++)
			frames(1);
		assertTrue(platform.messages.contains(S.opponent_quit_you_win_recent_game));
		assertEquals(played + 1, Config.getOnlineNumPlayed());
		assertEquals(won + 1, Config.getOnlineNumWin());
		assertTrue(NetPeer.texts(NetPeer.stageOf(end).getRoot()).contains(String.format(S.online_factor, 2f)));
		for (Actor a : NetPeer.all(NetPeer.stageOf(end).getRoot()))
			if (a instanceof TextButton)
				NetPeer.tap(a);
		assertEquals("OnlineScene", NetPeer.await(game, "OnlineScene", 300));
		invite(lobbyShown(), "Bob");
	}

	/**
	 * Alice bets 5 gems and is ready, which pays the bet; she leaves the pre-battle lobby and gets
	 * it back. Bob, who had the bet but was not ready, is sent back to the lobby having paid nothing.
	 */
	@Test(timeout = 120000)
	public void leavingThePreBattleAfterReadyGivesTheBetBack() throws Exception {
		PreBattleScene pre = readyWithABetOf5();
		NetPeer.tapButton(pre, BackAction.class);
		assertEquals(30, Config.getGem());
		assertTrue(platform.messages.contains(String.format(S.betting_return, 5)));
		assertEquals("OnlineScene", NetPeer.await(game, "OnlineScene", 60));
		assertEquals("OnlineScene", bob.ask("await OnlineScene 1500", 60000));
		assertTrue(bob.ask("gems", 5000).startsWith("gems=30 "));
	}

	/** Alice's connection drops after she is ready with a bet: the main menu shows, the bet given back. */
	@Test(timeout = 120000)
	public void aLostConnectionAfterReadyGivesTheBetBack() throws Exception {
		readyWithABetOf5();
		((Client) NetPeer.get(Global.online, "client")).close();
		assertEquals("MainMenuScreen", NetPeer.await(game, "MainMenuScreen", 600));
		assertEquals(30, Config.getGem());
	}

	// ---------------------------------------------------------------------------------------
	// Helpers
	// ---------------------------------------------------------------------------------------

	/** Alice and Bob, 30 gems each, in the pre-battle lobby; Alice bets 5 and is ready, which pays it. */
	private PreBattleScene readyWithABetOf5() throws Exception {
		startBob();
		bob.ask("set-gems 30", 5000);
		Config.setGem(30);
		PreBattleScene pre = meetInPreBattle();
		NetPeer.tapButton(pre, BettingAction.class, r -> (Integer) NetPeer.get(r, "gems") == 5);
		String deal = dealSeenByBob("bet=5");
		assertTrue(deal, deal.endsWith("bet=5"));
		NetPeer.tapButton(pre, ReadyAction.class);
		assertEquals(25, Config.getGem());
		return pre;
	}

	/** Bob's deal once it ends with ending, or after 50 waits of 20 of his frames. */
	private String dealSeenByBob(String ending) throws Exception {
		String deal = bob.ask("deal", 5000);
		for (int i = 0; i < 50 && !deal.endsWith(ending); i++) {
			bob.ask("frames 20", 5000);
			deal = bob.ask("deal", 5000);
		}
		return deal;
	}

	private void startBob() throws Exception {
		bob = new NetPeer.Remote(Collections.<String>emptyList(), IDLE, "Bob", String.valueOf(port));
		assertEquals("OnlineScene", bob.ask("online-enter", 60000));
	}

	/** Main menu Online, the server, the lobby (its board loaded once the ban state is known). */
	private static OnlineScene enterLobby() throws Exception {
		assertEquals("OnlineScene", NetPeer.enterOnline(game));
		return lobbyShown();
	}

	/** The lobby shown, once the ban state is known and the board requested. */
	private static OnlineScene lobbyShown() throws Exception {
		OnlineScene lobby = (OnlineScene) Director.getTopMostScene();
		for (int i = 0; i < 600 && NetPeer.get(lobby, "awaitingClientInfo").equals(true); i++)
			frames(1);
		frames(10);
		return lobby;
	}

	/** The names on the board, in order, once the page asked for has come. */
	private static List<String> board(OnlineScene lobby) throws Exception {
		for (int i = 0; i < 600 && Director.showLoadingIcon; i++)
			frames(1);
		assertFalse("the page came", Director.showLoadingIcon);
		List<String> names = new ArrayList<String>();
		for (String text : NetPeer.texts((Actor) NetPeer.get(lobby, "playerTable")))
			if (text.contains("\n\n"))
				names.add(text.substring(0, text.indexOf('\n')));
		return names;
	}

	/** Alice invites Bob, who taps the notice and accepts: both in the pre-battle lobby. */
	private PreBattleScene meetInPreBattle() throws Exception {
		return meetInPreBattle(enterLobby());
	}

	private PreBattleScene meetInPreBattle(OnlineScene lobby) throws Exception {
		invite(lobby, "Bob");
		bob.ask("invite-answer accept", 60000);
		assertEquals("PreBattleScene", bob.ask("await PreBattleScene 1500", 60000));
		assertEquals("PreBattleScene", NetPeer.await(game, "PreBattleScene", 1500));
		frames(60);
		return (PreBattleScene) Director.getTopMostScene();
	}

	/** The board row text of the player, after Refresh if needed, or null. */
	private static String row(String name) throws Exception {
		for (int i = 0; i < 10; i++) {
			OnlineScene lobby = (OnlineScene) Director.getTopMostScene();
			for (int j = 0; j < 100; j++) {
				for (String text : NetPeer.texts((Actor) NetPeer.get(lobby, "playerTable")))
					if (text.startsWith(name + "\n"))
						return text;
				frames(1);
			}
			NetPeer.tapButton(lobby, RefreshOnlineTask.class);
		}
		return null;
	}

	/** Taps Invite on the player's row: the wait for the answer shows. */
	private static void invite(OnlineScene lobby, final String name) throws Exception {
		assertNotNull(name + " on the board", row(name));
		NetPeer.tapButton(lobby, InviteBattleTask.class,
				r -> ((Online.ClientInformation) NetPeer.get(r, "client")).playerName.equals(name));
		for (int i = 0; i < 600 && !lobby.inviteGroup.isVisible(); i++)
			frames(1);
		assertTrue("waiting for the answer", lobby.inviteGroup.isVisible());
	}

	private static String lobbyMessage(Online.PreOnlineInformation information) throws Exception {
		Director.changeScene(new OnlineLobbyScene(information));
		frames(2);
		return ((com.badlogic.gdx.scenes.scene2d.ui.Label) NetPeer.get(Director.getTopMostScene(), "messageLabel")).getText().toString();
	}

	private static void frames(int count) {
		for (int i = 0; i < count; i++)
			NetPeer.frame(game);
	}
}
