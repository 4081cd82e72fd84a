package p2p.simulator.gui;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status line at the bottom of SimGui. A tab marks it busy while work starts; SimGui's timer
 * marks it ready again, which puts "Ready" back.
 */
public class StatusBar extends JPanel {

	private JLabel statusLabel;
	private volatile boolean ready;

	public StatusBar() {
		initComponents();
	}

	private void initComponents() {
		// A blank text gives the bar its height before pack.
		statusLabel = new JLabel(" ");
		statusLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		setLayout(new FlowLayout(FlowLayout.LEADING));
		setBorder(BorderFactory.createEtchedBorder());
		add(statusLabel);
	}

	public void setReady(boolean f) {
		if (f && !ready) {
			updateStatusLabel("Ready");
		}
		ready = f;
	}

	public boolean isReady() {
		return ready;
	}

	public void updateStatusLabel(String text) {
		statusLabel.setText(text);
	}
}
