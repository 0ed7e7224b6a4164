package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;
import com.talvovex.teemo.menu.LevelScene;
import com.talvovex.teemo.menu.MainMenuScene;
import com.talvovex.teemo.menu.MainMenuScreen;
import com.talvovex.teemo.menu.MessageDialogScene;
import com.talvovex.teemo.menu.MultiplayerPauseScene;
import com.talvovex.teemo.menu.NetMessages;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.ProcessButtonDestroyHouseCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.RemoveToBuildAtCommand;
import com.talvovex.teemo.turncommands.SelectCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;
import com.talvovex.teemo.turncommands.TurnCommand;
import com.talvovex.teemo.turncommands.TurnDoneCommand;
import com.talvovex.teemo.turncommands.TurnSyncCommand;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * LAN play between devices on the same network. Every device runs a TCP server from the start and
 * answers discovery probes while its player waits for an opponent. The waiting device is side 0
 * and the device that joins it (makeBattle) is side 1; both then play levels/25.
 */
public class Multiplayer {
	/** Apart from the test scenes' ports: LobbyScene 50011/50012, NetworkPlayScene 52001/52501. */
	public static final int TCP_PORT = 51011;
	public static final int UDP_PORT = 51012;
	private static final int DISCOVER_TIMEOUT = 3000;
	private static final int CONNECT_TIMEOUT = 5000;
	/** Sent by a device looking for hosts; a waiting host answers "MID\nversion\nname". */
	private static final String PROBE = "teemo-lan-discover";

	// Integer codes on a LAN battle connection. 6 to 9 are sent by the level and pause scenes.
	public static final int CODE_ACCEPT = 1;
	public static final int CODE_REFUSE = 2;
	public static final int CODE_PAUSE = 6;
	public static final int CODE_RESUME = 7;
	public static final int CODE_QUIT = 8;
	public static final int CODE_END = 9;

	/**
	 * Called on the update thread once for each host found. status is 2 when the host runs the
	 * same game version; deviceName is what makeBattle takes to join it.
	 */
	public interface DeviceMIDReceiver {
		void receive(String name, String deviceName, int status);
	}

	private Server server = null;
	private DatagramSocket beaconSocket = null;
	private volatile String deviceMID = "";
	private volatile boolean waitingForOpponent = false;

	private DatagramSocket discoverSocket = null;
	private DeviceMIDReceiver discoverReceiver = null;

	private Client client = null;
	/** The client whose battle request waits for the host's answer, or null. */
	private Client joining = null;
	/** The connection of the current battle, or null. Read and written on the update thread. */
	private Connection battleConnection = null;
	private LevelScene battleScene = null;
	/** Set when the opponent has reached the end of the battle (code 9). */
	private boolean battleEnded = false;

	/**
	 * Registers every class the two sides of a battle send, in one order. Both ends must call it
	 * (KryoNet gives IDs in registration order). Strings and Integer codes need no registration.
	 */
	public static void register(Kryo kryo) {
		kryo.register(ArrayList.class);
		kryo.register(boolean[].class);
		kryo.register(ProduceDef.ProductType.class);
		kryo.register(TurnCommand.class);
		kryo.register(HandShakeCommand.class);
		kryo.register(TurnSyncCommand.class);
		kryo.register(TurnDoneCommand.class);
		kryo.register(AttackDefendCommand.class);
		kryo.register(SelectCommand.class);
		kryo.register(ReinforceCommand.class);
		kryo.register(BuildAtCommand.class);
		kryo.register(SuperWeaponFireAtCommand.class);
		kryo.register(ThunderCommand.class);
		kryo.register(BuyResourceCommand.class);
		kryo.register(ProcessButtonDestroyHouseCommand.class);
		kryo.register(RemoveToBuildAtCommand.class);
		kryo.register(NetMessages.ChatMessage.class);
	}

	/**
	 * Runs the listener's calls on the update thread, where the scenes are touched.
	 */
	private static Listener onUpdateThread(Listener listener) {
		return new Listener.QueuedListener(listener) {
			@Override
			protected void queue(Runnable runnable) {
				Director.postRunOnUpdateThread(runnable);
			}
		};
	}

