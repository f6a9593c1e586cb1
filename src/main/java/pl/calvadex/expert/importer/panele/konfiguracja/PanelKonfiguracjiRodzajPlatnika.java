/*
 * Lets the user choose which database the Płatnik program uses and which Płatnik version it is,
 * and writes each choice into the shared Settings singleton the moment it is made. The two radio
 * buttons share one ButtonGroup, so only one can be on at a time. The version combo box stores its
 * selected index, not its text. Settings is only updated by user clicks, so what it holds before
 * any click is left as it was.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;

public class PanelKonfiguracjiRodzajPlatnika extends AppPanel {
    
    private static final long serialVersionUID = 8836581142933709192L;
    private JRadioButton sql;
    private JRadioButton access;
    private JComboBox version;


    public PanelKonfiguracjiRodzajPlatnika() {
        JLabel naglowek = new JLabel("Proszę wybrać odpowiednią bazę danych, z której korzysta program Płatnik:");

        sql = new JRadioButton("baza danych oparta na MS SQL Server");
        access = new JRadioButton("baza danych oparta na programie MS Access");
        version = new JComboBox();

        version.addItem("Płatnik w wersji 9.01.001+");
        version.addItem("Płatnik w wersji 8.01.001");
        // The stored value is the item's position in the list, so 0 means the first item added
        // (9.01.001+) and 1 means the 8.01.001 item. Reordering the addItem calls changes what
        // gets stored.
        version.addActionListener( new ActionListener() {

            public void actionPerformed( ActionEvent e ) {
                Settings.getInstance().setPlatnikVersion( PanelKonfiguracjiRodzajPlatnika.this.version.getSelectedIndex() );
            }

        } );

        // Setting the selection in code fires no listener, and none is registered yet, so this
        // default does not change the import type in Settings.
        access.setSelected( true );

        sql.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                // The SQL choice stores import type 3 and the Access choice below stores 1.
                Settings.getInstance().setImportType( 3 );
            }
        } );

        access.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                Settings.getInstance().setImportType( 1 );
            }
        } );

        ButtonGroup bg = new ButtonGroup();
        bg.add( access );
        bg.add( sql );

        // The anchor is set once on the shared constraints object, so all four rows are
        // left-aligned.
        getWytyczne().anchor = GridBagConstraints.WEST;
        add( naglowek, getWytyczne(), 0, 0, 1, 1 );
        add( access, getWytyczne(), 0, 1, 1, 1 );
        add( sql, getWytyczne(), 0, 2, 1, 1 );
        add( version, getWytyczne(), 0, 3, 1, 1 );
        setBackground( Settings.getInstance().getBackgroundColor() );
        access.setBackground( Settings.getInstance().getBackgroundColor() );
        sql.setBackground( Settings.getInstance().getBackgroundColor() );
        version.setBackground( Settings.getInstance().getBackgroundColor() );
    }

}
