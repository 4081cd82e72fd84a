package p2p.simulator.network;

/**
 * Every message of the simulation passes through filter, which logs and counts it.
 */
public class NetworkFilter {

	private static StringBuilder logMsg = new StringBuilder();
	private static long nofMsgs;

	public static synchronized void filter(String type, int peer) {
		logMsg.append(type).append(" from peer ").append(peer).append('\n');
		nofMsgs++;
	}

	public static synchronized String getLogMsg() {
		return logMsg.toString();
	}

	public static synchronized long getNofMsgs() {
		return nofMsgs;
	}
}
