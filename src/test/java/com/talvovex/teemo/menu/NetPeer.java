package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.mockito.Mockito;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.talvovex.artemistest.MainGame;
import com.talvovex.teemo.GdxStandIn;
import com.talvovex.teemo.battle.SpriteRenderSystem;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Notification;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUI;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;
import com.talvovex.teemo.turncommands.ProcessButtonDestroyHouseCommand;
import com.talvovex.teemo.turncommands.SelectCommand;

/**
 * The second player of the LAN and online tests. The game keeps its state in statics, so the
 * other player is this second JVM: it runs MainGame headless from its own start (GdxStandIn) and
 * does what the test writes on its standard input, one command a line, answering each with one
 * line "= ..." (or "! ..." on an error) while it keeps rendering frames. It ends when its input
 * closes, on "exit", or after ten minutes at most. The helpers here are used by the tests too.
 */
public class NetPeer {
	/** Frames are at least this far apart, on both sides, so that two games run at about one pace. */
	private static final long FRAME_NANOS = TimeUnit.MILLISECONDS.toNanos(3);
	private static final long LIFETIME_MS = 10 * 60 * 1000;

	private static MainGame game;
	private static Platform platform;
	private static long nextFrame = 0;
	private static int frameCount = 0;
	/** Digests of the battle shown, by turn: see {@link #recordDigest()}. */
	static final TreeMap<Integer, String> digests = new TreeMap<Integer, String>();
	private static LevelScene digestLevel = null;

