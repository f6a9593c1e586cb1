package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import pl.calvadex.expert.importer.tableModel.ExcelTableModel;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.SpringUtilities;

public class PanelSelekcjiKolumnExcel extends AppPanel {


    private static final long serialVersionUID = 7992207308634472269L;

    private ExcelTableModel etm;
    
    private HashMap hm;
    
    private String[] castCols;

    public void initComponents( String path ) {
        
        // Clears the previous column list, so calling this again with another file replaces it.
        removeAll();
        
        etm = new ExcelTableModel( path, 0 );
        hm = etm.getColsMap();
        
        castCols = etm.getCastColumns();
        
        String[] cols = etm.getColumns();
        
        JPanel mainp = new JPanel();
        mainp.setLayout( new SpringLayout() );
        mainp.setBackground( Color.WHITE );
        
        JPanel mainm = new JPanel();
        mainm.setLayout( new SpringLayout() );
        mainm.setBackground( Color.WHITE );
        
        mainp.add( new JLabel( "Proszę wybrać dane, które mają zostać zaimportowane:" ) );
        mainp.add( mainm );
        
        
        // Assumes cols holds at least hm.size() names. Each name is the key of its control in hm.
        for ( int i = 0; i < hm.size(); i++ ) {
            
            mainm.add( new JLabel( cols[i] ) );
            mainm.add( (Component)hm.get( cols[i] ) );
            
        }
        
        // puste etykiety dopełniające siatkę
        for ( int i = 64 - hm.size(); i > hm.size(); i-- ) {
            
            // Pads mainm to at least the 64 components the 16x4 grid below reads. With n columns
            // it adds 64-2n label pairs when n < 32, so n = 10 adds 44 pairs for 108 components in
            // total.
            mainm.add( new JLabel() );
            mainm.add( new JLabel() );
            
        }
        
        SpringUtilities.makeCompactGrid( mainp, 2, 1, 4, 4, 4, 4 );
        // Each grid row holds two label-and-control pairs.
        SpringUtilities.makeCompactGrid( mainm, 16, 4, 10, 0, 30, 0 );
        
        add( mainp );
        
        setBackground( Color.WHITE );
        
    }

    public HashMap getColsMap() {
        return ( hm );
    }
    
    public String[] getCastCols() {
        return ( castCols );
    }

}
