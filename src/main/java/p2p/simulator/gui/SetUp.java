/*
 * Panel with a node-count field and a Create button. The handler does nothing until the SimGui
 * reports that a protocol is picked. It then validates the count, records it and asks the
 * simulator to queue that many joins. The progress bar's maximum is set to the same count, so the
 * bar fills when the polled peer total reaches it.
 */
package p2p.simulator.gui;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import p2p.simulator.Simulator;

/**
 * Creates the peers of the overlay. SimGui.run polls the simulator and moves the progress bar.
 */
public class SetUp extends JPanel {

	private Simulator S;
	private StatusBar statBar;
	private SimGui G;
	private int numOfNodes;
	private JLabel nodesLabel;
	private JTextField nodesField;
	private JButton createButton;
	private JProgressBar progressBar;

	public SetUp(Simulator S, StatusBar statBar, SimGui G) {
		this.S = S;
		this.statBar = statBar;
		this.G = G;
		initComponents();
	}

	private void initComponents() {
		nodesLabel = new JLabel("Number of nodes");
		nodesField = new JTextField(8);
		createButton = new JButton("Create");
		progressBar = new JProgressBar();

		nodesLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		createButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		progressBar.setStringPainted(true);
		createButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				createButtonActionPerformed(evt);
			}
		});

		setLayout(new FlowLayout(FlowLayout.LEADING));
		add(nodesLabel);
		add(nodesField);
		add(createButton);
		add(progressBar);
	}

	/**
	 * Non-numeric text becomes 0 and is rejected as not positive. A rejected count leaves
	 * numOfNodes and the peers unchanged.
	 */
	private void createButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (!G.isProtocolSelected()) {
			statBar.updateStatusLabel("Pick a protocol first");
			return;
		}
		int n;
		try {
			n = Integer.parseInt(nodesField.getText().trim());
		} catch (NumberFormatException e) {
			n = 0;
		}
		if (n <= 0) {
			statBar.updateStatusLabel("The number of nodes must be a positive number");
			return;
		}
		numOfNodes = n;
		progressBar.setMaximum(n);
		statBar.setReady(false);
		statBar.updateStatusLabel("Creating " + n + " peers");
		// These peers are added to any created earlier, and their ids continue after them.
		S.createPeers(n);
	}

	/**
	 * Last accepted count, or 0 until a valid Create.
	 */
	public int getNumOfNodes() {
		return numOfNodes;
	}

	public void updateProgressBar(int n) {
		progressBar.setValue(n);
	}
}
