/*
 * Shows a text field for the location of the SPD file, with a browse button that fills it. The
 * path lives only in the text field, and callers read it through getSciezka.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.DirChooser;

public class PanelKonfiguracjiSPD extends AppPanel {
    
    
    private static final long serialVersionUID = -6486430492480309602L;
    private JButton katalogBut;
    private JTextField sciezka;
    
    public PanelKonfiguracjiSPD() {
        initComponents();
    }
    
    private void initComponents() {

        setBackground( Settings.getInstance().getBackgroundColor() );

        JLabel etykieta = new JLabel("Lokalizacja pliku SPD:");
        
        sciezka = new JTextField(30);
        // The field starts as "C:\", so getSciezka returns that rather than an empty string until
        // the user edits it.
        sciezka.setText( "C:\\");
        
        katalogBut = new JButton();
        katalogBut.setText( "Przeglądaj...");
        katalogBut.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                // A null selection means nothing was chosen, and the field keeps its current text.
                DirChooser dirChooser = new DirChooser( true );
                if ( dirChooser.getSelectedFile() != null ) {
                    sciezka.setText( dirChooser.getSelectedFile().getAbsolutePath() );
                }
            }
        } );
        
        katalogBut.setPreferredSize( new Dimension( 110, 20 ) );
        
        getWytyczne().anchor = GridBagConstraints.WEST;
        add( etykieta, getWytyczne(), 0, 0, 1, 1 );
        add( sciezka, getWytyczne(), 1, 0, 1, 1 );
        // The anchor switches after the label and field are placed, so the button sits
        // right-aligned under the field in column 1.
        getWytyczne().anchor = GridBagConstraints.EAST;
        add( katalogBut, getWytyczne(), 1, 1, 1, 1 );
        
    }
    
    /**
     * Returns the raw text with no check that the file exists.
     */
    public String getSciezka() {
        return ( sciezka.getText() );
    }
}
