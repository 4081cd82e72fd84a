/*
 * Builds a help panel that shows a label above a scrolling styled text pane describing the
 * simulator. The constructor calls initComponents, which creates the components, registers named
 * styles on the pane's document through addStylesToDocument, inserts each text chunk in the style
 * paired with it by array index, and then lays out the label and scroll pane with a GroupLayout.
 */
package p2p.simulator.gui;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class HelpContents extends JPanel {

    /**
     * These three components are created only in initComponents, so they are null until the
     * constructor has run it.
     */
    private JLabel jLabel2;
	private JScrollPane jScrollPane2;
	private JTextPane jTextPane2;
	

	
	public HelpContents() {
		initComponents();
	}
	
    private void initComponents() {
    	jLabel2 = new JLabel();
    	jScrollPane2 = new JScrollPane();
    	jTextPane2 = new JTextPane();

		// Text content of the text pane, one style name per entry
		String[] initString2 =
		{
				"We implemented a simulation system in Java to evaluate the performance of various p2p protocols. " +
                "The basic architecture of the P2P simulator is based on a distributed, multi-threading, asynchronous, " +
				"message passing environment. The peers exchange messages to build the overlay network and carry out " +
                "search, insert/delete as well as join/leave operations. In our simulator, each peer is a thread " +
				"executable task that can run independently. Every time a message is sent, a thread is assigned to the " +
                "message's destination peer to serve that particular message. In order to avoid the thread creation " +
				"overhead, thread competition, locking problems and etc, a thread pool with tunable number of threads is " +
                "maintained. Furthermore, the simulator's ability to run over a grid adds even more realism to our " +
                "experimental environment and overcomes the memory limitations.\n " +
				"The simulator has an unbiased and protocol independent mechanism to collect performance data. This " +
                "mechanism is based on the observation and the filtering of special fields in the message. These fields " +
                "are controlled by the simulator and are totally unaccessible from the protocol's processes. This alternative " +
                "way to collect performance data, in conjunction with the realistic execution environment yields to more " +
                "accurate results.For more details visit the following address: ",
                "http://p2psim.example/~simuser"				
		};

		// Entry i names the style for initString2[i], so this array needs at least as many entries
		// as initString2, and each name must be one that addStylesToDocument registers.
		String[] initStyles2 =
			{ "regular", "mail"};    
        
		StyledDocument doc2 = jTextPane2.getStyledDocument();
		// Styles must exist before the insert loop below, because getStyle looks them up by name.
		addStylesToDocument(doc2);
		

		try {
			// Each chunk is appended at the current end of the document, so the chunks appear in
			// array order.
			for (int i=0; i < initString2.length; i++) {
				doc2.insertString(doc2.getLength(), initString2[i],
						doc2.getStyle(initStyles2[i]));        
			}
		} catch (BadLocationException ble) {
			// If the insert fails, the panel is still built and laid out, but its text may be
			// missing or partial.
			System.err.println("Couldn't insert initial text into text pane.");
		}            

    	setBorder(javax.swing.BorderFactory.createCompoundBorder(new LineBorder(UIManager.getDefaults().getColor("TabbedPane.borderHightlightColor"), 1, true), javax.swing.BorderFactory.createLineBorder(UIManager.getDefaults().getColor("TabbedPane.contentAreaColor"), 2)));
    	setMinimumSize(new java.awt.Dimension(510, 464));

    	jLabel2.setText("Simulator");


    	jScrollPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

    	jTextPane2.setBackground(UIManager.getDefaults().getColor("Panel.background"));
    	jTextPane2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    	
    	jScrollPane2.setViewportView(jTextPane2);

    	GroupLayout layout = new GroupLayout(this);
    	setLayout(layout);
    	// The scroll pane sits 12 pixels in from the container gap and stretches from a preferred
    	// width of 468. The label's row adds a fixed 432-pixel gap after the label, which keeps
    	// that row wide even when the label is short.
    	layout.setHorizontalGroup(
    			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(layout.createSequentialGroup()
    					.addContainerGap()
    					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    							.addGroup(layout.createSequentialGroup()
    									.addGap(12, 12, 12)
    									.addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
    									.addContainerGap())
    									.addGroup(layout.createSequentialGroup()
    											.addComponent(jLabel2)
    											.addGap(432, 432, 432)))));
    	// The label comes first, then a related-size gap, then the scroll pane, which starts at
    	// 413 pixels high and takes any extra height.
    	layout.setVerticalGroup(
    			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    			.addGroup(layout.createSequentialGroup()
    					.addContainerGap()
    					.addComponent(jLabel2)
    					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
    					.addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE)
    					.addContainerGap()));    	
	}
    
 
    
	protected void addStylesToDocument(StyledDocument doc) {
		//Initialize some styles.
		Style def = StyleContext.getDefaultStyleContext().
		getStyle(StyleContext.DEFAULT_STYLE);

		// regular has the default style as its parent, so the font family and foreground set on
		// def below also reach regular and every style built on it.
		Style regular = doc.addStyle("regular", def);
		StyleConstants.setFontFamily(def, "Dialog");


		StyleConstants.setFontSize(regular, 12);
		StyleConstants.setForeground(def, new Color(51,51,51));
		StyleConstants.setAlignment(regular, StyleConstants.ALIGN_JUSTIFIED);
		// When this runs from initComponents the document is still empty, so the range covers only
		// its opening paragraph, which the text inserted later then joins with justified
		// alignment.
		doc.setParagraphAttributes ( 0, doc.getLength(), regular, false );
		Style s = doc.addStyle("italic", regular);
		StyleConstants.setItalic(s, true);
		
		
		s = doc.addStyle("bold", regular);
		StyleConstants.setBold(s, true);

		s = doc.addStyle("small", regular);
		StyleConstants.setFontSize(s, 10);
		
		s = doc.addStyle("large", regular);
		StyleConstants.setFontSize(s, 16);
		
		// This is the style paired with the second text chunk; it keeps regular's settings and
		// changes only the colour to blue.
		s = doc.addStyle("mail", regular);
		StyleConstants.setForeground(s, Color.BLUE);
	}

	
}
