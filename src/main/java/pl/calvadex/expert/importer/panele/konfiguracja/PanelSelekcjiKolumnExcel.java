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
    
    private HashMap colsMap;
    
    private String[] castCols;

    public void initComponents( String path ) {
        
        // Clears the previous column list, so calling this again with another file replaces it.
        removeAll();
        
        etm = new ExcelTableModel( path, 0 );
        colsMap = etm.getColsMap();
        
        castCols = etm.getCastColumns();
        
        String[] cols = etm.getColumns();
        
        JPanel panelGlowny = new JPanel();
        panelGlowny.setLayout( new SpringLayout() );
        panelGlowny.setBackground( Color.WHITE );
        
        JPanel panelKolumn = new JPanel();
        panelKolumn.setLayout( new SpringLayout() );
        panelKolumn.setBackground( Color.WHITE );
        
        panelGlowny.add( new JLabel( "Proszę wybrać dane, które mają zostać zaimportowane:" ) );
        panelGlowny.add( panelKolumn );
        
        
        // Assumes cols holds at least colsMap.size() names. Each name is the key of its control in
        // colsMap.
        for ( int i = 0; i < colsMap.size(); i++ ) {
            
            panelKolumn.add( new JLabel( cols[i] ) );
            panelKolumn.add( (Component)colsMap.get( cols[i] ) );
            
        }
        
        // puste etykiety dopełniające siatkę
        for ( int i = 64 - colsMap.size(); i > colsMap.size(); i-- ) {
            
            // Pads panelKolumn to at least the 64 components the 16x4 grid below reads. With n columns
            // it adds 64-2n label pairs when n < 32, so n = 10 adds 44 pairs for 108 components in
            // total.
            panelKolumn.add( new JLabel() );
            panelKolumn.add( new JLabel() );
            
        }
        
        SpringUtilities.makeCompactGrid( panelGlowny, 2, 1, 4, 4, 4, 4 );
        // Each grid row holds two label-and-control pairs.
        SpringUtilities.makeCompactGrid( panelKolumn, 16, 4, 10, 0, 30, 0 );
        
        add( panelGlowny );
        
        setBackground( Color.WHITE );
        
    }

    public HashMap getColsMap() {
        return ( colsMap );
    }
    
    public String[] getCastCols() {
        return ( castCols );
    }

}
