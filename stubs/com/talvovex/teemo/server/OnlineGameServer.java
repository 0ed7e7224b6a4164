/*
 * Stand-in for the online game server: the remote KryoNet relay and matchmaker that the
 * pre-online list names and common.Online connects to. The real server is not rebuilt; this one
 * listens on 127.0.0.1 only, keeps the players, chat, invites and pairs in memory and answers the
 * client's messages: the board, the lobby chat, invites, the pre-battle lobby,
 * and the battle, whose turn commands it relays unchanged to the paired player. It registers the
 * message classes with Online.register, as the game does.
 *
 * Start: java ... com.talvovex.teemo.server.OnlineGameServer [port [bannedName ...]]
 * (port 54555 by default; see the README).
 */
package com.talvovex.teemo.server;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.talvovex.teemo.common.Online;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OnlineGameServer {

	public static final int DEFAULT_PORT = 54555;
	/** An unanswered invite is dropped after this (S.wait_for_invite_answer says 30 s). */
	static final long INVITE_TIMEOUT_MS = 30000;
	static final int CHAT_HISTORY = 100;

	// Integer codes to a client. 5, 6, 7, 9, 10, 30, 31 and 404 are read by OnlineScene, 16 by
	// PreBattleScene, the rest by Online.
	static final int BOARD_END = 5, BOARD_BEGIN = 6, BOARD_HAS_MORE = 7;
	static final int INVITE_SENT = 9, INVITE_DECLINED = 10, INVITE_REMOVED = 12;
	static final int INVITE_LOOP = 13, INVITE_OTHER = 14, NOT_AVAILABLE = 404;
	static final int OPPONENT_LEFT_PRE_BATTLE = 15, OPPONENT_READY = 16;
	static final int CHATS_NONE = 30, CHATS_SENT = 31;
	// Integer codes from a client.
	static final int HEARTBEAT = 4, CANCEL_INVITE = 11, LEAVE_PRE_BATTLE = 15;
	static final int PAUSED = 22, RESUMED = 23, QUIT_BATTLE = 100;

	enum State {
		LOBBY, PRE_BATTLE, BATTLE
	}

	static class Player {
		final Connection connection;
		final long connectedAt;
		Online.ClientInformation info;
		State state = State.LOBBY;
		/** Our pending invite and when it was sent. */
		Player invitee;
		long inviteTime;
		Player peer;
		/** The inviter of a pair; battle side 0. */
		boolean isServer;
		Online.PreBattleDeal ready;
		Online.PreBattleDeal battleDeal;
		Online.EndBattle end;
		long pausedAt;

		Player(Connection connection, long connectedAt) {
			this.connection = connection;
			this.connectedAt = connectedAt;
		}

		void send(Object object) {
			connection.sendTCP(object);
		}
	}

	private final Server server = new Server();
	private final LinkedHashMap<Integer, Player> players = new LinkedHashMap<Integer, Player>();
	private final ArrayList<Online.ServerRecentChat> chats = new ArrayList<Online.ServerRecentChat>();
	private int nextChatIndex = 0;
	private final HashSet<String> bannedNames = new HashSet<String>();
	private ScheduledExecutorService timer;
	private long connectCount = 0;

	public OnlineGameServer() {
		Online.register(server.getKryo());
		server.addListener(new Listener() {
			@Override
			public void connected(Connection connection) {
				synchronized (OnlineGameServer.this) {
					// connectCount keeps the join order when two join in the same millisecond.
					players.put(connection.getID(), new Player(connection, connectCount++));
				}
			}

			@Override
			public void disconnected(Connection connection) {
				playerLeft(connection.getID());
			}

			@Override
			public void received(Connection connection, Object object) {
				if (!(object instanceof FrameworkMessage)) {
					OnlineGameServer.this.received(connection.getID(), object);
				}
			}
		});
	}

	/** The player of this name is banned (before or after connecting). */
	public synchronized void ban(String playerName) {
		bannedNames.add(playerName);
	}

	public void start(int port) throws IOException {
		server.start();
		server.bind(new InetSocketAddress("127.0.0.1", port), null);
		timer = Executors.newSingleThreadScheduledExecutor();
		timer.scheduleWithFixedDelay(new Runnable() {
			@Override
			public void run() {
				tick(System.currentTimeMillis());
			}
		}, 1, 1, TimeUnit.SECONDS);
	}

	public void stop() {
		if (timer != null) {
			timer.shutdownNow();
		}
		server.stop();
	}

	synchronized void received(int id, Object object) {
		Player p = players.get(id);
		if (p == null) {
			return;
		}
		if (object instanceof Online.ClientInformation) {
			Online.ClientInformation info = (Online.ClientInformation) object;
			info.connectionID = id;
			p.info = info;
			Online.ClientInformationOnServer reply = new Online.ClientInformationOnServer();
			reply.banned = isBanned(p);
			p.send(reply);
			p.send(serverInformation());
		} else if (object instanceof Online.RequestServerBoard) {
			sendBoard(p, (Online.RequestServerBoard) object);
		} else if (object instanceof String) {
			Online.ServerRecentChat chat = new Online.ServerRecentChat();
			chat.index = nextChatIndex++;
			chat.content = (String) object;
			chats.add(chat);
			if (chats.size() > CHAT_HISTORY) {
				chats.remove(0);
			}
		} else if (object instanceof Online.RequestServerRecentChats) {
			int from = ((Online.RequestServerRecentChats) object).fromIndex;
			boolean sent = false;
			for (Online.ServerRecentChat chat : chats) {
				if (chat.index >= from) {
					p.send(chat);
					sent = true;
				}
			}
			p.send(sent ? CHATS_SENT : CHATS_NONE);
		} else if (object instanceof Online.InviteForBattle) {
			invite(p, (Online.InviteForBattle) object);
		} else if (object instanceof Online.AnswerInvite) {
			answer(p, (Online.AnswerInvite) object);
		} else if (object instanceof Online.ReadyForBattle) {
			ready(p, ((Online.ReadyForBattle) object).deal);
		} else if (object instanceof Online.EndBattle) {
			endBattle(p, (Online.EndBattle) object);
		} else if (object instanceof Integer && ((Integer) object) == HEARTBEAT) {
			p.send(serverInformation());
		} else if (object instanceof Integer && ((Integer) object) == CANCEL_INVITE) {
			if (p.invitee != null) {
				p.invitee.send(INVITE_REMOVED);
				p.invitee = null;
			}
		} else if (object instanceof Integer && ((Integer) object) == LEAVE_PRE_BATTLE) {
			if (p.state == State.PRE_BATTLE) {
				Player other = p.peer;
				unpair(p, other);
				other.send(OPPONENT_LEFT_PRE_BATTLE);
			}
		} else if (object instanceof Integer && p.state == State.BATTLE
				&& (((Integer) object) == PAUSED || ((Integer) object) == RESUMED)) {
			p.pausedAt = ((Integer) object) == PAUSED ? System.currentTimeMillis() : 0;
			p.peer.send(object);
		} else if (object instanceof Integer && ((Integer) object) == QUIT_BATTLE) {
			if (p.state == State.BATTLE) {
				leaveBattle(p);
			}
		} else if (p.peer != null) {
			// Pre-battle deals and chat, and every turn command of the battle.
			p.peer.send(object);
		}
	}

	private boolean isBanned(Player p) {
		return p.info != null && bannedNames.contains(p.info.playerName);
	}

	private Online.ServerAdditionalInformation serverInformation() {
		Calendar now = Calendar.getInstance();
		Online.ServerAdditionalInformation info = new Online.ServerAdditionalInformation();
		info.timeHours = now.get(Calendar.HOUR_OF_DAY);
		info.timeMinutes = now.get(Calendar.MINUTE);
		info.happyExpMultipler = 1f;
		return info;
	}

	/**
	 * Types 0 and 1: by exp, high or low first; 2 and 3: by time online, newest or oldest first.
	 * The requester is on the board too (the client skips its own row but counts it).
	 */
	private void sendBoard(Player p, final Online.RequestServerBoard request) {
		ArrayList<Player> board = new ArrayList<Player>();
		for (Player player : players.values()) {
			if (player.info != null) {
				board.add(player);
			}
		}
		Collections.sort(board, new Comparator<Player>() {
			@Override
			public int compare(Player a, Player b) {
				int order = request.type < 2 ? Integer.compare(a.info.exp, b.info.exp)
						: Long.compare(a.connectedAt, b.connectedAt);
				return request.type % 2 == 0 ? -order : order;
			}
		});
		p.send(BOARD_BEGIN);
		int end = Math.min(board.size(), request.offset + request.count);
		for (int i = Math.max(0, request.offset); i < end; i++) {
			Player player = board.get(i);
			player.info.inBattle = player.state != State.LOBBY;
			player.info.banned = isBanned(player);
			p.send(player.info);
		}
		if (end < board.size()) {
			p.send(BOARD_HAS_MORE);
		}
		p.send(BOARD_END);
	}

	private boolean hasIncomingInvite(Player p) {
		for (Player player : players.values()) {
			if (player.invitee == p) {
				return true;
			}
		}
		return false;
	}

	private void invite(Player from, Online.InviteForBattle invite) {
		Player to = players.get(invite.targetConnectionID);
		if (to == null || to == from || to.info == null || from.state != State.LOBBY
				|| to.state != State.LOBBY || isBanned(from) || isBanned(to)) {
			from.send(NOT_AVAILABLE);
		} else if (to.invitee == from) {
			from.send(INVITE_LOOP);
		} else if (from.invitee != null || hasIncomingInvite(from)) {
			from.send(INVITE_OTHER);
		} else if (to.invitee != null) {
			from.send(NOT_AVAILABLE);
		} else {
			from.invitee = to;
			from.inviteTime = System.currentTimeMillis();
			invite.fromConnectionID = from.connection.getID();
			from.send(INVITE_SENT);
			to.send(invite);
		}
	}

	private void answer(Player to, Online.AnswerInvite answer) {
		Player from = players.get(answer.fromConnectionID);
		if (from == null || from.invitee != to) {
			// Withdrawn, timed out or gone meanwhile.
			if (answer.accepted) {
				to.send(INVITE_REMOVED);
			}
			return;
		}
		from.invitee = null;
		if (!answer.accepted) {
			from.send(INVITE_DECLINED);
			return;
		}
		// Other invites to either player are off.
		for (Player player : players.values()) {
			if (player.invitee == from || player.invitee == to) {
				player.invitee = null;
				player.send(INVITE_DECLINED);
			}
		}
		from.peer = to;
		to.peer = from;
		from.state = State.PRE_BATTLE;
		to.state = State.PRE_BATTLE;
		from.isServer = true;
		to.isServer = false;
		from.send(openPreBattle(true));
		to.send(openPreBattle(false));
	}

	private Online.OpenPreBattle openPreBattle(boolean isServer) {
		Online.OpenPreBattle open = new Online.OpenPreBattle();
		open.isServer = isServer;
		return open;
	}

	/**
	 * The first ready player's deal is the battle's: the peer's map and bet are locked from then
	 * on (PreBattleScene on 16).
	 */
	private void ready(Player p, Online.PreBattleDeal deal) {
		if (p.state != State.PRE_BATTLE || p.ready != null) {
			return;
		}
		p.ready = deal;
		Player other = p.peer;
		other.send(OPPONENT_READY);
		if (other.ready != null) {
			for (Player player : new Player[] { p, other }) {
				player.state = State.BATTLE;
				player.battleDeal = other.ready;
				Online.StartBattle start = new Online.StartBattle();
				start.side = player.isServer ? 0 : 1;
				start.deal = other.ready;
				player.send(start);
			}
		}
	}

	private void endBattle(Player p, Online.EndBattle end) {
		if (p.state != State.BATTLE) {
			return;
		}
		p.end = end;
		Player other = p.peer;
		if (other.end != null) {
			p.send(result(p, p.end.myTeamIsWinner, false));
			other.send(result(other, other.end.myTeamIsWinner, false));
			unpair(p, other);
		}
	}

	/**
	 * p quit, left or stayed paused too long: the peer wins.
	 */
	private void leaveBattle(Player p) {
		Player other = p.peer;
		other.send(QUIT_BATTLE);
		p.send(result(p, false, true));
		other.send(result(other, true, true));
		unpair(p, other);
	}

	private Online.BattleResult result(Player p, boolean won, boolean endedByLeave) {
		Online.BattleResult result = new Online.BattleResult();
		result.won = won;
		result.score = p.end == null ? 0 : p.end.score;
		result.bettingGems = p.battleDeal == null ? 0 : p.battleDeal.bettingGems.get();
		result.happyExpMultipler = serverInformation().happyExpMultipler;
		result.endedByLeave = endedByLeave;
		return result;
	}

	private void unpair(Player a, Player b) {
		for (Player player : new Player[] { a, b }) {
			player.state = State.LOBBY;
			player.peer = null;
			player.ready = null;
			player.battleDeal = null;
			player.end = null;
			player.pausedAt = 0;
		}
	}

	synchronized void playerLeft(int id) {
		Player p = players.remove(id);
		if (p == null) {
			return;
		}
		if (p.invitee != null) {
			p.invitee.send(INVITE_REMOVED);
		}
		for (Player player : players.values()) {
			if (player.invitee == p) {
				player.invitee = null;
				player.send(NOT_AVAILABLE);
			}
		}
		if (p.state == State.PRE_BATTLE) {
			Player other = p.peer;
			unpair(p, other);
			other.send(OPPONENT_LEFT_PRE_BATTLE);
		} else if (p.state == State.BATTLE) {
			leaveBattle(p);
		}
	}

	/**
	 * Once a second: unanswered invites time out, and a player paused longer than the opponent's
	 * PauseScene counts down loses.
	 */
	synchronized void tick(long now) {
		for (Player p : new ArrayList<Player>(players.values())) {
			if (p.invitee != null && now - p.inviteTime > INVITE_TIMEOUT_MS) {
				p.send(INVITE_DECLINED);
				p.invitee.send(INVITE_REMOVED);
				p.invitee = null;
			}
			if (p.state == State.BATTLE && p.pausedAt != 0
					&& now - p.pausedAt > Online.PAUSE_TIMEOUT_SECONDS * 1000L) {
				leaveBattle(p);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		OnlineGameServer server = new OnlineGameServer();
		for (int i = 1; i < args.length; i++) {
			server.ban(args[i]);
		}
		server.start(port);
		System.out.println("Online game server stand-in on 127.0.0.1:" + port);
	}
}
