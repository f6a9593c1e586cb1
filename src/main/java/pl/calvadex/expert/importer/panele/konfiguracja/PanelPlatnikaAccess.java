/*
 * Form for the login, password and .mdb file path used to open the Access-based Płatnik database.
 * All three fields start from the values held in Props. Edits stay in the widgets until
 * saveCredentials writes all three back to Props. getLogin and getPassword read the current field
 * text without saving it.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.DirChooser;

public class PanelPlatnikaAccess extends AppPanel {

    private static final long serialVersionUID = -5115132561239838050L;
    private JTextField login;
    private JPasswordField pass;
    private JButton pathBtn;
    private JTextField path;
    
    public PanelPlatnikaAccess() {
        setBackground( Settings.getInstance().getBackgroundColor() );
        
        login = new JTextField( 20 );
        login.setText( Props.getInstance().getAccessLogin() );

        pass = new JPasswordField( 20 );
        pass.setText( Props.getInstance().getAccessPassword() );
        
        pathBtn = new JButton("...");
        path = new JTextField(40);
        path.setText( Props.getInstance().getAccessPath() );
        pathBtn.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                // If DirChooser returns no selection, the path field keeps its current value.
                DirChooser dirChooser = new DirChooser( true );
                if ( dirChooser.getSelectedFile() != null ) {
                    path.setText( dirChooser.getSelectedFile().getAbsolutePath() );
                }
            }
        } );
        
        // The header spans both columns of row 0. After it, the fields go in column 1 anchored
        // WEST, and the labels go in column 0 anchored EAST, so each label sits right next to its
        // field.
        add( new JLabel("<html>W celu poprawnego zalogowania się do bazy danych programu<br>Płatnik prosimy o podanie poniższych informacji:</html>"), getWytyczne(), 0, 0, 2, 1 );
        
        getWytyczne().anchor = GridBagConstraints.WEST;
        add( login, getWytyczne(), 1, 1, 1, 1 );
        add( pass, getWytyczne(), 1, 2, 1, 1 );
        add( path, getWytyczne(), 1, 3, 1, 1 );
        add( pathBtn, getWytyczne(), 1, 4, 1, 1 );
        
        getWytyczne().anchor = GridBagConstraints.EAST;
        add( new JLabel("Login:"), getWytyczne(), 0, 1, 1, 1 );
        add( new JLabel("Hasło:"), getWytyczne(), 0, 2, 1, 1 );
        add( new JLabel("Ścieżka pliku *.mdb:"), getWytyczne(), 0, 3, 1, 1 );
        // The empty label fills column 0 of row 4, beside the browse button.
        add( new JLabel(""), getWytyczne(), 0, 4, 1, 1 );
    }

    /**
     * Props only changes when this runs. Leaving the form without calling it keeps the values
     * Props had before.
     */
    public void saveCredentials() {
        Props.getInstance().setAccessLogin( login.getText() );
        Props.getInstance().setAccessPassword( pass.getText() );
        Props.getInstance().setAccessPath( path.getText() );
    }
    
    public String getLogin() {
        return ( login.getText() );
    }
    
    /**
     * Returns what is in the field now, which can differ from Props until saveCredentials runs.
     */
    public String getPassword() {
        return ( pass.getText() );
    }
}
