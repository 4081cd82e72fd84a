/*
 * Three labels, stacked top to bottom, that updateStatistics fills from the simulator's chosen
 * protocol, its joined-peer count and the filter's message total.
 */
package p2p.simulator.gui;

import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import p2p.simulator.Simulator;
import p2p.simulator.network.NetworkFilter;

/**
 * Figures of the running simulation, refreshed by SimTabs each time the tab is shown.
 */
public class Statistics extends JPanel {

	private Simulator S;
	private JLabel protocolLabel;
	private JLabel peersLabel;
	private JLabel msgsLabel;

	public Statistics(Simulator S, StatusBar statBar) {
		this.S = S;
		initComponents();
	}

	private void initComponents() {
		protocolLabel = new JLabel();
		peersLabel = new JLabel();
		msgsLabel = new JLabel();

		protocolLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		peersLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		msgsLabel.setFont(new Font("Dialog", Font.PLAIN, 12));

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(protocolLabel);
		add(peersLabel);
		add(msgsLabel);
	}

	/**
	 * Values are read at call time, so the labels show a snapshot. Before a protocol is picked,
	 * the first label reads "Protocol: null". The message total is static in NetworkFilter, so it
	 * covers every Simulator in the JVM.
	 */
	public void updateStatistics() {
		protocolLabel.setText("Protocol: " + S.getProtocolPkg());
		peersLabel.setText("Peers: " + S.getNofPeers());
		msgsLabel.setText("Messages: " + NetworkFilter.getNofMsgs());
	}
}
