/*
 * Unit tests of the simulator core without the window: protocol listing, peer joins and lookups
 * through the pool and the filter, pool shutdown, distribution name parsing and the uniform
 * generator.
 */
package p2p.simulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import p2p.simulator.dist.Distribution;
import p2p.simulator.dist.Uniform;
import p2p.simulator.network.NetworkFilter;

public class CoreTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void protocolsAreTheSortedJarsOfTheFolder() throws Exception {
		dir.newFile("chord.jar");
		dir.newFile("notes.txt");
		dir.newFile("baton.jar");
		// Only .jar names count, sorted by name. A folder that does not exist gives an empty
		// array, not null.
		assertArrayEquals(new String[] { "baton.jar", "chord.jar" },
				new Simulator(dir.getRoot().getPath()).getProtocols());
		assertEquals(0, new Simulator(new File(dir.getRoot(), "none").getPath()).getProtocols().length);
	}

	@Test
	public void peersJoinAndLookUpThroughTheFilter() throws Exception {
		Simulator S = new Simulator(dir.getRoot().getPath());
		// The filter's counters are static and shared across tests, so only the growth from this
		// baseline is checked.
		long msgs = NetworkFilter.getNofMsgs();
		S.createPeers(3);
		S.createPeers(2);
		S.lookup(4);
		// Joins and lookups run on pool threads, so this polls up to 100 times at 50 ms for 5 JOIN
		// plus 1 LOOKUP, which is 6 messages. The second createPeers gets ids 3 and 4, so peer 4
		// exists.
		for (int i = 0; i < 100 && NetworkFilter.getNofMsgs() < msgs + 6; i++) {
			Thread.sleep(50);
		}
		assertEquals(5, S.getNofPeers());
		assertEquals(msgs + 6, NetworkFilter.getNofMsgs());
		String log = NetworkFilter.getLogMsg();
		assertTrue(log.contains("JOIN from peer 4\n"));
		assertTrue(log.contains("LOOKUP from peer 4\n"));
		S.exitSimulation();
		// After shutdown the pool rejects new tasks, so lookup throws.
		try {
			S.lookup(0);
			throw new AssertionError("the pool still runs after exitSimulation");
		} catch (RejectedExecutionException e) {
		}
	}

	@Test
	public void distributionNamesParseExactly() {
		assertEquals(Distribution.DistributionT.UNIF, Distribution.parse("UNIF"));
		assertEquals(Distribution.DistributionT.BETA, Distribution.parse("BETA"));
		assertEquals(Distribution.DistributionT.POWL, Distribution.parse("POWL"));
		assertNull(Distribution.parse("unif"));
		assertNull(Distribution.parse("UNIFORM"));
	}

	@Test
	public void uniformPicksDistinctValuesUnlessTheRangeIsTooSmall() {
		// Ten values from a range of 10 must be a permutation of 0 to 9, and a second call must
		// give the same list. When the count exceeds the range, values repeat but stay inside it.
		List<Integer> list = Uniform.getUniform(10, 10);
		assertEquals(10, new HashSet<Integer>(list).size());
		assertEquals(list, Uniform.getUniform(10, 10));
		List<Integer> sorted = new ArrayList<Integer>(Uniform.getUniform(5, 50));
		Collections.sort(sorted);
		assertEquals(sorted, Uniform.getUniformOrdered(5, 50));
		List<Integer> repeats = Uniform.getUniform(8, 3);
		assertEquals(8, repeats.size());
		for (int d : repeats) {
			assertTrue(d >= 0 && d < 3);
		}
	}
}
