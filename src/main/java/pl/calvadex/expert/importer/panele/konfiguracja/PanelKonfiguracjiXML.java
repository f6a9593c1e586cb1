/*
 * Lets the user choose a range of months to import from the list supplied by FileFilter, and turns
 * the two choices into the list of months between them. The constructor only adds the header.
 * initParams must run before getImportMonthsList, because it loads wyslaneDirs and creates both
 * combo boxes, which are null until then. Each call to initParams adds another "od:/do:" row of
 * controls to the panel.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.dao.FileFilter;
import pl.calvadex.expert.importer.dao.Synchronizer;
import pl.calvadex.expert.importer.tools.AppPanel;

public class PanelKonfiguracjiXML extends AppPanel {


    private static final long serialVersionUID = -2070371455308882653L;
    
    private List wyslaneDirs;
    
    public PanelKonfiguracjiXML() {
        initComponents();
    }
    
    private void initComponents() {
        JLabel naglowek = new JLabel("Proszę wybrać zakres miesięcy do importu:");
        
        getWytyczne().anchor = GridBagConstraints.CENTER;
        add( naglowek, getWytyczne(), 0, 0, 4, 1 );
        setBackground( Settings.getInstance().getBackgroundColor() );
    }

    public void initParams() {
        wyslaneDirs = FileFilter.getInstance().getMonthsList();
        
        // The current month is built as "month-year" from Settings. If that string is not in the
        // list, setSelectedItem on these non-editable boxes leaves the first item selected.
        String actualMonthAndYear = new String( Settings.getInstance().getMonth() + "-" + Settings.getInstance().getYear() );
        System.out.println( "rok i miesiąc aktualny: " + actualMonthAndYear );
        month1 = new JComboBox( wyslaneDirs.toArray( new String[0] ) );
        month1.setPreferredSize( new Dimension( 120 , 23 ) );
        month1.setSelectedItem( actualMonthAndYear );
        
        month2 = new JComboBox( wyslaneDirs.toArray( new String[0] ) );
        month2.setSelectedItem( actualMonthAndYear );
        month2.setPreferredSize( new Dimension( 120 , 23) );
        
        add( new JLabel("od:"), getWytyczne(), 0, 1, 1, 1 );
        add( month1, getWytyczne(), 1, 1, 1, 1 );
        add( new JLabel("do:"), getWytyczne(), 2, 1, 1, 1 );
        add( month2, getWytyczne(), 3, 1, 1, 1 );
    }
    
    public JProgressBar getProgress() {
        return progress;
    }
    
    /**
     * Walks the list in its own order. Adding starts at the month1 item and stops after the month2
     * item, both included. For example, with [01-2010, 02-2010, 03-2010] and a range from 02 to
     * 03, the result is [02-2010, 03-2010]. Choosing the same month in both boxes gives just that
     * month. If month2 comes earlier in the list than month1, everything from month1 to the end of
     * the list is returned.
     */
    public Vector getImportMonthsList() {
        boolean importFlag = false;
        Vector v = new Vector();
        for (int i=0;i<wyslaneDirs.size();i++) {
            if ( ((String)(month1.getSelectedItem())).equals(wyslaneDirs.get(i))) {
                importFlag = true;
            }
            if ( importFlag ) {
                v.add(wyslaneDirs.get(i));
            }
            if ( ((String)(month2.getSelectedItem())).equals(wyslaneDirs.get(i))) {
                importFlag = false;
            }
        }
        return v;
    }
    
    /**
     * The progress bar is created with the panel but is not placed in this panel's layout. Callers
     * get it through getProgress.
     */
    private JProgressBar progress = new JProgressBar();
    
    private JComboBox month1;
    private JComboBox month2 ;
    
    private JButton finishButton;
    private Synchronizer synchronizer;
    
}
