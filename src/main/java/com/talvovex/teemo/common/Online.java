package com.talvovex.teemo.common;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.talvovex.teemo.menu.LevelScene;
import com.talvovex.teemo.menu.MainMenuScreen;
import com.talvovex.teemo.menu.OnlineBattleEndScene;
import com.talvovex.teemo.menu.OnlineScene;
import com.talvovex.teemo.menu.PauseScene;
import com.talvovex.teemo.menu.PreBattleScene;
import com.talvovex.teemo.specific.LevelHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The connection to the online game server (a KryoNet relay and matchmaker). Held in Global.online.
 * The nested classes are the messages both ends exchange; register() lists them for the client and
 * the server alike, in one order.
 */
public class Online {

	/** The online code version of this game; the pre-online list names the version it requires. */
	public static final int ONLINE_CODE_VERSION = 2;
	/** Seconds a paused opponent has to come back before the other side wins. */
	public static final int PAUSE_TIMEOUT_SECONDS = 60;
	/** The pvp level every online map plays on (the only pvp level in levels/). */
	static final int PVP_LEVEL_INDEX = 25;
	private static final int CONNECT_TIMEOUT = 5000;

	private final Client client;
	private final OnlineServerAddress address;
	private final boolean isAuto;
	private volatile boolean banned = false;
	private volatile boolean disposed = false;

	// Touched on the update thread only.
	private PreBattleScene preBattleScene = null;
	private boolean battleRunning = false;
	private PauseScene pauseScene = null;
	private OnlineBattleEndScene endScene = null;

	/**
	 * Connects synchronously; isConnected() tells whether it worked. Never throws. isAuto: made by
	 * the main menu's auto-connect rather than by the player.
	 */
	public Online(OnlineServerAddress address, boolean isAuto) {
		this.address = address;
		this.isAuto = isAuto;
		client = new Client();
		register(client.getKryo());
		client.addListener(new OnlineListener());
		client.start();
		try {
			client.connect(CONNECT_TIMEOUT, address.getHost(), address.getPort());
			// Log in: the server lists the player from now on, so others can invite it.
			client.sendTCP(ClientInformation.make());
		} catch (IOException e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every class that travels between the game and the online server, in one fixed order. The
	 * server registers with this same method.
	 */
	public static void register(Kryo kryo) {
		// A battle relays the turn commands and chat of LAN play.
		Multiplayer.register(kryo);
		kryo.register(EncryptInt.class);
		kryo.register(ClientInformation.class);
		kryo.register(ClientInformationOnServer.class);
		kryo.register(ServerAdditionalInformation.class);
		kryo.register(ServerRecentChat.class);
		kryo.register(RequestServerBoard.class);
		kryo.register(RequestServerRecentChats.class);
		kryo.register(InviteForBattle.class);
		kryo.register(AnswerInvite.class);
		kryo.register(OpenPreBattle.class);
		kryo.register(PreBattleDeal.class);
		kryo.register(ReadyForBattle.class);
		kryo.register(StartBattle.class);
		kryo.register(EndBattle.class);
		kryo.register(BattleResult.class);
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public boolean isBanned() {
		return banned;
	}

	public Connection getConnection() {
		return client;
	}

	public boolean isOnlineConnection(Connection connection) {
		return connection == client;
	}

	/**
	 * The server gives the connection the same ID that the client side reads.
	 */
	public int getClientConnectionIDOnServer() {
		return client.getID();
	}

	public OnlineServerAddress getAddress() {
		return address;
	}

	/**
	 * The application goes to the background. Outside a battle (where LevelScene reports the
	 * pause itself) a pending invite of ours is withdrawn, so the other player does not wait for
	 * an answer that cannot come.
	 */
	public void pauseApplication() {
		if (!battleRunning && client.isConnected()) {
			client.sendTCP(11);
		}
	}

	public void dispose() {
		disposed = true;
		Thread updateThread = client.getUpdateThread();
		client.stop();
		try {
			// The selector is closed only once the update thread has left it.
			if (updateThread != null && updateThread != Thread.currentThread()) {
				updateThread.join(CONNECT_TIMEOUT);
			}
			client.dispose();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (IOException e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * OnlineBattleEndScene tells which end scene waits for the battle result (null when it goes).
	 */
	public void setEndScene(OnlineBattleEndScene scene) {
		endScene = scene;
	}

	public OnlineBattleEndScene getEndScene() {
		return endScene;
	}

	/**
	 * From the start of an online battle until its result arrives.
	 */
	public boolean isBattleRunning() {
		return battleRunning;
	}

	/**
	 * The messages the game reacts to wherever it is; the scenes listen for their own ones.
	 */
	private class OnlineListener extends Listener {
		@Override
		public void received(Connection connection, final Object object) {
			if (object instanceof ClientInformationOnServer) {
				banned = ((ClientInformationOnServer) object).banned;
			} else if (!(object instanceof FrameworkMessage)) {
				Director.postRunOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						handle(object);
					}
				});
			}
		}

		@Override
		public void disconnected(Connection connection) {
			if (!disposed) {
				Director.postRunOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						onDisconnected();
					}
				});
			}
		}
	}

