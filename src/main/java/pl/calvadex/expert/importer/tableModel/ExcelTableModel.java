package pl.calvadex.expert.importer.tableModel;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

import pl.calvadex.expert.importer.dao.ExcelParser;

public class ExcelTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 8120541214184723909L;

	/**
	 * Konstruktor klasy. Wygeneruj tablice na podstawie danych z parsera
	 * pliku Excel
	 */
	public ExcelTableModel( String path, int sheetNo ) {
	
		//Utwórz parser pliku Excel
		// Sheet 0 is read with POI; another sheet only the JXL reader can choose.
		ExcelParser parser = sheetNo == 0 ? new ExcelParser( path ) : new ExcelParser( path, sheetNo );
		this.dane	= parser.getDane();
		this.error	= parser.getError();
		
		//Ustaw pola tabeli
		setColumns();
		// Must run after setColumns, since it iterates over columns.
		setColsMap();
		
	}
		
	
	public int 		getColumnCount() 	{ return 5; }  //Domyœlny model tabeli
	public int 		getRowCount		() 	{ return dane.size(); }

	
	/**
	 * Okreœl typ kolumny na podstawie typu obiektu znajduj¹cego siê w niej
	 */
	public Class	getColumnClass	(int col ) { 
		
		try {
			// The type is taken from row 0 of the given column. A null value there falls back to
			// String.
			return getValueAt(0,col).getClass();
		} catch (NullPointerException e) {
			return String.class;
		}
	
	}
	
	
	//Metoda zwraca nazwy kolmn
	public String getColumnName(int col) {
		
		// Index 0 stays null, so the checkbox column has no header text.
		String[] columns = new String[25];		
			columns[1] = "Nazwisko";
			columns[2] = "Imi\u0119";
			columns[3] = "Pesel";
			columns[4] = "Miesi\u0105c";		
			
		return columns[col];
		
	}
	
	//Metoda uzupełnia nazwy kolumn
	private void setColumns() {
		
		// Slots 43 and 44 stay null. In each data row those positions hold the selection flag and
		// the formatting marker read by getValueAt.
		columnsCast = new String[47];
		
		//Dane ogólne
		columnsCast[0] 	= "Pesel";
		columnsCast[1] 	= "Imi\u01191";
		columnsCast[2] 	= "Imi\u01192";
		columnsCast[3] 	= "Nazwisko";
		columnsCast[4] 	= "NIP";
		
		//Dane do podstawowego umow
		columnsCast[5] 	= "Nr dowodu";
		columnsCast[6] 	= "P\u0142e\u0107";
		columnsCast[7] 	= "Wykszta\u0142cenie";
		columnsCast[8] 	= "Zaw\u00f3d";

		//Adresy
		columnsCast[9]  = "Gmina";
		columnsCast[10] = "Kod pocztowy";
		columnsCast[11] = "Miejscowo\u015b\u0107";
		columnsCast[12] = "Miasto/Wie\u015b";
		columnsCast[13] = "Nr domu";
		columnsCast[14] = "Nr lokalu";
		columnsCast[15] = "Ulica";
		columnsCast[16] = "Poczta";
		columnsCast[17] = "Powiat";
		columnsCast[18] = "Wojew\u00f3dztwo";
		
		//Dane do ewidencji z³0¿onych formularzy
		columnsCast[19] = "Etat";
		columnsCast[20] = "Etat";
		columnsCast[21] = "Etat";
		columnsCast[22] = "Etat";
		columnsCast[23] = "Etat";
		columnsCast[24] = "Etat";
		
		columnsCast[25] = "Zatr. od";
		columnsCast[26] = "Dni";
		columnsCast[27] = "Dni";
		columnsCast[28] = "Dni";
		columnsCast[29] = "Dni";
		columnsCast[30] = "Dni";
		columnsCast[31] = "Dni";
		columnsCast[32] = "Dni";
		columnsCast[33] = "Dni";
		
		columnsCast[34] = "Wyn. osi\u0105g.";
		columnsCast[35] = "Wyn. wyp\u0142.";
		columnsCast[36] = "Podstawa ZUS";
		
		columnsCast[37] = "Sk\u0142. emerytalna";
		columnsCast[38] = "Sk\u0142. rentowa";
		columnsCast[39] = "Sk\u0142. chorobowa";
		columnsCast[40] = "Sk\u0142. wypadkowa";
		columnsCast[41] = "Okres spr.";
		columnsCast[42] = "Chorobowe";
		columnsCast[45] = "Etat";
		columnsCast[46] = "FG\u015aP i F. pracy";
		
		
		// This is the condensed list of 32 names. The six "Etat" slots (19-24) and eight "Dni"
		// slots (26-33) of columnsCast become one entry each, at 19 and 21.
		columns = new String[32];
		
		//Dane ogólne
		columns[0] 	= "Pesel";
		columns[1] 	= "Imi\u01191";
		columns[2] 	= "Imi\u01192";
		columns[3] 	= "Nazwisko";
		columns[4] 	= "NIP";
		
		//Dane do podstawowego umow
		columns[5] 	= "Nr dowodu";
		columns[6] 	= "P\u0142e\u0107";
		columns[7] 	= "Wykszta\u0142cenie";
		columns[8] 	= "Zaw\u00f3d";

		//Adresy
		columns[9]  = "Gmina";
		columns[10] = "Kod pocztowy";
		columns[11] = "Miejscowo\u015b\u0107";
		columns[12] = "Miasto/Wie\u015b";
		columns[13] = "Nr domu";
		columns[14] = "Nr lokalu";
		columns[15] = "Ulica";
		columns[16] = "Poczta";
		columns[17] = "Powiat";
		columns[18] = "Wojew\u00f3dztwo";
		
		//Dane do ewidencji z³0¿onych formularzy
		columns[19] = "Etat";
		
		columns[20] = "Zatr. od";
		columns[21] = "Dni";
		
		columns[22] = "Wyn. osi\u0105g.";
		columns[23] = "Wyn. wyp\u0142.";
		columns[24] = "Podstawa ZUS";
		
		columns[25] = "Sk\u0142. emerytalna";
		columns[26] = "Sk\u0142. rentowa";
		columns[27] = "Sk\u0142. chorobowa";
		columns[28] = "Sk\u0142. wypadkowa";
		columns[29] = "Okres spr.";
		columns[30] = "Chorobowe";
		columns[31] = "FG\u015aP i F. pracy";
		
	} 
	
	//Zwróc modele kolumn
	public String[] getCastColumns() { 
		
		return columnsCast;
	
	}
	
	
	//Zwróc modele kolumn
	public String[] getColumns() { 
		
		return columns;
	
	}
	
	//Metoda zwraca obiekt mapy kolumn
	public HashMap getColsMap() {
		
		return colsMap;
		
	}
	
	//Metoda uzupe³ia mapê kolumn
	private void setColsMap() {
		
		colsMap = new HashMap();		
		
		// Adds one checkbox per name in columns, checked by default. The map is keyed by name, so
		// all 32 names must stay distinct or a later checkbox replaces an earlier one.
		for( int i = 0; i < columns.length; i++ ) {
			
			JCheckBox jch = new JCheckBox("",true);
			
				//Indywidualne ustawienia dla kolumn 0 i 29
				if( i == 0 )
					jch.setEnabled( false );
				if( i == 29 )
					jch.setEnabled( false );

				
				//Ustaw kolor t³a
				jch.setBackground( Color.WHITE );
			
				//Doadj do mapy
				colsMap.put( 	columns[i], jch );
				colsMap.get( columns[i] );
			
		}
		
	}
	

	
	
	/**
	 * Metoda ustawiająca flagę we wszystkich wierszach
	 * 
	 * @param selected
	 */
	
	public void setSelectedAll(boolean selected){
		// Writes the boxed flag into element 43 of every row, then refreshes all views.
		for(int i = 0; i < dane.size(); i++){
			dane.get(i)[43]=selected;
		}
		
		this.fireTableDataChanged();
	}
	
	/**
	 * Metoda ustawiajaca wartosci poszgolnych komorek grida.
	 * 
	 * @param value
	 * @param row
	 * @param col
	 */
	public void setValueAt(Object value, int row, int col) 	{ 
		
		//Edytujemy flagę pracownika
		if( col == 0 ) dane.get(row)[43] = value;
		
	}

	
	
	/***
	 * Uniemożliwiamy edycję komórek w kolumnach innych niż 0 (flaga)  
	 */
	public boolean isCellEditable(int row, int col) {
		
		if( col == 0 ) {
			
			// Rejects rows past the end of the data.
			if( dane.size() <= row )
				return false;
			else
				return true;

			
		}
		else
			return false;
							
	}

	
	/**
	 * Metoda zwraca wartość komórki tabeli.
	 * 
	 * @param rowIndex
	 * @param columnIndex
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		//Kolumna z danymi
		if( columnIndex == 0 )
			return dane.get(rowIndex)[43];
		
		//Nazwisko
		if( columnIndex == 1 ){
			// Element 44 selects the style: "AE" gives bold italic, "A" bold, "E" italic, anything
			// else the raw value. It must not be null, because equals is called on it.
			if( dane.get(rowIndex)[44].equals( new String("AE") ) )
				return "<html><b><i>" + dane.get(rowIndex)[3]  + "</b></i></html>";	
			else if( dane.get(rowIndex)[44].equals( new String("A") ) )
				return "<html><b>" + dane.get(rowIndex)[3]  + "</b></html>";
			else if( dane.get(rowIndex)[44].equals( new String("E") ) )
				return "<html><i>" + dane.get(rowIndex)[3]  + "</i></html>";
			else return dane.get(rowIndex)[3];
			
		}
		
		//Imię
		if( columnIndex == 2 ){
			if( dane.get(rowIndex)[44].equals( new String("AE") ) )
				return "<html><b><i>" + dane.get(rowIndex)[1]  + "</b></i></html>";	
			else if( dane.get(rowIndex)[44].equals( new String("A") ) )
				return "<html><b>" + dane.get(rowIndex)[1]  + "</b></html>";
			else if( dane.get(rowIndex)[44].equals( new String("E") ) )
				return "<html><i>" + dane.get(rowIndex)[1]  + "</i></html>";
			else return dane.get(rowIndex)[1];
			
		}
		
		//Pesel
		if( columnIndex == 3 ) {
			if( dane.get(rowIndex)[44].equals( new String("AE") ) )
				return "<html><b><i>" + dane.get(rowIndex)[0]  + "</b></i></html>";	
			else if( dane.get(rowIndex)[44].equals( new String("A") ) )
				return "<html><b>" + dane.get(rowIndex)[0]  + "</b></html>";
			else if( dane.get(rowIndex)[44].equals( new String("E") ) )
				return "<html><i>" + dane.get(rowIndex)[0]  + "</i></html>";
			else return dane.get(rowIndex)[0];		
		}
		
		//Okres sprawozdawczy
		if( columnIndex == 4 ) return dane.get(rowIndex)[41];

		
		return null;
		
	}
	
	/**
	 * Returns the model's own vector, so changes to it show in the table.
	 */
	public Vector<Object[]> getDane()
	{
		return dane;
	}

	
	/** Dane Tabeli */
	private String[]		columns;
	private String[]		columnsCast;
		
	private Vector<Object[]> 	dane;
	private Vector 			error;
	
	
	/** MAPA kolumn */
	private HashMap colsMap;
	
	public Vector getError() {
		return error;
	}

	
}
