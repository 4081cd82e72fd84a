/*
 * Tabbed panel that holds the setup, operations, experiments and statistics views, built over the
 * shared simulator, status bar and frame. The frame reaches each view through the getters and uses
 * setEnabled to lock or unlock two tabs by index. The statistics view refreshes itself each time
 * it is shown.
 */
package p2p.simulator.gui;

import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import p2p.simulator.Simulator;

public class SimTabs extends JPanel {
	private Simulator S;
	private SimGui G;
	private StatusBar statBar ;
	private Experiments experiments1;
    private JTabbedPane jTabbedPane1;
    private Operations operations1;
    private SetUp setUp1;
    private Statistics statistics1;

	public SimTabs(Simulator S, StatusBar statBar, SimGui G) {
		this.statBar = statBar;
		this.S = S;
		this.G = G;
		initComponents();
		// Removes index 1, the Operations tab. This leaves SetUp at 0, Experiments at 1 and
		// Statistics at 2, while the Operations panel is still built and returned by
		// getOperationsTab.
		jTabbedPane1.remove(1);
	}

	/**
	 * Tabs are added in a fixed order, and the index-based calls in this class depend on that
	 * order.
	 */
	private void initComponents() {
        
        jTabbedPane1 = new JTabbedPane();
        setUp1 = new SetUp(S, statBar, G);
        operations1 = new Operations(S, statBar);
        experiments1 = new Experiments(S, statBar);
        statistics1 = new Statistics(S, statBar);
        
        jTabbedPane1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTabbedPane1.addTab("SetUp", setUp1);
        jTabbedPane1.addTab("Operations", operations1);
        jTabbedPane1.addTab("Experiments", experiments1);
        // Recomputes the statistics every time that tab becomes visible.
        statistics1.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                statistics1ComponentShown(evt);
            }
        });
        jTabbedPane1.addTab("Statistics", statistics1);
        
        /* LAYOUT ADJUSTMENT */ 
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout); 
        // Preferred size is 515 by 490, and the pane stretches in both directions.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
            );
   
        
    }
	
	private void statistics1ComponentShown(java.awt.event.ComponentEvent evt) {
        statistics1.updateStatistics(); 
	}
	
	/**
	 * Toggles only indices 1 and 2, which after the removal are Experiments and Statistics; SetUp
	 * stays usable, and the panel's own enabled flag is left untouched.
	 */
	public void setEnabled(boolean f) {		
		jTabbedPane1.setEnabledAt(1, f);
		jTabbedPane1.setEnabledAt(2, f);
	}
	
	public SetUp getSetUpTab() {		
		return setUp1;
	}

	public Operations getOperationsTab() {
		return operations1;
	}
	
	public Experiments getExperimentsTab() {
		return experiments1;
	}
	
	public Statistics getStatistics() {
		return statistics1;
	}
}
