/*
 * Read-only scrolling text area for message text. updateMsgArea replaces the whole content instead
 * of appending to it, so each call must pass the full log as NetworkFilter.getLogMsg returns it.
 */
package p2p.simulator.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import p2p.simulator.Simulator;

/**
 * Shows the network filter's message log, passed in by SimGui.run.
 */
public class Operations extends JPanel {

	private JScrollPane jScrollPane1;
	private JTextArea msgArea;

	public Operations(Simulator S, StatusBar statBar) {
		initComponents();
	}

	private void initComponents() {
		jScrollPane1 = new JScrollPane();
		msgArea = new JTextArea();

		msgArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Not editable, so only updateMsgArea changes the text.
		msgArea.setEditable(false);
		jScrollPane1.setViewportView(msgArea);

		setLayout(new BorderLayout());
		add(jScrollPane1, BorderLayout.CENTER);
	}

	public void updateMsgArea(String msg) {
		msgArea.setText(msg);
	}
}