	private void handle(Object object) {
		if (object instanceof InviteForBattle) {
			final InviteForBattle invite = (InviteForBattle) object;
			final Notification notification = Director.getNotification();
			notification.addOnlineBattleInvite(invite, new Runnable() {
				@Override
				public void run() {
					notification.removeNotification();
					client.sendTCP(new AnswerInvite(invite.fromConnectionID, true));
				}
			}, new Runnable() {
				@Override
				public void run() {
					notification.removeNotification();
					client.sendTCP(new AnswerInvite(invite.fromConnectionID, false));
				}
			});
		} else if (object instanceof OpenPreBattle) {
			preBattleScene = new PreBattleScene(client, new OnlineDealHandler(), ((OpenPreBattle) object).isServer);
			Director.changeScene(preBattleScene);
		} else if (object instanceof StartBattle) {
			StartBattle start = (StartBattle) object;
			preBattleScene = null;
			battleRunning = true;
			endScene = null;
			Director.changeScene(new LevelScene(LevelHelper.loadLevel(PVP_LEVEL_INDEX), client,
					start.side, -1, -1, start.deal.notUseGems, start.deal.sameFullUpgrades));
		} else if (object instanceof BattleResult) {
			BattleResult result = (BattleResult) object;
			applyBattleResult(result);
			if (endScene == null && result.endedByLeave) {
				if (Director.getTopMostScene() == pauseScene) {
					Director.closeChildScene();
				}
				if (Director.getTopMostScene() instanceof LevelScene) {
					Director.setChildScene(new OnlineBattleEndScene());
				}
			}
			battleRunning = false;
			pauseScene = null;
			if (endScene != null) {
				endScene.showResult(result);
			}
		} else if (object instanceof Integer) {
			int code = (Integer) object;
			if (code == 10) {
				Global.platformSpecific.showBackgroundMessage(S.invite_cancelled);
			} else if (code == 12) {
				Global.platformSpecific.showBackgroundMessage(S.invite_removed);
				Director.getNotification().removeNotification();
			} else if (code == 13) {
				Global.platformSpecific.showBackgroundMessage(S.invite_loop);
			} else if (code == 14) {
				Global.platformSpecific.showBackgroundMessage(S.invite_other);
			} else if (code == 15) {
				// The opponent left the pre-battle scene; leave it too (back() returns a bet
				// already paid).
				Global.platformSpecific.showBackgroundMessage(S.opponent_cancel_game);
				if (isPreBattleShown()) {
					preBattleScene.back();
					preBattleScene = null;
				}
			} else if (code == 22) {
				if (battleRunning && Director.getTopMostScene() instanceof LevelScene) {
					pauseScene = new PauseScene(null, PAUSE_TIMEOUT_SECONDS);
					Director.setChildScene(pauseScene);
				}
			} else if (code == 23) {
				if (pauseScene != null && Director.getTopMostScene() == pauseScene) {
					Director.closeChildScene();
				}
				pauseScene = null;
			} else if (code == 100) {
				Global.platformSpecific.showBackgroundMessage(S.opponent_quit_you_win_recent_game);
			}
		}
	}

	/**
	 * Exp, wins and bets of a finished battle go into Config. A won bet comes back twice: the
	 * player's own gems, paid at ready, and the opponent's.
	 */
	private void applyBattleResult(BattleResult result) {
		result.factor = result.won ? Config.getOnlineExpMultipler() * result.happyExpMultipler : 1f;
		result.total = (int) (result.score * result.factor);
		Config.increaseOnlineNumPlayed();
		if (result.won) {
			Config.increaseOnlineNumWin();
			Config.increaseOnlineExp(result.total);
			Config.setGem(Config.getGem() + result.bettingGems * 2);
		} else {
			Config.decreaseOnlineExp(result.total);
		}
		Config.save();
	}

