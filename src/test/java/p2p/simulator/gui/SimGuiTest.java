/*
 * Swing tests that build the window the way Simulator.main does and drive it from the test thread.
 * Clicks go through the event thread with invokeAndWait, so their handlers have finished when the
 * call returns. Work done by the pool or by SimGui's polling thread is awaited in loops of up to
 * 100 sleeps of 50 ms. Components are found by type, so several tests depend on the order in which
 * panels add them. Each test gets a fresh Simulator, but the filter's log and message count carry
 * over between tests.
 */
package p2p.simulator.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import p2p.simulator.Simulator;
import p2p.simulator.network.NetworkFilter;

/**
 * Drives the window as Simulator.main builds it: SimGui on a Simulator, its run on another thread.
 */
public class SimGuiTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private Simulator S;
	private SimGui G;
	private SimTabs tabs;

	@Before
	public void start() throws Exception {
		// Two jars give a protocol menu of two items, baton first and chord second, which
		// pickProtocol relies on.
		dir.newFile("chord.jar");
		dir.newFile("baton.jar");
		S = new Simulator(dir.getRoot().getPath());
		G = new SimGui(S);
		Thread t = new Thread(G);
		// A daemon thread, so the window's run thread cannot keep the test JVM alive.
		t.setDaemon(true);
		t.start();
		// Read right after start, so the tabs must already be in the content pane when the
		// constructor returns.
		tabs = find(G.getContentPane(), SimTabs.class).get(0);
	}

	@After
	public void stop() {
		G.dispose();
		S.exitSimulation();
	}

	@Test
	public void protocolMenuHelpAndAbout() throws Exception {
		JTabbedPane pane = find(tabs, JTabbedPane.class).get(0);
		assertEquals("Ready", status());
		assertEquals(Arrays.asList("SetUp", "Experiments", "Statistics"),
				Arrays.asList(pane.getTitleAt(0), pane.getTitleAt(1), pane.getTitleAt(2)));
		assertFalse(pane.isEnabledAt(1) || pane.isEnabledAt(2));
		// The protocol submenu lists the jar names without their extension, in the folder's sorted
		// order.
		JMenu protocols = (JMenu) G.getJMenuBar().getMenu(0).getItem(0);
		assertEquals("baton", protocols.getItem(0).getText());
		assertEquals("chord", protocols.getItem(1).getText());

		// Picking chord stores the jar name, disables the other protocol and enables the two
		// remaining tabs.
		click(protocols.getItem(1));
		assertEquals("chord.jar", S.getProtocolPkg());
		assertFalse(protocols.getItem(0).isEnabled());
		assertTrue(pane.isEnabledAt(1) && pane.isEnabledAt(2));

		// Help swaps the tabs for a help panel. Picking a protocol again brings back the same
		// SimTabs instance.
		click(G.getJMenuBar().getMenu(1).getItem(0));
		assertEquals(1, find(G.getContentPane(), HelpContents.class).size());
		assertTrue(find(G.getContentPane(), SimTabs.class).isEmpty());
		click(protocols.getItem(1));
		assertTrue(find(G.getContentPane(), HelpContents.class).isEmpty());
		assertEquals(tabs, find(G.getContentPane(), SimTabs.class).get(0));

		final AbstractButton about = G.getJMenuBar().getMenu(1).getItem(1);
		// Clicked with invokeLater instead of click, so the test thread is not held if the About
		// dialog blocks the event thread while it is open. The loop then looks for a showing
		// dialog with the About title.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				about.doClick();
			}
		});
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && "About Nbdt*".equals(((JDialog) w).getTitle())) {
					dialog = (JDialog) w;
				}
			}
		}
		assertNotNull(dialog);
		dialog.dispose();
	}

	@Test
	public void aProtocolPickedJustAfterThePollerReadsNoneStaysPicked() throws Exception {
		final AtomicInteger checks = new AtomicInteger();
		SimGui racing = new SimGui(S) {
			@Override
			protected boolean isProtocolSelected() {
				boolean f = super.isProtocolSelected();
				// The poller's second check guards the tabs; the user picks chord right after it.
				if (!SwingUtilities.isEventDispatchThread() && checks.incrementAndGet() == 2) {
					final AbstractButton chord = ((JMenu) getJMenuBar().getMenu(0).getItem(0)).getItem(1);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							chord.doClick();
						}
					});
					// The sleep keeps the poller between this check and its next step while the
					// queued click runs.
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
				}
				return f;
			}
		};
		Thread t = new Thread(racing);
		t.setDaemon(true);
		t.start();
		// Four checks off the event thread mean the poller has passed at least one more check
		// after the click.
		for (int i = 0; i < 100 && checks.get() < 4; i++) {
			Thread.sleep(50);
		}
		// The pick must survive the poller's earlier reading of no protocol: chord stays chosen,
		// the tabs are enabled and baton is disabled.
		racing.dispose();
		assertEquals("chord.jar", S.getProtocolPkg());
		assertTrue(find(find(racing.getContentPane(), SimTabs.class).get(0), JTabbedPane.class).get(0).isEnabledAt(1));
		assertFalse(((JMenu) racing.getJMenuBar().getMenu(0).getItem(0)).getItem(0).isEnabled());
	}

	@Test
	public void setUpCreatesPeersAndTheStatusBarReturnsToReady() throws Exception {
		pickProtocol();
		// The status shows the creating message at once, because the click's handler has already
		// finished. The bar and the Ready text follow only after the pool and the poller catch up.
		createPeers("50");
		assertEquals("Creating 50 peers", status());
		JProgressBar bar = find(tabs.getSetUpTab(), JProgressBar.class).get(0);
		for (int i = 0; i < 100 && bar.getValue() < 50; i++) {
			Thread.sleep(50);
		}
		assertEquals(50, bar.getValue());
		assertEquals(50, tabs.getSetUpTab().getNumOfNodes());
		for (int i = 0; i < 100 && !"Ready".equals(status()); i++) {
			Thread.sleep(50);
		}
		assertEquals("Ready", status());

		// The log is passed to the Operations panel by hand. With a fresh Simulator, the 50 peers
		// have ids 0 to 49.
		tabs.getOperationsTab().updateMsgArea(NetworkFilter.getLogMsg());
		assertTrue(find(tabs.getOperationsTab(), JTextArea.class).get(0).getText().contains("JOIN from peer 49\n"));
	}

	@Test
	public void setUpRejectsNodesBeforeAProtocolAndEmptyNumbers() throws Exception {
		createPeers("5");
		assertEquals("Pick a protocol first", status());
		pickProtocol();
		// Empty text fails to parse and counts as 0.
		createPeers("");
		assertEquals("The number of nodes must be a positive number", status());
		// The pause gives any wrongly queued joins time to show up in the peer count.
		Thread.sleep(200);
		assertEquals(0, tabs.getSetUpTab().getNumOfNodes());
		assertEquals(0, S.getNofPeers());
	}

	@Test
	public void statisticsShowProtocolPeersAndMessages() throws Exception {
		pickProtocol();
		createPeersAndWait(50);
		showStatistics();
		// Labels are found in add order: protocol, peers, messages. createPeersAndWait returns
		// once all 50 joins are counted, and each join logs its message before it is counted, so
		// the message total is steady here.
		List<JLabel> labels = find(tabs.getStatistics(), JLabel.class);
		assertEquals("Protocol: chord.jar", labels.get(0).getText());
		assertEquals("Peers: 50", labels.get(1).getText());
		assertEquals("Messages: " + NetworkFilter.getNofMsgs(), labels.get(2).getText());
	}

	@Test
	public void experimentsLookUpFromDistinctUniformPeers() throws Exception {
		pickProtocol();
		createPeersAndWait(50);
		long msgs = NetworkFilter.getNofMsgs();
		runExperiment("UNIF", "5");
		for (int i = 0; i < 100 && NetworkFilter.getNofMsgs() < msgs + 5; i++) {
			Thread.sleep(50);
		}
		assertEquals(msgs + 5, NetworkFilter.getNofMsgs());
		// The panel's third label lists the peers used in List.toString form, and the ids are cut
		// out between the brackets.
		String shown = find(tabs.getExperimentsTab(), JLabel.class).get(2).getText();
		String[] peers = shown.substring(shown.indexOf('[') + 1, shown.indexOf(']')).split(", ");
		assertEquals(5, new HashSet<String>(Arrays.asList(peers)).size());
		assertTrue(NetworkFilter.getLogMsg().contains("LOOKUP from peer " + peers[0] + "\n"));
	}

	@Test
	public void experimentsRejectUnknownOrUnservedDistributionsBadNumbersAndNoPeers() throws Exception {
		pickProtocol();
		// With no peers yet, the distribution and count checks pass and the peer check refuses.
		runExperiment("UNIF", "5");
		assertEquals("Create the peers first", status());
		createPeersAndWait(10);
		long msgs = NetworkFilter.getNofMsgs();
		// Each of these cases fails a check that comes before the peer count: an unknown name, a
		// known name with no generator, then a non-numeric count.
		runExperiment("GAUSS", "5");
		assertEquals("Unknown distribution: GAUSS", status());
		runExperiment("BETA", "5");
		assertEquals("No generator for the BETA distribution", status());
		runExperiment("UNIF", "five");
		assertEquals("The number of lookups must be a positive number", status());
		Thread.sleep(200);
		// None of the rejected runs may have queued a lookup.
		assertEquals(msgs, NetworkFilter.getNofMsgs());
	}

	private void pickProtocol() throws Exception {
		click(((JMenu) G.getJMenuBar().getMenu(0).getItem(0)).getItem(1));
	}

	/**
	 * The first text field and the first button of SetUp are the node count and Create.
	 */
	private void createPeers(String n) throws Exception {
		find(tabs.getSetUpTab(), JTextField.class).get(0).setText(n);
		click(find(tabs.getSetUpTab(), JButton.class).get(0));
	}

	/**
	 * Waits on the joined-peer count, not on the progress bar.
	 */
	private void createPeersAndWait(int n) throws Exception {
		createPeers("" + n);
		for (int i = 0; i < 100 && S.getNofPeers() < n; i++) {
			Thread.sleep(50);
		}
	}

	/**
	 * The Experiments fields are the distribution name, then the lookup count.
	 */
	private void runExperiment(String distribution, String lookups) throws Exception {
		List<JTextField> fields = find(tabs.getExperimentsTab(), JTextField.class);
		fields.get(0).setText(distribution);
		fields.get(1).setText(lookups);
		click(find(tabs.getExperimentsTab(), JButton.class).get(0));
	}

	/**
	 * Selects tab 2, Statistics, on the event thread.
	 */
	private void showStatistics() throws Exception {
		final JTabbedPane pane = find(tabs, JTabbedPane.class).get(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane.setSelectedIndex(2);
			}
		});
		// The shown event is queued behind the selection.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * The status text is the StatusBar's only label.
	 */
	private String status() {
		return find(find(G.getContentPane(), StatusBar.class).get(0), JLabel.class).get(0).getText();
	}

	/**
	 * invokeAndWait returns only after doClick and its listeners have run on the event thread.
	 */
	private static void click(final AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/**
	 * Searches the component tree depth-first, each parent before its children and siblings in add
	 * order. The list indexes used in the tests depend on this order.
	 */
	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type));
			}
		}
		return found;
	}
}
