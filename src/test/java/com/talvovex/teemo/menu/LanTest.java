package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;

/**
 * LAN play between two games, each from its own start: this JVM is the host that waits for an
 * opponent, a NetPeer JVM is the joiner that joins it by address on 127.0.0.1 (discovery is in
 * LanDiscoveryTest).
 */
public class LanTest {
	private static MainGame game;
	private static final Runnable IDLE = new Runnable() {
		public void run() {
			NetPeer.frame(game);
		}
	};

	private NetPeer.Remote joiner;

	@BeforeClass
	public static void start() throws Exception {
		// Every game binds the LAN ports at its start: another game on this machine may hold them
		// for a while, and then this one binds again as a new start would.
		awaitFree(Multiplayer.TCP_PORT, Multiplayer.UDP_PORT, 120000);
		game = GdxStandIn.start(new NetPeer.Platform(0, "Host"));
		Config.setUsername("Host");
		for (int i = 0; i < 10 && NetPeer.get(NetPeer.get(Global.multiplayer, "server"), "serverChannel") == null; i++) {
			Global.multiplayer.dispose();
			awaitFree(Multiplayer.TCP_PORT, Multiplayer.UDP_PORT, 120000);
			Global.multiplayer = new Multiplayer();
			Global.multiplayer.bindServer();
		}
		assertNotNull("the host's LAN server is bound", NetPeer.get(NetPeer.get(Global.multiplayer, "server"), "serverChannel"));
	}

	@Before
	public void startJoiner() throws Exception {
		Director.changeScene(new MainMenuScreen());
		frames(5);
		joiner = new NetPeer.Remote(Collections.<String>emptyList(), IDLE, "Joiner");
	}

	@After
	public void stopJoiner() throws Exception {
		if (joiner != null) {
			joiner.kill();
			System.err.println("Joiner:\n" + joiner.log());
		}
		Director.changeScene(new MainMenuScreen());
		frames(20);
	}

	/**
	 * The whole battle: the host waits, the joiner joins; after the handshake both play levels/25
	 * with each other's names; the host's select and build and the joiner's select run at the
	 * same turn on both sides (the same state turn by turn); the joiner's main house falls and
	 * both see the result, the host as the winner.
	 */
	@Test(timeout = 180000)
	public void playsALanBattleFromTheMultiplayerButtonToTheResult() throws Exception {
		LevelScene level = startBattle();
		assertEquals(25, ((LevelDef) NetPeer.get(level, "levelDef")).index);
		TurnCommandManagerMultiplayer commands = (TurnCommandManagerMultiplayer) level.turnCommands;
		assertEquals("Host", commands.getPlayerName());
		assertEquals("Joiner", commands.getOtherPlayerName());
		assertTrue(joiner.ask("level", 5000).startsWith("ready=true side=1 me=Joiner other=Host"));

		NetPeer.buildAndSelectOnBothSides(game, level, joiner);

		joiner.ask("destroy-own-house", 5000);
		assertEquals("ResultScene", NetPeer.await(game, "ResultScene", 1500));
		assertEquals(true, NetPeer.get(Director.getTopMostScene(), "localWon"));
		assertEquals("ResultScene", joiner.ask("await ResultScene 1500", 60000));
		assertEquals("won=false", joiner.ask("result", 5000));
		frames(60);
		NetPeer.tapButton(Director.getTopMostScene(), SceneBackRunnable.class);
		frames(2);
		assertEquals("MainMenuScreen", NetPeer.top());
	}

	/**
	 * In battle the joiner's chat line shows in the host's chat; the host's pause shows "your
	 * friend is busy" to the joiner until the host goes on.
	 */
	@Test(timeout = 180000)
	public void chatsPausesAndResumesInBattle() throws Exception {
		LevelScene level = startBattle();
		joiner.ask("chat hello host", 10000);
		Actor chat = (Actor) NetPeer.get(level.levelUi, "tableChat");
		for (int i = 0; i < 600 && !NetPeer.texts(chat).contains("Joiner: hello host"); i++)
			frames(1);
		assertTrue("the joiner's chat reached the host", NetPeer.texts(chat).contains("Joiner: hello host"));

		level.back();
		assertEquals("PauseMenuScene", NetPeer.top());
		assertEquals("MultiplayerPauseScene", joiner.ask("await MultiplayerPauseScene 1500", 60000));
		frames(60);
		NetPeer.tapButton(Director.getTopMostScene(), CloseMenuTask.class);
		assertEquals("LevelScene", NetPeer.await(game, "LevelScene", 300));
		assertEquals("LevelScene", joiner.ask("await LevelScene 1500", 60000));
	}