	/**
	 * Starts the TCP server that takes battle requests and the UDP beacon that answers discovery.
	 * A port already in use is only logged; the device can still join others.
	 */
	public void bindServer() {
		server = new Server();
		register(server.getKryo());
		server.addListener(onUpdateThread(new Listener() {
			@Override
			public void received(Connection connection, Object object) {
				if (object instanceof String) {
					// A battle request carrying the joiner's name.
					if (waitingForOpponent && !isInBattle()) {
						waitingForOpponent = false;
						connection.sendTCP(CODE_ACCEPT);
						startBattle(connection, 0);
					} else {
						connection.sendTCP(CODE_REFUSE);
					}
				} else {
					receivedInBattle(connection, object);
				}
			}

			@Override
			public void disconnected(Connection connection) {
				opponentLeft(connection);
			}
		}));
		try {
			server.bind(TCP_PORT);
			server.start();
		} catch (IOException e) {
			Gdx.app.log("Multiplayer", "cannot bind TCP " + TCP_PORT + ": " + e);
		}

		try {
			beaconSocket = new DatagramSocket(UDP_PORT);
			final DatagramSocket socket = beaconSocket;
			Thread beacon = new Thread(new Runnable() {
				@Override
				public void run() {
					byte[] buffer = new byte[256];
					while (!socket.isClosed()) {
						try {
							DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
							socket.receive(packet);
							String probe = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
							if (waitingForOpponent && PROBE.equals(probe)) {
								byte[] reply = (deviceMID + "\n"
										+ Global.platformSpecific.getVersionGame() + "\n"
										+ getPlayerName()).getBytes("UTF-8");
								socket.send(new DatagramPacket(reply, reply.length,
										packet.getSocketAddress()));
							}
						} catch (IOException e) {
							// Closed by dispose, or one bad packet.
						}
					}
				}
			}, "LAN beacon");
			beacon.setDaemon(true);
			beacon.start();
		} catch (IOException e) {
			Gdx.app.log("Multiplayer", "cannot bind UDP " + UDP_PORT + ": " + e);
		}
	}

	/**
	 * The ID shown to the players: the last number of this device's LAN IPv4 address. Computed
	 * again each time, since the network may have changed.
	 */
	public void computeDeveiceMID() {
		String ip = Global.platformSpecific.getDeviceIPAddress();
		if (ip == null || !ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") || ip.equals("0.0.0.0")) {
			ip = findLanAddress();
		}
		deviceMID = (ip == null) ? "" : ip.substring(ip.lastIndexOf('.') + 1);
	}