	/**
	 * The pre-battle scene is top-most or under a child (its chat, the gem shop); the player may
	 * have left it with its back button, which the server hears as 15.
	 */
	private boolean isPreBattleShown() {
		return preBattleScene != null && (Director.getTopMostScene() == preBattleScene
				|| preBattleScene.getChildScene() != null);
	}

	/**
	 * Online play goes back to the main menu. Elsewhere only a connection the player made is
	 * reported lost; the auto-connect one goes quietly.
	 */
	private void onDisconnected() {
		ExtendedScene top = Director.getTopMostScene();
		boolean inOnlinePlay = top instanceof OnlineScene || isPreBattleShown() || battleRunning
				|| (endScene != null && top == endScene);
		if (inOnlinePlay || !isAuto) {
			Global.platformSpecific.showBackgroundMessage(S.disconnected_to_online_server);
		}
		if (inOnlinePlay) {
			if (isPreBattleShown()) {
				// back() returns a bet already paid.
				preBattleScene.back();
			}
			preBattleScene = null;
			battleRunning = false;
			Director.changeScene(new MainMenuScreen());
		}
	}

	/**
	 * PreBattleScene's terms for an online battle: the bet is paid at ready and returned when the
	 * player leaves before the battle starts.
	 */
	private class OnlineDealHandler implements PreBattleScene.DealHandler {
		private final PreBattleDeal deal = new PreBattleDeal();
		private boolean ready = false;

		@Override
		public void processDeal(PreBattleDeal deal) {
			this.deal.copyFrom(deal);
		}

		@Override
		public boolean checkReady() {
			if (Config.getGem() < deal.bettingGems.get()) {
				Director.setChildScene(Helper.chooseBuyOnline());
				return false;
			}
			return true;
		}

		@Override
		public boolean checkSendDeal() {
			return !ready;
		}

		@Override
		public void quitAfterReady() {
			int bet = deal.bettingGems.get();
			if (bet > 0) {
				Config.setGem(Config.getGem() + bet);
				Global.platformSpecific.showBackgroundMessage(String.format(S.betting_return, bet));
			}
			ready = false;
		}

		@Override
		public void run(Connection connection) {
			int bet = deal.bettingGems.get();
			if (bet > 0) {
				Config.setGem(Config.getGem() - bet);
				Global.platformSpecific.showBackgroundMessage(String.format(S.betting_spend, bet));
			}
			ready = true;
			connection.sendTCP(new ReadyForBattle(PreBattleDeal.newFrom(deal)));
		}

		@Override
		public void sendDeal(Connection connection, PreBattleDeal deal) {
			connection.sendTCP(deal);
		}
	}

	/**
	 * The pre-online reply: the online version the servers require and the servers.
	 */
	public static class PreOnlineInformation {
		public int requiredOnlineCodeVersion;
		public ArrayList<OnlineServerAddress> listServers;

		public PreOnlineInformation() {
		}
	}

	/**
	 * One online server of the pre-online list, "ip:port".
	 */
	public static class OnlineServerAddress {
		private String host;
		private int port;
		private String friendlyName = "";
		private int serverZone = 0;

		public OnlineServerAddress(String ipAndPort) {
			String s = ipAndPort.trim();
			int colon = s.lastIndexOf(':');
			host = s.substring(0, colon);
			port = Integer.parseInt(s.substring(colon + 1));
		}

		public String getHost() {
			return host;
		}

		public int getPort() {
			return port;
		}

		public String getFriendlyName() {
			return friendlyName;
		}

		public void setFriendlyName(String friendlyName) {
			this.friendlyName = friendlyName;
		}

		public int getServerZone() {
			return serverZone;
		}

		public void setServerZone(int serverZone) {
			this.serverZone = serverZone;
		}
	}

	/**
	 * A player as the board shows it. The client sends its own; connectionID is set by the server.
	 */
	public static class ClientInformation {
		public int connectionID;
		public String playerName;
		public int exp;
		public boolean inBattle;
		public boolean banned;
		/** -1 = no flag. */
		public int flag = -1;
		public float expMultipler = 1f;

		public ClientInformation() {
		}

		public static ClientInformation make() {
			ClientInformation info = new ClientInformation();
			info.playerName = Config.getUsername();
			info.exp = Config.getOnlineExp();
			info.flag = Config.getUseFlag();
			info.expMultipler = Config.getOnlineExpMultipler();
			return info;
		}
	}

	/**
	 * The server's reply to ClientInformation: what the server knows of this player.
	 */
	public static class ClientInformationOnServer {
		public boolean banned;