	/** The joiner quits from "your friend is busy": the host's battle ends with the win message. */
	@Test(timeout = 180000)
	public void quitEndsTheBattleForTheOther() throws Exception {
		LevelScene level = startBattle();
		level.back();
		assertEquals("MultiplayerPauseScene", joiner.ask("await MultiplayerPauseScene 1500", 60000));
		joiner.ask("tap QuitMultiplayerRunnable", 5000);
		assertEquals("MainMenuScreen", joiner.ask("frames 2", 5000));
		assertEquals("MessageDialogScene", NetPeer.await(game, "MessageDialogScene", 1500));
		assertTrue(NetPeer.texts(NetPeer.stageOf(Director.getTopMostScene()).getRoot())
				.contains(S.opponent_quit_you_win_recent_game));
		assertTrue(NetPeer.scenes().get(0) instanceof MainMenuScreen);
	}

	/**
	 * A host that does not wait refuses the battle: the joiner is back on the LAN menu with a
	 * message, and can play once the host waits.
	 */
	@Test(timeout = 180000)
	public void aHostThatDoesNotWaitRefusesTheBattle() throws Exception {
		assertEquals("MainMenuScene", NetPeer.openLanMenu(game));
		assertEquals("MainMenuScene", joiner.ask("lan-menu", 10000));
		joiner.ask("lan-join 127.0.0.1", 10000);
		assertEquals("MessageDialogScene", joiner.ask("await MessageDialogScene 1500", 60000));
		assertTrue(joiner.ask("texts", 5000).contains(S.opponent_cancel_game));
		assertEquals("MainMenuScene", joiner.ask("back", 5000));
		assertEquals("MainMenuScene", NetPeer.top());

		waitForOpponent();
		joiner.ask("lan-join 127.0.0.1", 10000);
		assertEquals("LevelScene", NetPeer.await(game, "LevelScene", 1500));
	}

	// ---------------------------------------------------------------------------------------
	// Helpers
	// ---------------------------------------------------------------------------------------

	/** Main menu Multiplayer, then Wait for opponent: the host waits, showing its ID. */
	private static void waitForOpponent() throws Exception {
		if (!(Director.getTopMostScene() instanceof MainMenuScene))
			assertEquals("MainMenuScene", NetPeer.openLanMenu(game));
		MainMenuScene menu = (MainMenuScene) Director.getTopMostScene();
		NetPeer.tap((Actor) NetPeer.get(menu, "waitOpponentButton"));
		assertTrue(((Label) NetPeer.get(menu, "waitingLabel")).isVisible());
	}

	/** The host waits, the joiner joins it by address; both battles ready after the handshake. */
	private LevelScene startBattle() throws Exception {
		waitForOpponent();
		assertEquals("MainMenuScene", joiner.ask("lan-menu", 10000));
		joiner.ask("lan-join 127.0.0.1", 10000);
		assertEquals("LevelScene", NetPeer.await(game, "LevelScene", 1500));
		LevelScene level = (LevelScene) Director.getTopMostScene();
		for (int i = 0; i < 1500 && !level.ready; i++)
			frames(1);
		assertTrue("handshake done on the host", level.ready);
		assertTrue(joiner.ask("await-ready 1500", 60000).startsWith("ready=true"));
		return level;
	}

	private static void frames(int count) {
		for (int i = 0; i < count; i++)
			NetPeer.frame(game);
	}

	/** Waits until nothing holds these ports, at most timeoutMs. */
	static void awaitFree(int tcp, int udp, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			try (ServerSocket s = new ServerSocket(tcp); DatagramSocket d = new DatagramSocket(udp)) {
				return;
			} catch (IOException e) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("LAN ports " + tcp + "/" + udp + " held by another program");
				Thread.sleep(500);
			}
		}
	}
}
