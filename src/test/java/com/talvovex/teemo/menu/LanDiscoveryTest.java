package com.talvovex.teemo.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Host discovery broadcasts on the local network, so here it runs only between two games in two
 * network namespaces of their own, joined by a veth pair that the test makes (root and iproute2
 * needed) and removes: nothing is sent on the machine's own interfaces.
 */
public class LanDiscoveryTest {
	private final String suffix = String.valueOf(ProcessHandle.current().pid() % 100000);
	private final String hostSpace = "lanh" + suffix, finderSpace = "lanf" + suffix;
	private static final Runnable IDLE = new Runnable() {
		public void run() {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	};

	private NetPeer.Remote host, finder;

	@Before
	public void makeTheNetwork() throws Exception {
		ip("netns", "add", hostSpace);
		ip("netns", "add", finderSpace);
		ip("link", "add", "veh" + suffix, "netns", hostSpace, "type", "veth", "peer", "name", "vef" + suffix, "netns", finderSpace);
		ip("-n", hostSpace, "addr", "add", "10.231.0.1/24", "brd", "+", "dev", "veh" + suffix);
		ip("-n", finderSpace, "addr", "add", "10.231.0.2/24", "brd", "+", "dev", "vef" + suffix);
		for (String space : new String[] { hostSpace, finderSpace }) {
			ip("-n", space, "link", "set", "lo", "up");
			ip("-n", space, "link", "set", space.equals(hostSpace) ? "veh" + suffix : "vef" + suffix, "up");
		}
		host = new NetPeer.Remote(Arrays.asList("ip", "netns", "exec", hostSpace), IDLE, "Host");
		finder = new NetPeer.Remote(Arrays.asList("ip", "netns", "exec", finderSpace), IDLE, "Finder");
	}

	@After
	public void removeTheNetwork() throws Exception {
		try {
			for (NetPeer.Remote peer : new NetPeer.Remote[] { host, finder })
				if (peer != null) {
					peer.kill();
					System.err.println(peer.log());
				}
		} finally {
			ip("netns", "del", hostSpace);
			ip("netns", "del", finderSpace);
		}
	}

	/**
	 * Find match lists only a host that waits for an opponent: empty at first, then after Refresh
	 * the waiting host with its ID; its join button starts the battle on both.
	 */
	@Test(timeout = 180000)
	public void findMatchListsTheWaitingHostAndJoinsIt() throws Exception {
		assertEquals("MainMenuScene", host.ask("lan-menu", 10000));
		assertEquals("MainMenuScene", finder.ask("lan-menu", 10000));
		assertEquals("HostListScene", finder.ask("lan-find", 10000));
		assertEquals("a host that does not wait is not listed", "", finder.ask("lan-rows 1500", 60000));

		host.ask("lan-wait", 10000);
		finder.ask("tap HostRefreshAction", 10000);
		assertEquals("Host (ID: 1)", finder.ask("lan-rows 3000", 60000).split("\\|")[0]);
		finder.ask("lan-tap-host", 10000);
		assertTrue(finder.ask("await-ready 3000", 60000).startsWith("ready=true side=1 me=Finder other=Host"));
		assertTrue(host.ask("await-ready 3000", 60000).startsWith("ready=true side=0 me=Host other=Finder"));
	}

	private static void ip(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = "ip";
		System.arraycopy(args, 0, command, 1, args.length);
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertTrue("ip timed out", p.waitFor(10, TimeUnit.SECONDS));
		assertEquals(String.join(" ", command) + ": " + out, 0, p.exitValue());
	}
}
