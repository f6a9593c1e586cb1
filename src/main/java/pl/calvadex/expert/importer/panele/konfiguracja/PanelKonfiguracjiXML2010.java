/*
 * Collects the options for importing the XML RCA and RSA files. These are the two file paths,
 * whether salaries are paid by the end of the month or by the 10th of the next one, and four
 * checkboxes for which data to import. Choosing an RCA file through its button also fills the RSA
 * field with a guessed sibling path. The controls sit in two inner AppPanels, one for the paths
 * and payment mode and one for the data checkboxes, stacked in this panel. The getters only read
 * the current state of the widgets, and nothing is written to Settings here.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.FileChooserPL;

public class PanelKonfiguracjiXML2010 extends AppPanel {
    
    private static final long serialVersionUID = 7819342786130942781L;
    
    private JCheckBox daneAdresowe;
    private JCheckBox danePieniezne;
    private JCheckBox daneEtatow;
    private JCheckBox tylkoNiepelnosprawni;
    private JRadioButton biezacy;
    private JRadioButton nastepny;
    
    private JButton katalogButRCA;
    private JTextField sciezkaRCA;
    private JButton katalogButRSA;
    private JTextField sciezkaRSA;
    
    public PanelKonfiguracjiXML2010() {
        initComponents();
    }
    
    
    /**
     * Metoda, która inicjalizuje panel ustawień 
     */
    private void initComponents() {
        
        setBackground( Settings.getInstance().getBackgroundColor() );
        
        biezacy = new JRadioButton("wynagrodzenie wypłacane do końca miesiąca");
        // nastepny starts selected, so getMiesiac returns 1 until the user picks biezacy.
        nastepny = new JRadioButton("wynagrodzenie wypłacane do 10-tego następnego miesiąca", true);
        
        biezacy.setBackground( Settings.getInstance().getBackgroundColor() );
        nastepny.setBackground( Settings.getInstance().getBackgroundColor() );
        
        ButtonGroup bg = new ButtonGroup();
        bg.add(biezacy);
        bg.add(nastepny);
        
        FileChooserPL.translateLabels();
        
        JLabel etykietaRCA = new JLabel("Lokalizacja pliku XML RCA:");
        
        sciezkaRCA = new JTextField(30);
        // This default is both what getSciezka returns before any choice and the folder the
        // choosers start in.
        sciezkaRCA.setText( "C:\\");
        
        katalogButRCA = new JButton();
        katalogButRCA.setText( "...");
        katalogButRCA.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {                
                // The chooser opens at whatever text is currently in the RCA field. The null
                // parent means the dialog is not tied to a window.
                JFileChooser fc = new JFileChooser(sciezkaRCA.getText());
                int wybor = fc.showOpenDialog(null);
                
                // a cancelled chooser changes nothing
                if ( wybor == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null ) {
                    sciezkaRCA.setText( fc.getSelectedFile().getAbsolutePath() );
                    // podpowiedź ścieżki RSA na podstawie nazwy pliku RCA: only the RCA marker changes
                    String rsapath = fc.getSelectedFile().getName().replaceAll("rca", "rsa");
                    rsapath = rsapath.replaceAll("RCA", "RSA");
                    // Overwrites anything the user has already typed into the RSA field.
                    sciezkaRSA.setText( fc.getSelectedFile().getParent() + File.separator + rsapath );
                }
            }
        } );
        
        katalogButRCA.setPreferredSize( new Dimension( 20, 20 ) );

        JLabel etykietaRSA = new JLabel("Lokalizacja pliku XML RSA (opcjonalnie):");
        
        sciezkaRSA = new JTextField(30);
        sciezkaRSA.setText( "C:\\");
        
        katalogButRSA = new JButton();
        katalogButRSA.setText( "...");
        katalogButRSA.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {                
                // This chooser also starts from the RCA field's text, so after an RCA choice it
                // opens at the RCA file's location.
                JFileChooser fc = new JFileChooser(sciezkaRCA.getText());
                int wybor = fc.showOpenDialog(null);
                
                if ( wybor == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null ) {
                    sciezkaRSA.setText( fc.getSelectedFile().getAbsolutePath() );
                }
            }
        } );
        
        katalogButRSA.setPreferredSize( new Dimension( 20, 20 ) );


        JLabel etykietaDwa = new JLabel("Sposób wypłaty wynagrodzeń:");

        
        JLabel naglowek = new JLabel("Proszę wybrać dane, które mają zostać zaimportowane:");

        
        daneAdresowe = new JCheckBox("dane adresowe", false);
        daneAdresowe.setBackground( Settings.getInstance().getBackgroundColor() );
        
        danePieniezne = new JCheckBox("dane pieniężne", true);
        danePieniezne.setBackground( Settings.getInstance().getBackgroundColor() );
        
        daneEtatow = new JCheckBox("etaty", true );
        daneEtatow.setBackground( Settings.getInstance().getBackgroundColor() );
        
        tylkoNiepelnosprawni = new JCheckBox("tylko osoby z stopniem niepełnosprawności", false );
        tylkoNiepelnosprawni.setBackground( Settings.getInstance().getBackgroundColor() );
        
        // Cells are placed by their grid coordinates, not by the order of the calls. The rows are
        // RCA at row 0, RSA at row 1, a blank spacer at row 2, the payment label and radio buttons
        // at rows 6–8, and another spacer at row 9. Rows 3–5 have no components and take no space.
        AppPanel panelMiesiecy = new AppPanel();
        panelMiesiecy.setBackground( Settings.getInstance().getBackgroundColor() );
        panelMiesiecy.getWytyczne().anchor = GridBagConstraints.WEST;
        panelMiesiecy.add( etykietaRCA, panelMiesiecy.getWytyczne(), 0, 0, 1, 1 );
        panelMiesiecy.add( sciezkaRCA, panelMiesiecy.getWytyczne(), 1, 0, 1, 1 );
        // The anchor is shared, mutable state on the constraints object. Each add uses whatever
        // anchor was set last, so the switches between WEST and EAST decide how each group is
        // aligned.
        panelMiesiecy.getWytyczne().anchor = GridBagConstraints.EAST;
        panelMiesiecy.add( katalogButRCA, panelMiesiecy.getWytyczne(), 2, 0, 1, 1 );

        panelMiesiecy.add( new JLabel(" "), panelMiesiecy.getWytyczne(), 0, 2, 2, 1 );

        panelMiesiecy.getWytyczne().anchor = GridBagConstraints.WEST;
        panelMiesiecy.add( etykietaRSA, panelMiesiecy.getWytyczne(), 0, 1, 1, 1 );
        panelMiesiecy.add( sciezkaRSA, panelMiesiecy.getWytyczne(), 1, 1, 1, 1 );
        panelMiesiecy.getWytyczne().anchor = GridBagConstraints.EAST;
        panelMiesiecy.add( katalogButRSA, panelMiesiecy.getWytyczne(), 2, 1, 1, 1 );

        panelMiesiecy.getWytyczne().anchor = GridBagConstraints.WEST;
        panelMiesiecy.add( etykietaDwa, panelMiesiecy.getWytyczne(), 0, 6, 2, 1 );
        panelMiesiecy.add( biezacy, panelMiesiecy.getWytyczne(), 0, 7, 2, 1 );
        panelMiesiecy.add( nastepny, panelMiesiecy.getWytyczne(), 0, 8, 2, 1 );
        panelMiesiecy.add( new JLabel(" "), panelMiesiecy.getWytyczne(), 0, 9, 2, 1 );
        
        panelMiesiecy.setInsets( 1 );
                
        AppPanel panelDanych = new AppPanel();
        panelDanych.setBackground( Settings.getInstance().getBackgroundColor() );
        panelDanych.getWytyczne().anchor = GridBagConstraints.WEST;
        panelDanych.add( naglowek, panelDanych.getWytyczne(), 0, 0, 2, 1 );
        panelDanych.setInsets( 1 );
        panelDanych.add( daneAdresowe, panelDanych.getWytyczne(), 0, 1, 2, 1 );
        panelDanych.add( danePieniezne, panelDanych.getWytyczne(), 0, 2, 2, 1 );
        panelDanych.add( daneEtatow, panelDanych.getWytyczne(), 0, 3, 2, 1 );
        panelDanych.add( tylkoNiepelnosprawni, panelDanych.getWytyczne(), 0, 4, 2, 1 );
        
        getWytyczne().anchor = GridBagConstraints.WEST;
        add( panelMiesiecy, getWytyczne(), 0, 0, 1, 1 );
        add( panelDanych, getWytyczne(), 0, 1, 1, 1 );
    }
    
    /**
     * Metoda, która zwraca ścieżkę do pliku RCA
     * @return ścieżka do pliku RCA
     */
    public String getSciezka() {
        // Returns the raw text with no existence check.
        return ( sciezkaRCA.getText() );
    }

    /**
     * Metoda, która zwraca ścieżkę do pliku RSA
     * @return ścieżka do pliku RSA
     */
    public String getRSASciezka() {
        // The field is labelled optional but starts as "C:\", so callers get "C:\" rather than an
        // empty string when no RSA file was chosen.
        return ( sciezkaRSA.getText() );
    }

    /**
     * Metoda sprawdza, który z przycisków typu radio jest zaznaczony
     *
     * @return    0, jeśli zaznaczyłem opcję płatności w tym miesiącu lub 1 jeśli nastepnym
     */
    public int getMiesiac(){
    	// Both buttons share a group and one starts selected, so 1 always means nastepny is
    	// selected.
    	if ( biezacy.isSelected() )
    		return 0;
    	
    	return 1;
    }

    /**
     * Metoda, która sprawdza czy wybrano import danych adresowych
     * @return true - nastąpi import danych adresowych, false - w przeciwnym wypadku
     */
    public boolean isImportAdresowe() {
        return ( daneAdresowe.isSelected() );
    }
    
    /**
     * Metoda, która sprawdza czy zaznaczona jest opcja importu etatów pracowników
     * @return true - nastąpi import etatów, false - w przeciwnym wypadku
     */
    public boolean isImportEtaty() {
        return ( daneEtatow.isSelected() );
    }
    
    /**
     * Metoda, która sprawdza czy wybrano import danych pieniężnych
     * @return true - nastąpi import danych pieniężnych, false - w przeciwnym wypadku
     */
    public boolean isImportPieniezne() {
        return ( danePieniezne.isSelected() );
    }
    
    /**
     * Metoda, która sprawdza czy import ma nastąpić tylko o osób z stopniem niepełnosprawności
     * @return true - tylko ci, a false- wszyscy pracownicy
     */
    public boolean isTylkoNiepelnosprawni() {
        return ( tylkoNiepelnosprawni.isSelected() );
    }
    
}