	public static void main(String[] args) throws Exception {
		String name = args[0];
		int onlinePort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		platform = new Platform(onlinePort, name);
		game = GdxStandIn.start(platform);
		Config.setUsername(name);
		final BlockingQueue<String> commands = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for (String line; (line = in.readLine()) != null;)
						commands.add(line);
				} catch (IOException e) {
					// the test is gone
				}
				commands.add("exit");
			}
		});
		reader.setDaemon(true);
		reader.start();
		reply("= started");
		long end = System.currentTimeMillis() + LIFETIME_MS;
		while (System.currentTimeMillis() < end) {
			String line = commands.poll();
			if (line != null) {
				if (line.equals("exit"))
					break;
				String answer;
				try {
					answer = "= " + run(line);
				} catch (Throwable t) {
					answer = "! " + t;
					t.printStackTrace(System.out);
				}
				reply(answer);
			}
			frame(game);
		}
		game.dispose();
		System.exit(0);
	}

	private static void reply(String line) {
		System.out.println(line.replace('\n', '|'));
		System.out.flush();
	}

	/** The peer's commands, run on its render thread between frames. */
	private static String run(String line) throws Exception {
		String[] a = line.split(" ", 2);
		String cmd = a[0], arg = a.length > 1 ? a[1] : "";
		if (cmd.equals("top"))
			return top();
		if (cmd.equals("await")) {
			String[] w = arg.split(" ");
			return await(game, w[0], Integer.parseInt(w[1]));
		}
		if (cmd.equals("frames")) {
			for (int i = Integer.parseInt(arg); i > 0; i--)
				frame(game);
			return top();
		}
		if (cmd.equals("texts"))
			return String.join("|", texts(stageOf(Director.getTopMostScene()).getRoot()));
		if (cmd.equals("tap")) {
			tapButton(Director.getTopMostScene(), runnableClass(arg));
			return "tapped";
		}
		if (cmd.equals("back")) {
			Director.getTopMostScene().back();
			return top();
		}

		// LAN
		if (cmd.equals("lan-menu"))
			return openLanMenu(game);
		if (cmd.equals("lan-wait")) {
			tap((Actor) get(Director.getTopMostScene(), "waitOpponentButton"));
			return top();
		}
		if (cmd.equals("lan-join")) {
			HostListScene list = openHostList();
			// As discovery reports a host: a row whose join button asks that address for a battle.
			new HostReceiver(list).receive(arg, arg, 2);
			frame(game);
			tapButton(list, HostJoinAction.class);
			return top();
		}
		if (cmd.equals("lan-find")) {
			openHostList();
			return top();
		}
		if (cmd.equals("lan-rows")) {
			HostListScene list = (HostListScene) Director.getTopMostScene();
			for (int i = 0; i < Integer.parseInt(arg) && list.hostTable.getCells().size() == 0; i++)
				frame(game);
			frame(game);
			return String.join("|", texts(list.hostTable));
		}
		if (cmd.equals("lan-tap-host")) {
			tapButton(Director.getTopMostScene(), HostJoinAction.class);
			return top();
		}

		// Battle (LAN or online)
		if (cmd.equals("level")) {
			LevelScene level = level();
			TurnCommandManagerMultiplayer commands = (TurnCommandManagerMultiplayer) level.turnCommands;
			return "ready=" + level.ready + " side=" + shared(level).getPreferSide() + " me=" + commands.getPlayerName()
					+ " other=" + commands.getOtherPlayerName() + " turn=" + get(commands, "currentTurn");
		}
		if (cmd.equals("await-ready")) {
			for (int i = 0; i < Integer.parseInt(arg) && (level() == null || !level().ready); i++)
				frame(game);
			return run("level");
		}
		if (cmd.equals("select-mine")) {
			// What SelectionInputSystem sends for a tap on the player's own gold mine.
			LevelScene level = level();
			int side = shared(level).getPreferSide();
			Entity mine = produced(level, side == 0 ? 150 : 1900, side == 0 ? 560 : 460);
			level.turnCommands.addTurnCommand(new SelectCommand(mine.getComponent(UID.class).getUID(), side), false);
			return "sent";
		}
		if (cmd.equals("destroy-own-house")) {
			// The destroy command of the popup house button, given the player's own main house.
			LevelScene level = level();
			LevelShared shared = shared(level);
			int side = shared.getPreferSide();
			level.turnCommands.addTurnCommand(new ProcessButtonDestroyHouseCommand(side,
					ProcessButtonDestroyHouseCommand.DESTROY, shared.getMainHouse(side).getComponent(UID.class).getUID(), 0, 0));
			return "sent";
		}
		if (cmd.equals("digests")) {
			String[] range = arg.split(" ");
			StringBuilder s = new StringBuilder();
			for (Map.Entry<Integer, String> e : digests.subMap(Integer.parseInt(range[0]), true,
					Integer.parseInt(range[1]), true).entrySet())
				s.append(e.getKey()).append(':').append(e.getValue()).append(';');
			return s.toString();
		}
		if (cmd.equals("chat")) {
			sendBattleChat(game, level(), arg);
			return "sent";
		}
		if (cmd.equals("result"))
			return "won=" + get(Director.getTopMostScene(), "localWon");

		// Online
		if (cmd.equals("online-enter"))
			return enterOnline(game);
		if (cmd.equals("invite-answer")) {
			answerInvite(game, arg.equals("accept"));
			return top();
		}
		if (cmd.equals("deal")) {
			PreBattleScene pre = (PreBattleScene) Director.getTopMostScene();
			return "map=" + pre.deal.mapIndex + " bet=" + pre.deal.bettingGems.get();
		}
		if (cmd.equals("set-gems")) {
			Config.setGem(Integer.parseInt(arg));
			return "gems=" + Config.getGem();
		}
		if (cmd.equals("gems"))
			return "gems=" + Config.getGem() + " exp=" + Config.getOnlineExp() + " played=" + Config.getOnlineNumPlayed()
					+ " won=" + Config.getOnlineNumWin();
		if (cmd.equals("lobby-chat"))
			return String.join("|", texts((Actor) get(Director.getTopMostScene(), "chatTable")));
		throw new IllegalArgumentException(line);
	}

	// -----------------------------------------------------------------------------------------
	// Helpers for both sides
	// -----------------------------------------------------------------------------------------

	/** The test platform: the online server list names the given local port; logins answer, posts, dialogs and background messages are kept. */
	public static class Platform extends PlatformSpecific {
		final int onlinePort;
		final String loginName;
		public final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
		public final List<String> dialogs = Collections.synchronizedList(new ArrayList<String>());
		public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		public volatile Online.PreOnlineInformation preOnline = null;

		public Platform(int onlinePort, String loginName) {
			super(PlatformType.Android_Desktop);
			this.onlinePort = onlinePort;
			this.loginName = loginName;
		}

		@Override
		public Online.PreOnlineInformation getPreOnlineInformation() {
			if (preOnline != null)
				return preOnline;
			if (onlinePort == 0)
				return null;
			return information(Online.ONLINE_CODE_VERSION, "Local@0@127.0.0.1:" + onlinePort);
		}

		/** The web service's login: a registered user with this name. */
		@Override
		public void loginOrRegister(LoginOrRegisterHandler handler) {
			handler.ok(loginName.length() * 1000 + 7, loginName, "secret");
		}

		@Override
		public boolean httpPostScore(String url, int score) {
			posts.add("score " + url + " " + score);
			return true;
		}

		@Override
		public void httpRequestUnbanned(String data) {
			posts.add("unban");
		}

		@Override
		public void showBackgroundMessage(String message) {
			messages.add(message);
		}

		@Override
		public void showYesNoDialog(String title, String message, Runnable onAccepted, Runnable onCancelled) {
			dialogs.add(title);
			super.showYesNoDialog(title, message, onAccepted, onCancelled);
		}
	}

	/** A pre-online list: the required version, then servers as "name@zone@ip:port". */
	public static Online.PreOnlineInformation information(int version, String... servers) {
		Online.PreOnlineInformation info = new Online.PreOnlineInformation();
		info.requiredOnlineCodeVersion = version;
		info.listServers = new ArrayList<Online.OnlineServerAddress>();
		for (String server : servers) {
			String[] s = server.split("@");
			Online.OnlineServerAddress address = new Online.OnlineServerAddress(s[2]);
			address.setFriendlyName(s[0]);
			address.setServerZone(Integer.parseInt(s[1]));
			info.listServers.add(address);
		}
		return info;
	}

	/** One frame of the game, paced, keeping the digest of the battle shown. */
	public static void frame(MainGame game) {
		long now = System.nanoTime();
		if (nextFrame > now) {
			try {
				TimeUnit.NANOSECONDS.sleep(nextFrame - now);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		nextFrame = Math.max(now, nextFrame) + FRAME_NANOS;
		game.render();
		try {
			recordDigest();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		if (++frameCount % 200 == 0)
			Mockito.clearInvocations(Gdx.gl, Gdx.graphics);
	}

	/** Frames until the top scene has this simple name (an ad overlay is closed as a player does). */
	public static String await(MainGame game, String sceneName, int maxFrames) {
		for (int i = 0; i < maxFrames && !top().equals(sceneName); i++) {
			if (Director.getTopMostScene() instanceof DimOverlayScene)
				Director.getTopMostScene().back();
			frame(game);
		}
		return top();
	}

	public static String top() {
		ExtendedScene top = Director.getTopMostScene();
		return top == null ? "null" : top.getClass().getSimpleName();
	}

	/** The battle shown, under any child scene, or null. */
	public static LevelScene level() throws Exception {
		for (ExtendedScene scene : scenes())
			if (scene instanceof LevelScene)
				return (LevelScene) scene;
		return null;
	}

	@SuppressWarnings("unchecked")
	public static List<ExtendedScene> scenes() throws Exception {
		Field f = Director.class.getDeclaredField("scenes");
		f.setAccessible(true);
		return (List<ExtendedScene>) f.get(null);
	}

	public static LevelShared shared(LevelScene level) throws Exception {
		return (LevelShared) get(level, "shared");
	}

	/**
	 * Right at the start of each turn (its world steps not begun), what both sides must agree on
	 * when every command ran at the same turn on both: the game objects' places, health, build
	 * progress and selection, and both players' gold and trees.
	 */
	static void recordDigest() throws Exception {
		LevelScene level = level();
		if (level != digestLevel) {
			digests.clear();
			digestLevel = level;
		}
		if (level == null || !level.ready || !(level.turnCommands instanceof TurnCommandManagerMultiplayer))
			return;
		Object commands = level.turnCommands;
		int turn = (Integer) get(commands, "currentTurn");
		if ((Integer) get(commands, "inTurnCycle") != 0 || (Integer) get(commands, "lastTurn") != turn - 1
				|| digests.containsKey(turn))
			return;
		World world = (World) get(level, "world");
		LevelShared shared = shared(level);
		ImmutableBag<Entity> all = world.getSystem(SpriteRenderSystem.class).getActives();
		int count = 0;
		double sum = 0;
		for (int i = 0; i < all.size(); i++) {
			Entity e = all.get(i);
			Side side = e.getComponent(Side.class);
			if (side == null)
				continue;
			count++;
			sum += side.getSide() * 3;
			Transform t = e.getComponent(Transform.class);
			if (t != null)
				sum += t.getX() * 31 + t.getY();
			Health h = e.getComponent(Health.class);
			if (h != null)
				sum += h.getCurrentHealth();
			Building b = e.getComponent(Building.class);
			if (b != null)
				sum += b.getPercentage() * 1000;
			Selection s = e.getComponent(Selection.class);
			if (s != null && s.isSelected())
				sum += 100000;
		}
		digests.put(turn, count + "/" + Math.round(sum * 100) + "/" + shared.getGold(0) + "," + shared.getTree(0) + ","
				+ shared.getGold(1) + "," + shared.getTree(1));
	}

	/** The entity a level file produced at this point. */
	public static Entity produced(LevelScene level, float x, float y) throws Exception {
		ImmutableBag<Entity> all = ((World) get(level, "world")).getSystem(SpriteRenderSystem.class).getActives();
		for (int i = 0; i < all.size(); i++) {
			Transform t = all.get(i).getComponent(Transform.class);
			if (t != null && t.getX() == x && t.getY() == y && all.get(i).getComponent(UID.class) != null)
				return all.get(i);
		}
		throw new AssertionError("nothing at " + x + "," + y);
	}

	/**
	 * The test's player (side 0) taps its empty place, which is selected (a turn command) and
	 * opens the build menu, and taps the knight house button there (another); the peer selects its
	 * gold mine. Each runs on both sides, and at the same turn: the two games' digests agree turn
	 * by turn, at least at three turns after these.
	 */
	public static void buildAndSelectOnBothSides(MainGame game, LevelScene level, Remote peer) throws Exception {
		World world = (World) get(level, "world");
		Entity place = produced(level, 600, 470);
		Transform t = place.getComponent(Transform.class);
		com.badlogic.gdx.math.Vector3 p = new com.badlogic.gdx.math.Vector3(t.getX(), t.getY(), 0);
		((com.badlogic.gdx.graphics.OrthographicCamera) get(level, "camera")).project(p);
		GdxStandIn.tap(p.x, p.y);
		Class<?> build = Class.forName("com.talvovex.teemo.battle.KnightHouseBuild");
		for (int i = 0; i < 600 && find(level.levelUi.getStage().getRoot(), build, null) == null; i++)
			frame(game);
		for (int i = 0; i < 40; i++)
			frame(game);
		tapButton(level, build);
		for (int i = 0; i < 600 && world.getEntity(place.getId()) == place; i++)
			frame(game);
		assertTrue("the place gives way to the house", world.getEntity(place.getId()) != place);
		peer.ask("select-mine", 5000);
		Selection mine = produced(level, 1900, 460).getComponent(Selection.class);
		for (int i = 0; i < 600 && !mine.isSelected(); i++)
			frame(game);
		assertTrue("the peer's select arrived", mine.isSelected());

		int from = (Integer) get(level.turnCommands, "currentTurn");
		for (int i = 0; i < 200; i++)
			frame(game);
		int to = (Integer) get(level.turnCommands, "currentTurn");
		Map<Integer, String> theirs = new TreeMap<Integer, String>();
		for (String entry : peer.ask("digests 0 " + to, 10000).split(";"))
			if (!entry.isEmpty())
				theirs.put(Integer.valueOf(entry.substring(0, entry.indexOf(':'))), entry.substring(entry.indexOf(':') + 1));
		int compared = 0;
		for (Map.Entry<Integer, String> mineAt : digests.subMap(0, true, to, true).entrySet())
			if (theirs.containsKey(mineAt.getKey())) {
				assertEquals("turn " + mineAt.getKey(), mineAt.getValue(), theirs.get(mineAt.getKey()));
				if (mineAt.getKey() > from)
					compared++;
			}
		assertTrue(compared + " turns compared", compared >= 3);
	}

	/** Main menu Multiplayer, then the "same wifi" note closed: the LAN menu. */
	static String openLanMenu(MainGame game) throws Exception {
		for (int i = 0; i < 60; i++)
			frame(game);
		tapButton(Director.getTopMostScene(), MultiplayerClickTask.class);
		frame(game);
		if (Director.getTopMostScene() instanceof NoteDialogScene)
			Director.getTopMostScene().back();
		frame(game);
		return top();
	}

	private static HostListScene openHostList() throws Exception {
		tap((Actor) get(Director.getTopMostScene(), "findMatchButton"));
		frame(game);
		return (HostListScene) Director.getTopMostScene();
	}

	/** Types into the battle chat and taps Send, with the chat panel opened first. */
	static void sendBattleChat(MainGame game, LevelScene level, String message) throws Exception {
		LevelUI ui = level.levelUi;
		Group chat = (Group) get(ui, "groupChat");
		for (int i = 0; i < 300 && chat.getActions().size > 0; i++)
			frame(game);
		tap((Actor) get(ui, "buttonChat"));
		for (int i = 0; i < 300 && chat.getActions().size > 0; i++)
			frame(game);
		((com.badlogic.gdx.scenes.scene2d.ui.TextField) get(ui, "text")).setText(message);
		for (Actor a : all(ui.getStage().getRoot()))
			if (a instanceof TextButton && "Send".equals(((TextButton) a).getText().toString()))
				tap(a);
	}

	/** Main menu Online: login, then the server of the zone in the list, then the online lobby. */
	static String enterOnline(MainGame game) throws Exception {
		for (int i = 0; i < 60; i++)
			frame(game);
		tapButton(Director.getTopMostScene(), LoginThenOnlineTask.class);
		await(game, "OnlineLobbyScene", 60);
		OnlineLobbyScene lobby = (OnlineLobbyScene) Director.getTopMostScene();
		frame(game);
		Actor row = null;
		for (Actor a : all(stageOf(lobby).getRoot()))
			if (a instanceof TextButton && a.getParent() != null && a.getParent().getParent() instanceof com.badlogic.gdx.scenes.scene2d.ui.Table)
				row = a;
		tap(row);
		return await(game, "OnlineScene", 1000);
	}

	/** Taps the invite notice, then OK or Cancel of the invite it opens. */
	static void answerInvite(MainGame game, boolean accept) throws Exception {
		Notification notification = Director.getNotification();
		Field f = Notification.class.getDeclaredField("notice");
		f.setAccessible(true);
		for (int i = 0; i < 2000 && f.get(notification) == null; i++)
			frame(game);
		for (int i = 0; i < 40; i++)
			frame(game);
		tap((Actor) f.get(notification));
		frame(game);
		Group dialog = (Group) notification.getActors().peek();
		for (Actor a : dialog.getChildren())
			if (a instanceof TextButton && (a.getX() > 480) == accept)
				tap(a);
		frame(game);
	}

	/** The runnable class of the game's own packages with this simple name. */
	static Class<?> runnableClass(String simpleName) throws ClassNotFoundException {
		for (String p : Arrays.asList("menu", "specific", "common", "battle"))
			try {
				return Class.forName("com.talvovex.teemo." + p + "." + simpleName);
			} catch (ClassNotFoundException e) {
				// the next package
			}
		throw new ClassNotFoundException(simpleName);
	}

	/** A finger on the actor where the screen shows it: its middle, or else a part no other actor covers. */
	public static void tap(Actor a) {
		Stage stage = a.getStage();
		for (int i = 0; i < 25; i++) {
			// the middle first, then a 5x5 grid over the actor
			float x = i == 0 ? 0.5f : 0.1f + 0.2f * ((i - 1) % 5), y = i == 0 ? 0.5f : 0.1f + 0.2f * ((i - 1) / 5 % 5);
			Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() * x, a.getHeight() * y));
			Actor hit = stage == null ? a : stage.hit(p.x, p.y, true);
			while (hit != null && hit != a)
				hit = hit.getParent();
			if (hit == a) {
				GdxStandIn.tap(p.x, p.y);
				return;
			}
		}
		throw new AssertionError("no visible part of " + a);
	}

	/** Taps the visible button of the scene whose click runs a runnable of this class (or the one the filter takes). */
	public static void tapButton(ExtendedScene scene, Class<?> runs) throws Exception {
		tapButton(scene, runs, null);
	}

	public static void tapButton(ExtendedScene scene, Class<?> runs, Filter filter) throws Exception {
		Actor button = find(stageOf(scene).getRoot(), runs, filter);
		if (button == null)
			throw new AssertionError("no button running " + runs.getSimpleName() + " on " + scene.getClass().getSimpleName());
		tap(button);
	}

	public interface Filter {
		boolean takes(Object runnable) throws Exception;
	}

	static Actor find(Actor actor, Class<?> runs, Filter filter) throws Exception {
		if (!actor.isVisible())
			return null;
		// The runnable is held by a click listener, or by the actor its listener calls back.
		List<Object> holders = new ArrayList<Object>();
		for (EventListener listener : actor.getListeners())
			holders.add(listener);
		if (actor.getListeners().size > 0)
			holders.add(actor);
		for (Object holder : holders)
			for (Class<?> c = holder.getClass(); c != null && c != Object.class; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (Runnable.class.isAssignableFrom(f.getType()) || runs.isAssignableFrom(f.getType())) {
						f.setAccessible(true);
						Object r = f.get(holder);
						if (runs.isInstance(r) && (filter == null || filter.takes(r)))
							return actor;
					}
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = find(child, runs, filter);
				if (found != null)
					return found;
			}
		return null;
	}

	public static Stage stageOf(ExtendedScene scene) throws Exception {
		if (scene instanceof LevelScene)
			return ((LevelScene) scene).levelUi.getStage();
		return (Stage) get(scene, "stage");
	}

	/** The actor and all actors under it. */
	public static List<Actor> all(Actor root) {
		List<Actor> list = new ArrayList<Actor>();
		list.add(root);
		if (root instanceof Group)
			for (Actor child : ((Group) root).getChildren())
				list.addAll(all(child));
		return list;
	}

	/** The texts of the labels under the actor, in order. */
	public static List<String> texts(Actor root) {
		List<String> list = new ArrayList<String>();
		for (Actor a : all(root))
			if (a instanceof Label)
				list.add(((Label) a).getText().toString());
		return list;
	}

	public static Object get(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		throw new NoSuchFieldException(name);
	}

	// -----------------------------------------------------------------------------------------
	// The test's handle on a peer process
	// -----------------------------------------------------------------------------------------

	/** A peer JVM started by a test, with what it printed kept for the failure report. */
	public static class Remote {
		private final Process process;
		private final Writer in;
		private final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
		private final StringBuffer log = new StringBuffer();
		private final Runnable idle;

		/**
		 * Starts the peer (prefix: e.g. "ip netns exec NS"); idle runs while the test waits for
		 * an answer, to keep the test's own game going.
		 */
		public Remote(List<String> prefix, Runnable idle, String... args) throws IOException {
			this.idle = idle;
			List<String> command = new ArrayList<String>(prefix);
			command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
			command.add("-Xmx512m");
			command.add("-cp");
			command.add(System.getProperty("java.class.path"));
			command.add(NetPeer.class.getName());
			command.addAll(Arrays.asList(args));
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
			in = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
			Thread reader = new Thread(new Runnable() {
				public void run() {
					try {
						BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
						for (String line; (line = out.readLine()) != null;) {
							log.append(line).append('\n');
							if (line.startsWith("= ") || line.startsWith("! "))
								replies.add(line);
						}
					} catch (IOException e) {
						// killed
					}
					replies.add("! peer ended");
				}
			});
			reader.setDaemon(true);
			reader.start();
			String started = answer(60000);
			if (!started.equals("started"))
				throw new AssertionError("peer did not start: " + started + "\n" + log);
		}

		/** Sends the command and waits at most timeoutMs for its answer, the test's game going on meanwhile. */
		public String ask(String command, long timeoutMs) throws IOException {
			in.write(command + "\n");
			in.flush();
			return answer(timeoutMs);
		}

		private String answer(long timeoutMs) {
			long end = System.currentTimeMillis() + timeoutMs;
			while (System.currentTimeMillis() < end) {
				String line = replies.poll();
				if (line != null) {
					if (line.startsWith("! "))
						throw new AssertionError("peer: " + line + "\n" + log);
					return line.substring(2);
				}
				idle.run();
			}
			throw new AssertionError("no answer from the peer in " + timeoutMs + " ms\n" + log);
		}

		public String log() {
			return log.toString();
		}

		/** Ends the peer: asked first, then killed. */
		public void kill() throws InterruptedException {
			try {
				in.write("exit\n");
				in.flush();
			} catch (IOException e) {
				// already gone
			}
			if (!process.waitFor(3, TimeUnit.SECONDS)) {
				process.destroyForcibly();
				process.waitFor(5, TimeUnit.SECONDS);
			}
		}
	}
}
