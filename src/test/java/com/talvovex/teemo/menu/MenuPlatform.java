package com.talvovex.teemo.menu;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.mockito.Mockito;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.specific.LevelDef;

/**
 * Test set-up of the menu tests: a platform that records what the menus hand to it and answers the
 * account, chat, news and score calls as a server would, and the game started on it.
 */
class MenuPlatform extends PlatformSpecific {
	MainGame game;
	private int framesRun;
	final ArrayList<String> calls = new ArrayList<String>();
	String lastMessage;
	String giftCode;
	FileHandle published;
	volatile int newsNumber = -1;
	volatile String newsDate;
	volatile int newsAsked;
	volatile int chatGets;
	final ArrayList<String> chat = new ArrayList<String>();
	volatile boolean postScoreAnswer = true;
	volatile ArrayList<String> gemsHistorySent;

	MenuPlatform() {
		super(PlatformType.Android_Desktop);
	}

	/** Starts the game on this platform, as a player opens it, at the main menu. */
	static MenuPlatform start() throws Exception {
		MenuPlatform platform = new MenuPlatform();
		platform.game = GdxStandIn.start(platform);
		platform.waitFor(() -> platform.newsAsked == 1);
		platform.frames(5);
		return platform;
	}

	/** Runs frames of 1/60 s; the GL stand-in forgets its calls now and then. */
	void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
			if (++framesRun % 100 == 0)
				Mockito.clearInvocations(Gdx.gl);
		}
	}

	/** Frames until the condition, which another thread brings about, holds; at most 20 s. */
	void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			frames(1);
			Thread.sleep(1);
		}
	}

	/** Taps the middle of an actor and runs one frame. */
	void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		GdxStandIn.tap(p.x, p.y);
		frames(1);
	}

	/** Taps the middle of a button drawn with region at (x, y), and runs one frame. */
	void tap(float x, float y, TextureRegion region) {
		GdxStandIn.tap(x + region.getRegionWidth() / 2f, y + region.getRegionHeight() / 2f);
		frames(1);
	}

	/** The scene at the root of Director's chain. */
	static ExtendedScene root() throws Exception {
		return NetPeer.scenes().get(0);
	}

	/** The index of the level at the root of the scene chain, or -1 when the root is not a level. */
	static int level() throws Exception {
		if (!(root() instanceof LevelScene))
			return -1;
		return ((LevelDef) NetPeer.get(root(), "levelDef")).index;
	}

	void dispose() {
		game.dispose();
	}

	@Override
	public void showBackgroundMessage(String message) {
		lastMessage = message;
	}

	@Override
	public void gotoVoteGame() {
		calls.add("vote");
	}

	@Override
	public void gotoMoreGames() {
		calls.add("more games");
	}

	@Override
	public String getDeviceIPAddress() {
		return "127.0.0.1";
	}

	@Override
	public void loginOrRegister(LoginOrRegisterHandler handler) {
		handler.ok(7, "me", "secret");
	}

	@Override
	public void showInputDialog(String title, String hint, InputDialogResultGetter getter) {
		getter.get(giftCode);
	}

	@Override
	public int httpUseGift(String code) {
		return code.equals("GIFT10") ? 10 : 0;
	}

	@Override
	public boolean isFacebookAppAvailable() {
		return true;
	}

	/** Posts the picture, then answers success on the update thread, as the Android side does. */
	@Override
	public void facebookPublish(String message, FileHandle file, Runnable onSuccess, Runnable onFailure) {
		published = file;
		Director.postRunOnUpdateThread(onSuccess);
	}

	@Override
	public void newInvent(newsInvent handler) {
		newsAsked++;
		if (newsDate != null || newsNumber != -1)
			handler.ok(newsNumber, newsDate);
	}

	@Override
	public void newNotificationInvent() {
		calls.add("news");
	}

	@Override
	public void httpGetMessageChat(ArrayList<String> lines) {
		synchronized (chat) {
			lines.addAll(chat);
		}
		chatGets++;
	}

	@Override
	public boolean httpPostMessageChat(String user, String message) {
		synchronized (chat) {
			chat.add(user + ": " + message);
		}
		return true;
	}

	@Override
	public void httpGetHighscores(String url, ArrayList<String> names, ArrayList<Integer> scores) {
		names.add(url + " best");
		scores.add(url.length());
	}

	@Override
	public boolean httpPostScore(String url, int score) {
		synchronized (calls) {
			calls.add(url + " " + score);
		}
		return postScoreAnswer;
	}

	@Override
	public boolean httpSendGemsHistory(ArrayList<String> history) {
		gemsHistorySent = history;
		return true;
	}
}
