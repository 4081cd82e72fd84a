/*
 * Panel that starts a batch of lookups. The Run handler checks its inputs, picks peer ids from the
 * Uniform generator and passes each one to Simulator.lookup, which queues it on the pool. It marks
 * the status bar busy and shows the chosen ids, but nothing here waits for the lookups to finish.
 */
package p2p.simulator.gui;

import java.awt.FlowLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import p2p.simulator.Simulator;
import p2p.simulator.dist.Distribution;
import p2p.simulator.dist.Uniform;

/**
 * Runs lookups from peers picked by a distribution and shows the peers used.
 */
public class Experiments extends JPanel {

	private Simulator S;
	private StatusBar statBar;
	private JLabel distLabel;
	private JTextField distField;
	private JLabel lookupsLabel;
	private JTextField lookupsField;
	private JButton runButton;
	private JLabel peersLabel;

	public Experiments(Simulator S, StatusBar statBar) {
		this.S = S;
		this.statBar = statBar;
		initComponents();
	}

	private void initComponents() {
		distLabel = new JLabel("Distribution");
		distField = new JTextField("UNIF", 6);
		lookupsLabel = new JLabel("Lookups");
		lookupsField = new JTextField(6);
		runButton = new JButton("Run");
		peersLabel = new JLabel();

		distLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		lookupsLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		runButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		peersLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		runButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				runButtonActionPerformed(evt);
			}
		});

		setLayout(new FlowLayout(FlowLayout.LEADING));
		add(distLabel);
		add(distField);
		add(lookupsLabel);
		add(lookupsField);
		add(runButton);
		add(peersLabel);
	}

	/**
	 * Checks run in a fixed order, and the first failure only sets the status text and returns, so
	 * no lookup is queued. Text that is not an integer becomes 0, so it gets the same message as a
	 * zero or negative count.
	 */
	private void runButtonActionPerformed(java.awt.event.ActionEvent evt) {
		Distribution.DistributionT type = Distribution.parse(distField.getText().trim());
		if (type == null) {
			statBar.updateStatusLabel("Unknown distribution: " + distField.getText());
			return;
		}
		if (type != Distribution.DistributionT.UNIF) {
			statBar.updateStatusLabel("No generator for the " + type + " distribution");
			return;
		}
		int lookups;
		try {
			lookups = Integer.parseInt(lookupsField.getText().trim());
		} catch (NumberFormatException e) {
			lookups = 0;
		}
		if (lookups <= 0) {
			statBar.updateStatusLabel("The number of lookups must be a positive number");
			return;
		}
		if (S.getNofPeers() == 0) {
			statBar.updateStatusLabel("Create the peers first");
			return;
		}
		// Ids are drawn below the count of joined peers. For example, 5 lookups among 50 peers
		// give 5 distinct sorted ids between 0 and 49, the ordered form of the generator that
		// CoreTest checks.
		List<Integer> peers = Uniform.getUniformOrdered(lookups, (int) S.getNofPeers());
		statBar.setReady(false);
		statBar.updateStatusLabel("Running " + lookups + " lookups");
		for (int peer : peers) {
			S.lookup(peer);
		}
		peersLabel.setText("Peers used: " + peers);
	}
}
