/*
 * Main window of the simulator: it builds the menus, adds one Protocol entry for each jar that the
 * simulator lists, and puts the tab panel in the centre above a status bar. A separate thread runs
 * run(), which polls every 50 ms to update the setup progress bar and the operations log and to
 * keep the tabs locked until a protocol is picked. That polling thread and the menu handler share
 * isProtocolSelected and the protocol items, and both lock protocolsJMenuItems while they change
 * them. The constructor must finish before run() starts, since run() reads statusBar1 and SimTabs.
 */
package p2p.simulator.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

import p2p.simulator.Simulator;
import p2p.simulator.network.NetworkFilter;

public class SimGui extends javax.swing.JFrame implements Runnable {

	private Simulator S;
	private String protocolPackage;
	private int phase;
	/**
	 * How long the status bar stays busy before the timer marks it ready again: 2000 ms is 2 s.
	 */
	private int delay = 2000; 		// milliseconds
	private Timer tm;
	/**
	 * Runs on the Swing event thread each time tm fires, and only sets the status bar back to
	 * ready.
	 */
	ActionListener actionPerformer = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			statusBar1.setReady(true);
		}
	};

	private javax.swing.JMenuItem aboutMenuItem;
	private javax.swing.JMenuItem helpMenuItem;
	private javax.swing.JMenu fileMenu;
	private javax.swing.JMenu protocolMenu;
	private javax.swing.JMenu helpMenu;
	private javax.swing.JMenuBar menuBar;
	private javax.swing.JMenuItem quitMenuItem;
	private StatusBar statusBar1; 
	private SimTabs SimTabs;
	private HelpContents help; 
	/**
	 * The component that sits in the CENTER slot now; each switch removes it before adding the new
	 * one, so it must track what was added last.
	 */
	private Container activePanel; 
	/**
	 * One item per protocol jar, in the order S.getProtocols() gives; also the lock shared by
	 * run() and the selection handler.
	 */
	private Vector<JMenuItem> protocolsJMenuItems;
	/**
	 * Starts false; while it is false, run() disables the tabs again on every poll.
	 */
	private boolean isProtocolSelected;	
	
	public SimGui(Simulator S) {
		tm = new Timer(delay, actionPerformer);
		this.S = S;
		protocolsJMenuItems = new Vector<JMenuItem>();
		isProtocolSelected = false;
		// Must come first: listProtocols fills protocolMenu and paintTabs hands statusBar1 to the
		// tabs, and both are created here.
		initComponents();
		listProtocols(); 
		paintTabs();
		statusBar1.setReady(true);
		statusBar1.updateStatusLabel("Ready");
		// No protocol is picked yet, so the tabs start locked.
		SimTabs.setEnabled(isProtocolSelected);
		setVisible(true); 
	}
	
	@Override
	public void run() {
		int n = 0, 
		desiredNodes = 0;
		while (true) {			//Endless loop
			if (SimTabs != null) {
				desiredNodes = SimTabs.getSetUpTab().getNumOfNodes();
			}
			// With no node count requested, n keeps its last value, which starts at 0.
			if (desiredNodes > 0) {
				n = (int) S.getNofPeers(); 					//Call the getter only after initialization of the simulator
			}
			
			// A busy status bar starts the timer so that it returns to ready about delay ms later.
			if (!statusBar1.isReady()) {
				tm.start();
			}

			if (isProtocolSelected() && SimTabs.getSetUpTab().isShowing()) {
				// Caps updates at the requested count: with 100 requested, n = 100 is shown, but
				// 101 is skipped and the bar keeps its last value.
				if (n <= desiredNodes) {
					SimTabs.getSetUpTab().updateProgressBar(n);
				}
			}
	
			if (SimTabs.getOperationsTab().isShowing()) {
				// Pulls the network log messages into the operations view, but only while that
				// view is on screen.
				SimTabs.getOperationsTab().updateMsgArea(NetworkFilter.getLogMsg());
			}

			// Until a protocol is chosen, every tick keeps the tabs disabled and all protocol
			// entries selectable. The lock keeps a pick from landing between the check and the
			// disabling.
			synchronized (protocolsJMenuItems) {
				if (!isProtocolSelected()) {

					SimTabs.setEnabled(false);
					for (int i = 0; i < protocolsJMenuItems.size(); i++) {
						protocolsJMenuItems.get(i).setEnabled(true);
					}
				}
			}

			try {
				// Sets the 50 ms poll rate; an interrupt is only printed and the loop goes on.
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		} 
	} 

	/**
	 * Builds File (with a Protocol submenu and Quit) and Help (Help Contents, About), and puts the
	 * status bar at the bottom; paintTabs fills the centre later.
	 */
	private void initComponents() {
	
	statusBar1 = new StatusBar();// initialize the status bar
	menuBar = new javax.swing.JMenuBar();
	fileMenu = new javax.swing.JMenu();
	protocolMenu = new javax.swing.JMenu();
	quitMenuItem = new javax.swing.JMenuItem();
	helpMenu = new javax.swing.JMenu();
	helpMenuItem = new javax.swing.JMenuItem();
	aboutMenuItem = new javax.swing.JMenuItem();

	// Closing the window ends the JVM without the exitSimulation call that Quit makes.
	setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
	setTitle("D-P2P-Sim");
	getContentPane().setLayout(new java.awt.BorderLayout(0, 1));

	getContentPane().add(statusBar1, java.awt.BorderLayout.PAGE_END);

	fileMenu.setText("File");
	fileMenu.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

	protocolMenu.setText("Protocol");
	protocolMenu.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

	fileMenu.add(protocolMenu);

	quitMenuItem.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	quitMenuItem.setText("Quit");
	quitMenuItem.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			quitMenuItemActionPerformed(evt);
		}
	});

	fileMenu.add(quitMenuItem);

	menuBar.add(fileMenu);

	helpMenu.setText("Help");
	helpMenu.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

	helpMenuItem.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	helpMenuItem.setText("Help Contents");
	helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			helpMenuItemActionPerformed(evt);
		}
	});

	helpMenu.add(helpMenuItem);

	aboutMenuItem.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	aboutMenuItem.setText("About");
	aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			aboutMenuItemActionPerformed(evt);
		}
	});

	helpMenu.add(aboutMenuItem);

	menuBar.add(helpMenu);

	setJMenuBar(menuBar);

	pack();
	}
	
	/**
	 * Plain setter with no lock; the menu handler calls it while it holds the protocolsJMenuItems
	 * lock.
	 */
	protected void protocolSelected(boolean f) {
		isProtocolSelected = f;
	}

	protected boolean isProtocolSelected() {
		return isProtocolSelected;
	}

	/**
	 * Each label is the file name up to its last ".jar", so "abc.jar" becomes "abc"; the handler
	 * adds ".jar" back. A name with no ".jar" gives index -1, and substring throws.
	 */
	private void listProtocols() {
	
		JMenuItem protocolMenuItem;
		for (int i = 0; i < S.getProtocols().length; i++) {
			String protocol = S.getProtocols()[i];
			int index = protocol.lastIndexOf(".jar");
			protocol = protocol.substring(0, index);
			protocolMenuItem = new JMenuItem();
			protocolsJMenuItems.add(protocolMenuItem);
			protocolMenuItem.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			protocolMenuItem.setText(protocol);
			protocolMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					protocolSelected(evt);
				}
			});
			protocolMenu.add(protocolMenuItem);
		}
		/**** CREATE MENU ITEMS according to the number of protocols available ****/

	}

	/**
	 * Shows a modal, read-only text pane made of three styled runs; the middle run uses the blue
	 * "mail" style.
	 */
	private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		JTextPane jTextPane1 = new JTextPane();
		jTextPane1.setBackground(UIManager.getDefaults().getColor("Panel.background"));
		jTextPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jTextPane1.setEditable(false);
		jTextPane1.setPreferredSize(new Dimension(350,60)); 
		String[] initString = { 
			"D-P2P-Sim v1.0 is a distributed simulator for P2P overlay networks." +
			"For more details visit our site: ",
			"http://www.project-site.example",
			"." 
		};
		String[] initStyles = { 
			"regular", 
			"mail",
			"regular"  
		};
		
		StyledDocument doc = jTextPane1.getStyledDocument();
		// Must come before the inserts, which look up styles by name.
		addStylesToDocument(doc);

		try {
			for (int i = 0; i < initString.length; i++) {
				// Appending at getLength keeps the runs in array order; initString and initStyles
				// are parallel arrays of equal length.
				doc.insertString(doc.getLength(), initString[i], doc.getStyle(initStyles[i]));
			}
		} catch (BadLocationException ble) {
			System.err.println("Couldn't insert initial text into text pane.");
		}
		JOptionPane.showMessageDialog(this, jTextPane1, "About Nbdt*", JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Creates a fresh help panel on each call and swaps it into the centre slot.
	 */
	private void helpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		help = new HelpContents();
		// The CENTER slot of BorderLayout holds one component, so the old panel is removed first.
		getContentPane().remove(activePanel);
		getContentPane().add(help, BorderLayout.CENTER);
		pack();
		activePanel = help;
	}

	private void quitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		// Tells the simulator to stop before the JVM exits.
		S.exitSimulation();
		System.exit(0);
	}

	/**
	 * Only the first pick takes effect: it stores ".jar" plus the label in S and disables every
	 * other entry. The panel swap below runs on every click, so clicking again, even after Help,
	 * brings the tabs back.
	 */
	private void protocolSelected(java.awt.event.ActionEvent evt) {
		synchronized (protocolsJMenuItems) {
			if (!isProtocolSelected) {
				protocolSelected(true);
				SimTabs.setEnabled(true);
				JMenuItem protocol = (JMenuItem) evt.getSource();
				
				S.setProtocolPkg(protocol.getText() + ".jar");
				for (int i = 0; i < protocolsJMenuItems.size(); i++) {
					if (!protocol.equals(protocolsJMenuItems.get(i))) {
						protocolsJMenuItems.get(i).setEnabled(false);
					}
				}
			}
		}
		// Hides and removes whatever panel is showing, then puts the tabs back in the centre.
		activePanel.setVisible(false);
		SimTabs.setVisible(true);
		getContentPane().remove(activePanel);
		getContentPane().add(SimTabs, BorderLayout.CENTER);
		pack();
		activePanel = SimTabs;
	}

	/**
	 * Puts the tab panel in the centre and records it as activePanel, so that Help and protocol
	 * picks can swap it out later.
	 */
	private void paintTabs() {
		SimTabs = new SimTabs(S, statusBar1, this);
		getContentPane().add(SimTabs, BorderLayout.CENTER);
		pack();
		activePanel = SimTabs;
	}

	/**
	 * Sets font family and colour on the default style itself, so "regular" and every style
	 * derived from it inherit them. Each named style below then changes one attribute of
	 * "regular".
	 */
	protected void addStylesToDocument(StyledDocument doc) {
		// Initialize some styles
		
		Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		Style regular = doc.addStyle("regular", def);
		StyleConstants.setFontFamily(def, "Dialog");
		StyleConstants.setFontSize(regular, 12);
		StyleConstants.setForeground(def, new Color(51, 51, 51));
		StyleConstants.setAlignment(regular, StyleConstants.ALIGN_JUSTIFIED);
		// Applies the justified paragraph setting to the text already present; on an empty
		// document the length is 0.
		doc.setParagraphAttributes(0, doc.getLength(), regular, false);
		
		Style s = doc.addStyle("italic", regular);
		StyleConstants.setItalic(s, true);

		s = doc.addStyle("bold", regular);
		StyleConstants.setBold(s, true);

		s = doc.addStyle("small", regular);
		StyleConstants.setFontSize(s, 10);

		s = doc.addStyle("large", regular);
		StyleConstants.setFontSize(s, 16);

		s = doc.addStyle("mail", regular);
		StyleConstants.setForeground(s, Color.BLUE);

	}
	
}
