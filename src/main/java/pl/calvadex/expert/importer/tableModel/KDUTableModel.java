package pl.calvadex.expert.importer.tableModel;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import pl.calvadex.expert.importer.dao.KDUParser;
import pl.calvadex.expert.importer.dao.KDURSAParser;

public class KDUTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 5945996063217827523L;

	/**
	 * Konstruktor klasy. Wygeneruj tablice na podstawie stworzonego wczeœnie 
	 * parsera
	 */
	public KDUTableModel( String pathRCA, int miesiac, String pathRSA ) {
	
		this.miesiac = miesiac;
	
		//Stwórz parser RSA
		parserRSA = new KDURSAParser( pathRSA, miesiac );
		daneRSA = parserRSA.getDane();
		
		//Ustaw parser na podstawie parsera Kedu
		parser = new KDUParser( pathRCA, miesiac, daneRSA );
		dane = parser.getDane();
		
	}
		
	public int getColumnCount	() 	{ return 5; }  //Domyœlny model tabeli
	public int getRowCount		() 	{ return dane.size(); }
	
	
	//Metoda zwraca wartoœæ komórki tabeli
	public Object getValueAt( int rowIndex, int columnIndex ) {
		
		//Flaga
		if( columnIndex == 0 )
			return ((Object[]) dane.get(rowIndex))[16];
		
		//Nazwisko
		if( columnIndex == 1 ){
			
			// When element 18 is null, the value is shown bold red through pokolorujString.
			// Element 0 must then be non-null, since toString is called on it.
			if(((Object[]) dane.get(rowIndex))[18] != null)
				return ((Object[]) dane.get(rowIndex))[0];
			else 
			{
				String text = ((Object[]) dane.get(rowIndex))[0].toString();
				return pokolorujString(text);
			}
			
		}
		
		//Imię
		if( columnIndex == 2 ){
			if(((Object[]) dane.get(rowIndex))[18] != null)
				return ((Object[]) dane.get(rowIndex))[1];
			else 
			{
				String text = ((Object[]) dane.get(rowIndex))[1].toString();
				return pokolorujString(text);
			}
		}
		
		//Pesel
		if( columnIndex == 3 ){
			if(((Object[]) dane.get(rowIndex))[18] != null)
				return ((Object[]) dane.get(rowIndex))[3];
			else 
			{
				String text = ((Object[]) dane.get(rowIndex))[3].toString();
				return pokolorujString(text);
			}
		}
		
		//Termin wypłaty wynagrodzenia
		if( columnIndex == 4 ) return ((Object[]) dane.get(rowIndex))[17];
		
		return null;
		
	}
	
	private static String pokolorujString(String text)
	{
		String s ="<html><font color=red><b>"+text+"</b></font></html>";
		return s;
	}

	//Okreœlenie typu klsy (trochê koœmiczna implementacja)
	public Class getColumnClass( int col ) { 
	
		// The type comes from row 0. A null cell falls back to String.
		try 				{ return getValueAt(0, col).getClass(); }
		catch ( NullPointerException e ) 	{ return String.class; }
		
	}
	
	//Metoda zwraca nazwy kolmn
	public String getColumnName(int col) {
		
		String value = null;
		
		if( col == 1 ) 		value = "Nazwisko";
		else if( col == 2 )	value = "Imi\u0119";
		else if( col == 3 )	value = "Pesel";
		else if( col == 4 ) 
		{
			// A miesiac of 0 selects the first header text; any other value selects the second.
			if(miesiac == 0)
			{
				value =  "<html><center>Wynagrodzenie wyp\u0142acane<br>do ko\ufffdca miesi\u0105ca</center></html>";
			}else
			{
				value = "<html><center>Wynagrodzenie wyp\u0142acane<br>w nast\ufffdpnym miesi\u0105cu</center></html>";
			}
		}
			
		return value;
		
	}
	
	/**
	 * Metoda ustawiająca flagę we wszystkich wierszach
	 * 
	 * @param selected
	 */
	
	public void setSelectedAll(boolean selected){
		// Writes the boxed flag into element 16 of every row, then refreshes all views.
		for(int i = 0; i < dane.size(); i++){
			((Object[])dane.get(i))[16]=selected;
		}
		fireTableDataChanged();
	}
	
	/**
	 * Metoda ustawiajaca wartosci poszgolnych komorek grida.
	 * 
	 * @param value
	 * @param row
	 * @param col
	 */
	
	public void setValueAt(Object value, int row, int col) 	{ 
		
		//Ustaw flage mowy (edytujemy dane tabeli)
		if( col == 0 ) ((Object[]) dane.get( row )) [16] = value; 
		else {
			
			//Ustawiamy datê wyp³aty
			if( col == 4 ) ((Object[]) dane.get( row )) [17] = value; 
			
		}
		
	}


	/**
	 * Metoda okreœla, czy komórkê można edytować.
	 * 
	 * @param row
	 * @param col
	 */
	
	public boolean isCellEditable(int row, int col) {
			
		//Edytować można flagę i termin wypłaty
		if( (col == 0) || (col == 4) ) {
			
			// Rejects rows past the end of the data.
			if( dane.size() <= row )
				return false;
			else
				return true;
			
		}
		
		return false;
							
	}
	
	/**
	 * Metoda inkrementujaca ilosc pomyslnie importowanych pracownikow.
	 * 
	 */
	
	public void increasePomyslnieImp(){
		// Starts at 0 and only goes back down through setPomyslnieImp.
		pomyslnieImp++;
	}
	
	
	public int getPomyslnieImp(){
		return pomyslnieImp;
	}
	
	/**
	 * Metoda ustawiajaca ilosc pomyslnie importowanych pracownikow.
	 * 
	 * @param value
	 * 
	 */
	public void setPomyslnieImp( int value ){
		pomyslnieImp = value;
	}

	public Vector getDane(){
		return dane;
	}

	public KDUParser getKeduParser()
	{
		return parser;
	}
	
	/** Modele danych tabeli*/
		
	private Vector 			dane;
	private HashMap 		daneRSA;
	private int 			pomyslnieImp = 0;
	private KDUParser		parser;
	private KDURSAParser 	parserRSA;
	private int				miesiac;
	
}