		public ClientInformationOnServer() {
		}
	}

	public static class ServerAdditionalInformation {
		public int timeHours;
		public int timeMinutes;
		public float happyExpMultipler = 1f;

		public ServerAdditionalInformation() {
		}
	}

	/**
	 * One line of the lobby chat.
	 */
	public static class ServerRecentChat {
		public int index;
		public String content;
		public float colorRed = 1f, colorGreen = 1f, colorBlue = 1f;

		public ServerRecentChat() {
		}
	}

	/**
	 * type: 0/1 by level, 2/3 by time, ascending/descending.
	 */
	public static class RequestServerBoard {
		public int offset;
		public int count;
		public int type;

		public RequestServerBoard() {
		}

		public RequestServerBoard(int offset, int count, int type) {
			this.offset = offset;
			this.count = count;
			this.type = type;
		}
	}

	public static class RequestServerRecentChats {
		public int fromIndex;

		public RequestServerRecentChats() {
		}

		public RequestServerRecentChats(int fromIndex) {
			this.fromIndex = fromIndex;
		}
	}

	/**
	 * Sent to the server with the target's ID; the server fills in fromConnectionID and passes it
	 * on to the target.
	 */
	public static class InviteForBattle {
		public int targetConnectionID;
		public int fromConnectionID;
		public boolean rematch;
		public String fromName;
		public int fromExp;
		public int fromFlag = -1;
		public float fromExpMultipler = 1f;

		public InviteForBattle() {
		}

		public static InviteForBattle make(int targetConnectionID, boolean rematch) {
			InviteForBattle invite = new InviteForBattle();
			invite.targetConnectionID = targetConnectionID;
			invite.rematch = rematch;
			invite.fromName = Config.getUsername();
			invite.fromExp = Config.getOnlineExp();
			invite.fromFlag = Config.getUseFlag();
			invite.fromExpMultipler = Config.getOnlineExpMultipler();
			return invite;
		}
	}

	/**
	 * The invited player's answer to the invite from fromConnectionID.
	 */
	public static class AnswerInvite {
		public int fromConnectionID;
		public boolean accepted;

		public AnswerInvite() {
		}

		public AnswerInvite(int fromConnectionID, boolean accepted) {
			this.fromConnectionID = fromConnectionID;
			this.accepted = accepted;
		}
	}

	/**
	 * From the server to both paired players: open the pre-battle scene. The server side (the
	 * inviter) is battle side 0.
	 */
	public static class OpenPreBattle {
		public boolean isServer;

		public OpenPreBattle() {
		}
	}

	/**
	 * The terms both players agree on before a battle.
	 */
	public static class PreBattleDeal {
		public int mapIndex;
		public EncryptInt bettingGems = new EncryptInt(0);
		public boolean notUseGems;
		public boolean sameFullUpgrades;

		public PreBattleDeal() {
		}

		public void copyFrom(PreBattleDeal other) {
			mapIndex = other.mapIndex;
			bettingGems.set(other.bettingGems.get());
			notUseGems = other.notUseGems;
			sameFullUpgrades = other.sameFullUpgrades;
		}

		public static PreBattleDeal newFrom(PreBattleDeal other) {
			PreBattleDeal deal = new PreBattleDeal();
			deal.copyFrom(other);
			return deal;
		}
	}

	/**
	 * The player is ready with this deal.
	 */
	public static class ReadyForBattle {
		public PreBattleDeal deal;

		public ReadyForBattle() {
		}

		public ReadyForBattle(PreBattleDeal deal) {
			this.deal = deal;
		}
	}

	/**
	 * From the server to both players once both are ready.
	 */
	public static class StartBattle {
		public int side;
		public PreBattleDeal deal;

		public StartBattle() {
		}
	}

	public static class EndBattle {
		public boolean myTeamIsWinner;
		public int score;

		public EndBattle() {
		}

		public EndBattle(boolean myTeamIsWinner, int score) {
			this.myTeamIsWinner = myTeamIsWinner;
			this.score = score;
		}
	}

	/**
	 * From the server at the end of a battle: this player's own EndBattle (score 0 without one),
	 * the bet, and the server's happy-hour multiplier. endedByLeave: a player quit, left or
	 * stayed paused. factor and total are worked out here, not sent.
	 */
	public static class BattleResult {
		public boolean won;
		public int score;
		public int bettingGems;
		public float happyExpMultipler = 1f;
		public boolean endedByLeave;
		public transient float factor = 1f;
		public transient int total;

		public BattleResult() {
		}
	}
}