	private static String findLanAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface
					.getNetworkInterfaces())) {
				if (!networkInterface.isUp() || networkInterface.isLoopback()) {
					continue;
				}
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (IOException e) {
			Gdx.app.log("Multiplayer", "no network interface: " + e);
		}
		return null;
	}

	public String getDeviceMID() {
		return deviceMID;
	}

	/**
	 * The saved username, which ResultScene compares to decide the local result.
	 */
	public String getPlayerName() {
		return Config.getUsername();
	}

	/**
	 * While set, this device is listed by others' discovery and accepts the first battle request.
	 */
	public void setWaitingForOpponent(boolean waitingForOpponent) {
		this.waitingForOpponent = waitingForOpponent;
	}

	/**
	 * Broadcasts a probe on every LAN interface and reports each waiting host that answers within
	 * 3 s. Replaces a discovery still running.
	 */
	public void discoverHosts(final DeviceMIDReceiver receiver) {
		cancelDiscoverHostsIfHave();
		final DatagramSocket socket;
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
		} catch (IOException e) {
			Gdx.app.log("Multiplayer", "cannot discover: " + e);
			return;
		}
		discoverSocket = socket;
		discoverReceiver = receiver;

		Thread discover = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] probe = PROBE.getBytes("UTF-8");
					ArrayList<InetAddress> targets = new ArrayList<InetAddress>();
					targets.add(InetAddress.getByName("255.255.255.255"));
					for (NetworkInterface networkInterface : Collections.list(NetworkInterface
							.getNetworkInterfaces())) {
						if (!networkInterface.isUp() || networkInterface.isLoopback()) {
							continue;
						}
						for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
							if (address.getBroadcast() != null) {
								targets.add(address.getBroadcast());
							}
						}
					}
					for (InetAddress target : targets) {
						try {
							socket.send(new DatagramPacket(probe, probe.length, target, UDP_PORT));
						} catch (IOException e) {
							// No route for this target; the others may still reach hosts.
						}
					}

					HashSet<String> found = new HashSet<String>();
					long end = System.currentTimeMillis() + DISCOVER_TIMEOUT;
					byte[] buffer = new byte[256];
					while (System.currentTimeMillis() < end) {
						socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						try {
							socket.receive(packet);
						} catch (java.net.SocketTimeoutException e) {
							break;
						}
						String[] reply = new String(packet.getData(), 0, packet.getLength(),
								"UTF-8").split("\n", 3);
						final String address = packet.getAddress().getHostAddress();
						if (reply.length < 3 || !found.add(address)) {
							continue;
						}
						final String name = reply[2] + " (ID: " + reply[0] + ")";
						final int status = reply[1].equals(String.valueOf(Global.platformSpecific
								.getVersionGame())) ? 2 : 1;
						Director.postRunOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								// Skipped once cancelled: the list may be disposed.
								if (discoverReceiver == receiver) {
									receiver.receive(name, address, status);
								}
							}
						});
					}
				} catch (IOException e) {
					// Closed by cancelDiscoverHostsIfHave.
				}
				socket.close();
			}
		}, "LAN discover");
		discover.setDaemon(true);
		discover.start();
	}

	public void cancelDiscoverHostsIfHave() {
		discoverReceiver = null;
		if (discoverSocket != null) {
			discoverSocket.close();
			discoverSocket = null;
		}
	}

	/**
	 * Asks the host at deviceName (its address, as given to the receiver) for a battle. On accept
	 * the level opens as side 1; on refusal or failure the LAN menu comes back with a message.
	 */
	public void makeBattle(final String deviceName) {
		closeClient();
		final Client newClient = new Client();
		client = newClient;
		joining = newClient;
		register(newClient.getKryo());
		newClient.addListener(onUpdateThread(new Listener() {
			@Override
			public void received(Connection connection, Object object) {
				if (joining == newClient && object instanceof Integer) {
					joining = null;
					if ((Integer) object == CODE_ACCEPT) {
						startBattle(connection, 1);
					} else {
						newClient.close();
						battleFailed(S.opponent_cancel_game);
					}
				} else {
					receivedInBattle(connection, object);
				}
			}

			@Override
			public void disconnected(Connection connection) {
				if (joining == newClient) {
					joining = null;
					battleFailed(S.error_connect_to_server);
				} else {
					opponentLeft(connection);
				}
			}
		}));
		newClient.start();

		// connect blocks up to 5 s, so it runs off the update thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					newClient.connect(CONNECT_TIMEOUT, InetAddress.getByName(deviceName), TCP_PORT);
					newClient.sendTCP(getPlayerName());
				} catch (IOException e) {
					Gdx.app.log("Multiplayer", "cannot join " + deviceName + ": " + e);
					Director.postRunOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							if (joining == newClient) {
								joining = null;
								battleFailed(S.error_connect_to_server);
							}
						}
					});
				}
			}
		}, "LAN join").start();
	}

	private void closeClient() {
		joining = null;
		if (client != null) {
			client.stop();
			client = null;
		}
	}

	private void startBattle(Connection connection, int side) {
		battleConnection = connection;
		battleEnded = false;
		battleScene = new LevelScene(LevelHelper.loadLevel(Online.PVP_LEVEL_INDEX), connection, side, -1,
				-1, false, false);
		Director.changeScene(battleScene);
	}

	private void battleFailed(String message) {
		Director.changeScene(new MainMenuScene(false));
		Director.setChildScene(new MessageDialogScene("", message));
	}

	/**
	 * The opponent's pause (6), resume (7), quit (8) and end of battle (9).
	 */
	private void receivedInBattle(Connection connection, Object object) {
		if (!(object instanceof Integer) || connection != battleConnection) {
			return;
		}
		int code = (Integer) object;
		if (code == CODE_QUIT) {
			opponentLeft(connection);
		} else if (code == CODE_END) {
			battleEnded = true;
		} else if (code == CODE_PAUSE && isInBattle()) {
			Director.setChildScene(new MultiplayerPauseScene(connection));
		} else if (code == CODE_RESUME
				&& Director.getTopMostScene() instanceof MultiplayerPauseScene) {
			Director.closeChildScene();
		}
	}

	/**
	 * The opponent quit or the connection dropped: a battle still running ends with a message.
	 * After the end of battle (9) the result scene stays.
	 */
	private void opponentLeft(Connection connection) {
		if (connection != battleConnection) {
			return;
		}
		battleConnection = null;
		if (!battleEnded && isInBattle()) {
			Director.changeScene(new MainMenuScreen());
			Director.setChildScene(new MessageDialogScene("", S.opponent_quit_you_win_recent_game));
		}
	}

	/**
	 * True while the level of the current battle is still shown, under any child scene.
	 */
	private boolean isInBattle() {
		return battleScene != null
				&& (Director.getTopMostScene() == battleScene || battleScene.getChildScene() != null);
	}

	public void dispose() {
		cancelDiscoverHostsIfHave();
		closeClient();
		if (beaconSocket != null) {
			beaconSocket.close();
			beaconSocket = null;
		}
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
