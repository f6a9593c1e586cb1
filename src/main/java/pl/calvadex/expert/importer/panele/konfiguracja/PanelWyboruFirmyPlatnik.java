/*
 * Lists the firms returned by Query2PlatnikODBC.getFirmy as radio buttons inside a scrollable
 * inner panel, and reports the REGON of the chosen firm. initComponents must run first: until then
 * the inner panel is empty and getSelectedFirmRegon returns null. All buttons share one
 * ButtonGroup and the first row starts selected, so at most one firm is selected.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.dao.Query2PlatnikODBC;
import pl.calvadex.expert.importer.logging.MailError;
import pl.calvadex.expert.importer.tools.AppPanel;

public class PanelWyboruFirmyPlatnik extends AppPanel {

    private static final long serialVersionUID = -3991806256222815724L;
    /**
     * Replaced with a fresh panel on each initComponents call, so getSelectedFirmRegon scans the
     * list that was built last.
     */
    private AppPanel appPanel = new AppPanel();

    public void initComponents() {

        // Going back and on again rebuilds the list instead of stacking a second one.
        removeAll();
        JLabel naglowek = new JLabel("Proszę wybrać firmę do importu:");

        ResultSet firmyRS = Query2PlatnikODBC.getFirmy();

        ButtonGroup bg = new ButtonGroup();

        appPanel = new AppPanel();
        appPanel.setBackground( Color.WHITE );
        JScrollPane scrollPane = new JScrollPane( appPanel );
        scrollPane.setPreferredSize( new Dimension( 280, 200 ) );
        scrollPane.setBackground( Color.WHITE );

        setBackground( Settings.getInstance().getBackgroundColor() );
        naglowek.setBackground( Settings.getInstance().getBackgroundColor() );

        // i is both the row index in the inner panel, with rows starting at 1, and the marker for
        // the first firm.
        int i = 1;

        getWytyczne().anchor = GridBagConstraints.WEST;
        add( naglowek, getWytyczne(), 0, 0, 1, 1 );
        // The scroll pane spans 10 grid rows of this panel, below the header.
        add( scrollPane, getWytyczne(), 0, 1, 1, 10 );

        try{

            while ( firmyRS.next() ) {

                // The label format "nazwaskr (regon)" is what getSelectedFirmRegon relies on when
                // it cuts out the REGON.
                JRadioButton jRadioButton = new JRadioButton( firmyRS.getString( "nazwaskr" ) + " (" + firmyRS.getString( "regon" ) + ")" );

                if ( i == 1 ) {
                    jRadioButton.setSelected( true );
                }
                bg.add( jRadioButton );
                jRadioButton.setBackground( Settings.getInstance().getBackgroundColor() );

                // The inner panel reuses this panel's constraints object, so the WEST anchor set
                // above also applies to these rows.
                appPanel.add( jRadioButton, getWytyczne(), 0, i, 1, 1 );
                i++;

            }

        } catch ( SQLException e ) {
            // the user is told the firm list could not be read
            MailError.getInstance().addError( e, 1002 );
        }

    }

    /**
     * Takes the REGON from the selected label, from after the last "(" up to the last character.
     * For example, "ABC (Polska) (123456789)" gives "123456789". Returns null when nothing is selected or
     * initComponents has not run.
     */
    public String getSelectedFirmRegon() {

        for ( int i = 0 ; i < appPanel.getComponentCount() ; i++ ) {

            // The exact class comparison skips subclasses of JRadioButton. Every button added in
            // initComponents is a plain JRadioButton.
            if ( appPanel.getComponent( i ).getClass() == JRadioButton.class ) {

                JRadioButton butt = (JRadioButton)appPanel.getComponent( i );

                if ( butt.isSelected() ) {

                    System.out.println( butt.getText() );
                    return ( butt.getText().substring( butt.getText().lastIndexOf( "(" ) + 1, butt.getText().length() - 1 ) );

                }

            }

        }

        // Reached when no button is selected, for example when the query returned no rows.
        return ( null );

    }

}
