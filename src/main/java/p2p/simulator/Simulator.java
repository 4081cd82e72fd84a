package p2p.simulator;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import p2p.simulator.gui.SimGui;
import p2p.simulator.network.NetworkFilter;

/**
 * The simulator core. Every peer and every message is a task on a fixed thread pool; all messages
 * pass the network filter.
 */
public class Simulator {

	private File protocolsDir;
	private String protocolPkg;
	private ExecutorService pool;
	private int nextPeerId;
	private AtomicLong nofPeers;

	public Simulator(String protocolsDir) {
		this.protocolsDir = new File(protocolsDir);
		pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		nofPeers = new AtomicLong();
	}

	/**
	 * Sorted names of the protocol jars in the protocols folder; none when the folder is missing.
	 */
	public String[] getProtocols() {
		String[] protocols = protocolsDir.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".jar");
			}
		});
		if (protocols == null) {
			return new String[0];
		}
		Arrays.sort(protocols);
		return protocols;
	}

	public void setProtocolPkg(String protocolPkg) {
		this.protocolPkg = protocolPkg;
	}

	public String getProtocolPkg() {
		return protocolPkg;
	}

	/**
	 * Each new peer joins on the pool: it sends its JOIN message and then counts as joined. Ids
	 * follow the peers already created.
	 */
	public void createPeers(int n) {
		for (int i = 0; i < n; i++) {
			final int peer = nextPeerId++;
			pool.execute(new Runnable() {
				public void run() {
					NetworkFilter.filter("JOIN", peer);
					nofPeers.incrementAndGet();
				}
			});
		}
	}

	public void lookup(final int peer) {
		pool.execute(new Runnable() {
			public void run() {
				NetworkFilter.filter("LOOKUP", peer);
			}
		});
	}

	public long getNofPeers() {
		return nofPeers.get();
	}

	public void exitSimulation() {
		pool.shutdown();
	}

	public static void main(String[] args) {
		Simulator S = new Simulator(args.length > 0 ? args[0] : "protocols");
		new Thread(new SimGui(S)).start();
	}
}
