/*
 * Stand-in for the game's HTTP web services on games.example, gameserver.example and
 * game-server.example: accounts, highscores, chat, gem history, invite codes,
 * gift codes, news, the version check, the pre-online server list, the purchase / battle / unban
 * logs and uploaded images. The real servers are not rebuilt. This one listens on 127.0.0.1 only and
 * is reached through the JVM's standard proxy setting (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=N), so the code keeps its URLs and the requests carry absolute URLs. It answers
 * by the file name of the URL path and the form's "func", in the formats the callers in
 * com.talvovex.artemistest parse, from what it has been sent and kept in memory. It makes no key
 * and passes no purchase or licence check.
 *
 * The operator publishes the version, news, gift codes and online servers with a form POST to
 * /admin.php (func=version: code, link, name; func=news: text, bonus, verify_sms; func=gift: code,
 * gems; func=server: zone, name, address), or with the methods of the same names.
 *
 * Start: java -cp target/classes com.talvovex.teemo.server.WebServices [port [onlinePort]]
 * (port 8080 by default; the pre-online list names the online game server stand-in on
 * 127.0.0.1:onlinePort, 54555 by default, zone 0; see the README).
 */
package com.talvovex.teemo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvovex.teemo.common.Online;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class WebServices {

	public static final int DEFAULT_PORT = 8080;

	static class Account {
		int id;
		String name;
		String password;
		/** Game data sent with a move request, handed out once by user_move. */
		String moveData;
	}

	static class Score {
		String name;
		int score;
	}

	/** One use of an invite code: who, at which level, how many gems, and whether the owner claimed them. */
	static class Redemption {
		int userId;
		int level;
		int gems;
		boolean claimed;
	}

	static class Invite {
		int owner;
		final List<Redemption> redemptions = new ArrayList<Redemption>();
	}

	static class Gift {
		int gems;
		final Set<String> users = new HashSet<String>();
	}

	private final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
	private final Map<String, Map<Integer, Score>> boards = new HashMap<String, Map<Integer, Score>>();
	/** Each message as { lang, line }. */
	private final List<String[]> chat = new ArrayList<String[]>();
	private final Map<String, Invite> invites = new HashMap<String, Invite>();
	private final Map<String, Gift> gifts = new HashMap<String, Gift>();
	private final List<String> news = new ArrayList<String>();
	private int bonusInvent = 1;
	private int needVerifySms = 0;
	private int versionCode;
	private String versionLink = "";
	private String versionName = "";
	/** Each server as its two reply lines: "zone name" and "ip:port". */
	private final List<String> onlineServers = new ArrayList<String>();
	private final List<byte[]> images = new ArrayList<byte[]>();
	private int nextUserId = 1;
	private int nextCode = 1000;
	private HttpServer server;

	public synchronized void version(int code, String link, String name) {
		versionCode = code;
		versionLink = link;
		versionName = name;
	}

	public synchronized void news(String text, int bonus, int verifySms) {
		news.add(text);
		bonusInvent = bonus;
		needVerifySms = verifySms;
	}

	public synchronized void gift(String code, int gems) {
		Gift gift = new Gift();
		gift.gems = gems;
		gifts.put(code, gift);
	}

	public synchronized void server(int zone, String name, String address) {
		onlineServers.add(zone + " " + name + "\n" + address);
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Through the proxy setting the request line holds the absolute URL; its path is what counts. */
	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String file = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] reply;
		int status = 200;
		synchronized (this) {
			if ("GET".equals(exchange.getRequestMethod())) {
				reply = page(path);
				if (reply == null) {
					status = 404;
					reply = new byte[0];
				}
			} else if (type != null && type.startsWith("multipart/")) {
				images.add(firstPart(body, type.substring(type.indexOf("boundary=") + 9)));
				reply = ("http://gameserver.example/api/deche_online/upload/" + (images.size() - 1) + ".png\n")
						.getBytes("UTF-8");
			} else {
				Map<String, String> form = new HashMap<String, String>();
				parseForm(exchange.getRequestURI().getRawQuery(), form);
				parseForm(new String(body, "UTF-8"), form);
				// Each line ends in a newline, as the lines a PHP page prints do.
				reply = (answer(file, form) + "\n").getBytes("UTF-8");
			}
		}
		exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The news page and uploaded images. */
	private byte[] page(String path) throws IOException {
		if (path.endsWith("/news.php")) {
			StringBuilder html = new StringBuilder("<html><body>");
			for (int i = news.size() - 1; i >= 0; i--) {
				html.append("<p>").append(news.get(i).replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
			}
			return html.append("</body></html>").toString().getBytes("UTF-8");
		}
		if (path.contains("/upload/")) {
			try {
				return images.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1).replace(".png", "")));
			} catch (RuntimeException e) {
				return null;
			}
		}
		return null;
	}

	private String answer(String file, Map<String, String> form) {
		String func = form.containsKey("func") ? form.get("func") : "";
		if (file.equals("versionunicode.php")) {
			return versionCode + "\n" + versionLink + "\n" + versionName;
		} else if (file.equals("preonline.php")) {
			// The online game server stand-in speaks the client's own online version.
			StringBuilder reply = new StringBuilder().append(Online.ONLINE_CODE_VERSION);
			for (String server : onlineServers) {
				reply.append('\n').append(server);
			}
			return reply.toString();
		} else if (file.equals("newsv3.php")) {
			// The second line is the server's day, which the menu's daily lucky wheel reads.
			return news.size() + "\n" + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()) + "\n"
					+ bonusInvent + "\n" + needVerifySms;
		} else if (file.equals("redalert_score.php")) {
			return score(func, form);
		} else if (file.equals("chat.php")) {
			return chat(func, form);
		} else if (file.equals("gift.php")) {
			Gift gift = gifts.get(form.get("code"));
			if (gift == null || !gift.users.add(form.get("userid"))) {
				return "0";
			}
			return String.valueOf(gift.gems);
		} else if (file.equals("userfriends.php")) {
			return invite(func, form);
		} else if (file.equals("admin.php")) {
			return admin(func, form);
		}
		return user(func, form);
	}

	private String admin(String func, Map<String, String> form) {
		if (func.equals("version")) {
			version(Integer.parseInt(form.get("code")), form.get("link"), form.get("name"));
		} else if (func.equals("news")) {
			news(form.get("text"), Integer.parseInt(form.get("bonus")), Integer.parseInt(form.get("verify_sms")));
		} else if (func.equals("gift")) {
			gift(form.get("code"), Integer.parseInt(form.get("gems")));
		} else if (func.equals("server")) {
			server(Integer.parseInt(form.get("zone")), form.get("name"), form.get("address"));
		} else {
			return "-1";
		}
		return "0";
	}

	/** The account server's funcs; a status line, then the user id and name on success. */
	private String user(String func, Map<String, String> form) {
		String name = form.get("user_name");
		Account account = accountOf(form.get("user_id"));
		if (func.equals("user_create")) {
			if (name.length() <= 3 || name.length() >= 32) {
				return "-4";
			}
			if (accountNamed(name) != null) {
				return "-1";
			}
			account = new Account();
			account.id = nextUserId++;
			account.name = name;
			account.password = form.get("password");
			accounts.put(account.id, account);
			return "0\n" + account.id + "\n" + account.name;
		} else if (func.equals("user_login") || func.equals("user_move")) {
			account = accountNamed(name);
			if (account == null || !account.password.equals(form.get("password"))) {
				return "-1";
			}
			if (func.equals("user_login")) {
				return "0\n" + account.id + "\n" + account.name;
			}
			if (account.moveData == null) {
				return "-4";
			}
			String data = account.moveData;
			account.moveData = null;
			return "0\n" + account.id + "\n" + account.name + "\n" + data;
		} else if (func.equals("user_changeusername")) {
			if (account == null || !account.password.equals(form.get("password"))) {
				return "-3";
			}
			if (name.length() <= 3 || name.length() >= 32) {
				return "-4";
			}
			if (accountNamed(name) != null) {
				return "-1";
			}
			account.name = name;
			return "0\n" + account.id + "\n" + account.name;
		} else if (func.equals("user_requestmove")) {
			if (account == null) {
				return "-5";
			}
			account.moveData = form.get("game_info");
			return "0";
		} else if (func.equals("user_savegameinfo") || func.equals("user_gemhistory")) {
			return account == null ? "-1" : "0";
		} else if (func.equals("user_buy_click") || func.equals("user_buy_click_sucessful")
				|| func.equals("user_play_online") || func.equals("user_requestunban")) {
			return "0";
		}
		return "-1";
	}

	/** Story and endless posts keep a player's best score; update_level sets the online level. */
	private String score(String func, Map<String, String> form) {
		String board = func.equals("post_story") || func.equals("get_story") ? "story"
				: func.equals("post_endless") || func.equals("get_endless") ? "endless"
						: func.equals("update_level") || func.equals("get_onlinescore") ? "online" : null;
		if (board == null) {
			return "-1";
		}
		if (!boards.containsKey(board)) {
			boards.put(board, new HashMap<Integer, Score>());
		}
		Map<Integer, Score> scores = boards.get(board);
		if (func.startsWith("get_")) {
			List<Score> list = new ArrayList<Score>(scores.values());
			list.sort((a, b) -> b.score - a.score);
			list = list.subList(0, Math.min(list.size(), Integer.parseInt(form.get("count"))));
			StringBuilder reply = new StringBuilder("0\n").append(list.size());
			for (Score score : list) {
				reply.append('\n').append(score.score).append(' ').append(score.name);
			}
			return reply.toString();
		}
		int value = Integer.parseInt(form.get(board.equals("story") ? "story_score"
				: board.equals("endless") ? "endless_score" : "online_level"));
		int userId = Integer.parseInt(form.get("user_id"));
		Score score = scores.get(userId);
		if (score == null) {
			score = new Score();
			score.score = value;
			scores.put(userId, score);
		} else if (board.equals("online") || value > score.score) {
			score.score = value;
		}
		score.name = form.get("user_name");
		return "0";
	}

	/** getchat: a count line, then the last messages of that language, oldest first, one a line. */
	private String chat(String func, Map<String, String> form) {
		String lang = form.get("lang");
		if (func.equals("postchat")) {
			chat.add(new String[] { lang,
					(form.get("user_name") + ": " + form.get("message")).replace('\r', ' ').replace('\n', ' ') });
			return "0";
		} else if (func.equals("getchat")) {
			List<String> lines = new ArrayList<String>();
			for (String[] message : chat) {
				if (message[0].equals(lang)) {
					lines.add(message[1]);
				}
			}
			lines = lines.subList(Math.max(0, lines.size() - Integer.parseInt(form.get("count"))), lines.size());
			StringBuilder reply = new StringBuilder().append(lines.size());
			for (String line : lines) {
				reply.append('\n').append(line);
			}
			return reply.toString();
		}
		return "-1";
	}

	/**
	 * Invite codes: a registered player asks for a code to share; a friend redeems it at level 0
	 * (2 gems) or level 3 (4 gems); the owner then claims the gems the friend's use earned.
	 */
	private String invite(String func, Map<String, String> form) {
		Account account = accountOf(form.get("user_id"));
		if (func.equals("requestcode")) {
			if (account == null) {
				return "-1";
			}
			String code = String.valueOf(nextCode++);
			Invite invite = new Invite();
			invite.owner = account.id;
			invites.put(code, invite);
			return "0\n" + code;
		} else if (func.equals("redeemcode")) {
			Invite invite = invites.get(form.get("code"));
			int level = Integer.parseInt(form.get("level"));
			if (account == null) {
				return "-2";
			} else if (invite == null) {
				return "-1";
			} else if (invite.owner == account.id) {
				return "-5";
			} else if (level != 0 && level != 3) {
				return "-7";
			}
			for (Invite other : invites.values()) {
				for (Redemption used : other.redemptions) {
					if (other == invite && used.userId != account.id) {
						return "-4";
					}
					if (other.owner == invite.owner && used.userId == account.id && used.level == level) {
						return "-6";
					}
				}
			}
			Redemption redemption = new Redemption();
			redemption.userId = account.id;
			redemption.level = level;
			redemption.gems = level == 0 ? 2 : 4;
			invite.redemptions.add(redemption);
			return "0\n" + redemption.gems;
		} else if (func.equals("claimcode")) {
			StringBuilder reply = new StringBuilder();
			for (String code : form.get("codes").split(",")) {
				Invite invite = invites.get(code.trim());
				int gems = 0;
				if (invite != null && account != null && invite.owner == account.id) {
					for (Redemption redemption : invite.redemptions) {
						if (!redemption.claimed) {
							redemption.claimed = true;
							gems += redemption.gems;
						}
					}
				}
				reply.append(reply.length() == 0 ? "" : "\n").append(gems > 0 ? "0\n" + gems : "-1\n0");
			}
			return reply.toString();
		}
		return "-1";
	}

	private Account accountOf(String userId) {
		try {
			return accounts.get(Integer.parseInt(userId));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Account accountNamed(String name) {
		for (Account account : accounts.values()) {
			if (account.name.equalsIgnoreCase(name)) {
				return account;
			}
		}
		return null;
	}

	private static void parseForm(String text, Map<String, String> form) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
						URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
	}

	/** The data of a multipart body's first part: after its headers, up to the next boundary. */
	private static byte[] firstPart(byte[] body, String boundary) throws IOException {
		// One char a byte, so the indexes are the body's.
		String text = new String(body, "ISO-8859-1");
		int start = text.indexOf("\r\n\r\n") + 4;
		return Arrays.copyOfRange(body, start, text.indexOf("\r\n--" + boundary, start));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		int onlinePort = args.length > 1 ? Integer.parseInt(args[1]) : OnlineGameServer.DEFAULT_PORT;
		WebServices services = new WebServices();
		services.server(0, "Local", "127.0.0.1:" + onlinePort);
		services.start(port);
		System.out.println("Web services stand-in on 127.0.0.1:" + port
				+ " (start the game with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
	}
}
