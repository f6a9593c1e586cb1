/*
 * Shows the two-dimensional array that SPDParser reads from the path set in the SPD configuration
 * panel. Column 0 is a per-row selection flag and columns 1 to 4 are read-only data. The file is
 * parsed once, in the constructor, and pomyslnieImp is a counter that callers bump, read and
 * reset.
 */
package pl.calvadex.expert.importer.tableModel;

import javax.swing.table.AbstractTableModel;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.dao.SPDParser;

public class SPDTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -8517790032928691234L;

	public SPDTableModel() {
		super();
		SPDParser parser = new SPDParser(Settings.getInstance().getMainPanel().getPanelKonfiguracjiSPD().getSciezka());
		dane = parser.getDane();
	}

	public int getColumnCount() {
		return 5;
	}

	public int getRowCount() {
		return dane.length;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return dane[rowIndex][columnIndex];		
	}
	
	/**
	 * Row 0's cell class sets each column's renderer, so a Boolean in column 0 shows as a
	 * checkbox; a null cell falls back to String.
	 */
	public Class getColumnClass(int c) {
		try {
		return getValueAt(0, c).getClass();
		} catch( NullPointerException e ) {
		return String.class;
		}
		}

	public String getColumnName(int col) {
		 String value = null;
		 if(col==1) {
			 value = "Pesel";
		 } else if(col==2) {
			 value = "Okres rozliczeniowy";
		 } else if(col==3) {
			 value = "Kwota zg\u0142oszona";
		 } else if(col==4) {
			 value = "Kwota wyliczona";
		 }
		 return value;
		}
	
	public void setSelectedAll(boolean b) {
		  for(int i=0;i<dane.length;i++)
		  {   
	      dane[i][0]= new Boolean(b);
		  }
	   this.fireTableDataChanged();
		}
	
	public void setValueAt(Object value, int row, int col) {
		
		if(col==0) {
			dane[row][0]= value;
		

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
	 * Only column 0 is editable, and only for rows that exist.
	 */
	public boolean isCellEditable(int r, int c)
	{
		if(c == 0) {
		if(dane.length<=r)
			return false;
		else
			return true;
		}
			return false;
	}
	
	
	
	private int pomyslnieImp= 0;

	private Object dane[][];
	
}
