/*
 * Builds an employee table from two XML files. XML2010RSAParser reads pathRSA first, and its
 * HashMap is passed into XML2010Parser for pathRCA, so the RSA data must exist before the RCA rows
 * are built. Each row is an Object array: slot 16 backs the selection column, slot 17 the
 * pay-timing column, and a null slot 18 turns the name and pesel cells red. pomyslnieImp is a
 * counter that callers bump, read and reset.
 */
package pl.calvadex.expert.importer.tableModel;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import pl.calvadex.expert.importer.dao.XML2010Parser;
import pl.calvadex.expert.importer.dao.XML2010RSAParser;

public class XML2010TableModel extends AbstractTableModel {

	private static final long serialVersionUID = 5945996063217827523L;

	public XML2010TableModel(String pathRCA, int miesiac, String pathRSA) {
		super();
		this.miesiac = miesiac;
		System.out.println("pathRCA = "+pathRCA);
		System.out.println("pathRSA = "+pathRSA);
		parserRSA = new XML2010RSAParser(pathRSA, miesiac);
		daneRSA = parserRSA.getDane();
		parser = new XML2010Parser(pathRCA, miesiac, daneRSA);
		dane = parser.getDane();
	}
	public int getColumnCount() {
		return 5;
	}

	public int getRowCount() {
		return dane.size();
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
	    if(columnIndex==0) {
	    	return ((Object[])dane.get(rowIndex))[16];
	    } else if(columnIndex==1) {
	    	// When slot 18 is null, the text of columns 1 to 3 is wrapped in red bold HTML.
	    	if(((Object[])dane.get(rowIndex))[18]!=null) {
	    	return ((Object[])dane.get(rowIndex))[0];
	    	} else {
	    	return pokolorujString(((Object[])dane.get(rowIndex))[0].toString());
	    	}
	    } else if(columnIndex==2) {
	    	if(((Object[])dane.get(rowIndex))[18]!=null) {
	    	return ((Object[])dane.get(rowIndex))[1];
	    	} else {
	    	return pokolorujString(((Object[])dane.get(rowIndex))[1].toString());	
	    	}
	    } else if(columnIndex==3) {
	    	if(((Object[])dane.get(rowIndex))[18]!=null) {
	    	return ((Object[])dane.get(rowIndex))[3];
	    	} else {
	    	return pokolorujString(((Object[])dane.get(rowIndex))[3].toString());	
	    	}
	    } else if(columnIndex==4) {
	    	return ((Object[])dane.get(rowIndex))[17];     
	     }
			return null; 
		}
	
	private static String pokolorujString(String s) {
		return "<html><font color=red><b>"+s+"</b></font></html>";
	}
	
	/**
	 * Uses row 0's cell class for the whole column; a null cell falls back to String.
	 */
	public Class getColumnClass(int c) {
		try {
			return getValueAt(0, c).getClass();

		} catch (NullPointerException e) {
			return String.class;
		}
	}

	/**
	 * Column 0 gets no title; column 4's title depends on whether miesiac is 0.
	 */
	public String getColumnName(int col) {
		String value = null;
		if (col == 1) {
			value = "Nazwisko";
		} else if (col == 2) {
			value = "Imi\u0119";
		} else if (col == 3) {
			value = "Pesel";
		} else if (col == 4) {
			if(miesiac == 0) {
			value = "<html><center>Wynagrodzenie wyp\u0142acane<br>do ko\u0144ca miesi\u0105ca</center></html>";
			} else {
				value = "<html><center>Wynagrodzenie wyp\u0142acane<br>w nast\u0119pnym miesi\u0105cu</center></html>";	
			}
		}
		return value;
	}
	
	public void setSelectedAll(boolean b) {
	  for(int i=0;i<dane.size();i++)
	  {   
      ((Object[])dane.get(i))[16]=new Boolean(b);
	  }
   this.fireTableDataChanged();
	}

	/**
	 * Only columns 0 and 4 are written, to slots 16 and 17; other columns are ignored.
	 */
	public void setValueAt(Object value, int row, int col) {
	
		if(col==0) {
			((Object[])dane.get(row))[16] = value;
		} else if(col==4){
			((Object[])dane.get(row))[17] = value;
		}
	}
	public void increasePomyslnieImp() {
		pomyslnieImp++;
	}

	public int getPomyslnieImp() {
		return pomyslnieImp;
	}

	public void setPomyslnieImp(int i) {
		pomyslnieImp = i;
	}

	/**
	 * Only the selection and pay-timing columns are editable, and only for rows that exist.
	 */
	public boolean isCellEditable(int r, int c)
	{
		if(c==0 || c==4) {
		if(dane.size()<=r)
			return false;
		else
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns the row Vector itself, so callers share the rows the table shows.
	 */
	public Vector getDane() {
		return dane;
	}
	
	public XML2010Parser getXML2010Parser() {
		return parser;
	}
	
	
	
	
	private int pomyslnieImp = 0;
	
	private int miesiac;
	
	private Vector dane;
	
	private HashMap daneRSA;
	
	private XML2010Parser parser;
		
	private XML2010RSAParser parserRSA;
		
}
