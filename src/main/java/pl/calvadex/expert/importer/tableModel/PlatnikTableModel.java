/*
 * Builds a Swing table of employees from a query result for one work period, disability filter and
 * regon. refresh runs the query through Query2PlatnikODBC, and getDane copies each result row into
 * a 22-slot Object array kept in dane. The table methods read those slots: slot 13 backs the
 * checkbox column and slot 14 the pay-timing column. Slot 15 is set when the row's identifier
 * matches an entry in SodXmlMerger's data, and it decides whether names and codes show plainly or
 * in red. getMiesiacImportu and getRokImportu combine slot 14 with miesiac and okresPracy to give
 * each row's import month and year.
 */
package pl.calvadex.expert.importer.tableModel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.dao.Query2PlatnikODBC;
import pl.calvadex.expert.importer.dao.SodHTMLParser;
import pl.calvadex.expert.importer.dao.SodXMLParser;
import pl.calvadex.expert.importer.dao.SodXmlMerger;

public class PlatnikTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -8643624377781236266L;
	/**
	 * The fields are assigned before refresh because the query reads okresPracy and regon.
	 */
	public PlatnikTableModel(String okresPracy, boolean niepelnosprawni, String regon,
			int miesiac) {
		super();
		this.miesiac = miesiac;
		this.regon = regon;
		this.okresPracy = okresPracy;
		refresh(niepelnosprawni);
	}
	
	/**
	 * Replaces the whole row set, so selections and pay-timing edits made in the table do not
	 * survive a refresh.
	 */
	public void refresh(boolean niepelnosprawni) {
		rs = Query2PlatnikODBC.getDane(okresPracy, niepelnosprawni, regon);
		getDane();
		
		// Fired after dane and wiersze are rebuilt so the table re-reads the row count and every
		// cell.
		fireTableDataChanged();
		
		
		Settings.getInstance().getMainPanel().getPanelGlowny().revalidate();
		Settings.getInstance().getMainPanel().getPanelGlowny().repaint();
		Settings.getInstance().getMainPanel().repaint(); 
		
	}
	
	/**
	 * Help-desk mode reports three extra columns, for which getValueAt and getColumnName return
	 * null.
	 */
	public int getColumnCount()
	{
		if(Settings.getInstance().getHelpDesk()) {
			return 9;
		} else {
		return 6;
		}
	}
	
	public int getRowCount()
	{
		return wiersze;
	}
	
	public Object getValueAt(int row, int col)
	{
    // Column 0 is the Boolean selection flag in slot 13, so the table shows it as a checkbox.
    if(col==0) {
    	return ((Object[])dane.get(row))[13];
    } else if(col==1) {
    	// A null slot 15 means no SodXmlMerger entry matched this row's identifier, and such text
    	// is wrapped in red bold HTML.
    	if(((Object[])dane.get(row))[15]!=null) {
    	return ((Object[])dane.get(row))[1];
    	} else {
    	return pokolorujString(((Object[])dane.get(row))[1].toString());
    	}
    } else if(col==2) {
    	if(((Object[])dane.get(row))[15]!=null) {
    	return ((Object[])dane.get(row))[2];
    	} else {
    	return pokolorujString(((Object[])dane.get(row))[2].toString());	
    	}
    } else if(col==3) {
    	if(((Object[])dane.get(row))[15]!=null) {
    	return ((Object[])dane.get(row))[0];
    	} else {
    	return pokolorujString(((Object[])dane.get(row))[0].toString());	
    	}
    } else if(col==4) {
    	// Slot 3 holds the disability degree code as text; codes 1, 2, 3 and 0 map to fixed
    	// labels, and any other code falls through to return null.
    	if(((Object[])dane.get(row))[3].equals(new String("1"))) {
    		if(((Object[])dane.get(row))[15]!=null) {
    	return "Lekki";
    		} else {
    	return pokolorujString(new String("Lekki"));
    		}
    	} else if(((Object[])dane.get(row))[3].equals(new String("2"))) {
    		if(((Object[])dane.get(row))[15]!=null) {
        	return "Umiarkowany";
        		} else {
        	return pokolorujString(new String("Umiarkowany"));
        		}
    	} else if(((Object[])dane.get(row))[3].equals(new String("3"))) {
    		if(((Object[])dane.get(row))[15]!=null) {
        	return "Znaczny";
        		} else {
        	return pokolorujString(new String("Znaczny"));
        		}
    	} else if(((Object[])dane.get(row))[3].equals(new String("0"))) {
    		if(((Object[])dane.get(row))[15]!=null) {
        	return "Asystent pe\u0142nosp.";
        		} else {
        	return pokolorujString(new String("Asystent pe\u0142nosp."));
        		}
    	}
     } else if(col==5) {
				return ((Object[])dane.get(row))[14];     
     }
		return null; 
	}
	
	/**
	 * Reads rs forward to its end, so it relies on refresh supplying a new result set each time.
	 */
	private void getDane() {
		
		dane = new Vector();

		try {
			while (rs.next())
			{
				String temp = "";
				Object[] pracownik = new Object[22];
				temp = rs.getString("nazwisko");
				pracownik[1] = temp;
				temp = rs.getString("imiepierw");
				pracownik[2] = temp;
			temp = rs.getString("nip");
			pracownik[4] = temp;
			// temp still holds the nip here; if the import type is neither 3 nor 1 it is never
			// reassigned, so for import type 2 slot 0 holds the nip.
			if (Settings.getInstance().getImportType() == 3) {
				temp = rs.getString("III_A_4_IDENTYFIK");
			}
					
			if (Settings.getInstance().getImportType() == 1) {
				temp = rs.getString("pesel");
			}
			pracownik[0] = temp;
			// Platnik version 1 and other versions read differently named columns into the same
			// slots 5, 7, 6 and 9.
			if (Settings.getInstance().getPlatnikVersion() == 1) {
				temp = rs.getString("III_b_7_KWSKLEU_R");
			} else {
				temp = rs.getString("III_B_7_KWSKLEU_R_N");
					}
					pracownik[5] = temp;
					if (Settings.getInstance().getPlatnikVersion() == 1) {
						temp = rs.getString("III_b_9_kwsklch_r");
					} else {
						temp = rs.getString("III_b_9_kwsklchu_r_n");
					}
					pracownik[7] = temp;
					if (Settings.getInstance().getPlatnikVersion() == 1) {
						temp = rs.getString("III_B_12_KWSKLRP_R");
					} else {
						temp = rs.getString("III_B_12_KWSKLRP_R_N");
					}
					pracownik[6] = temp;
					if (Settings.getInstance().getPlatnikVersion() == 1) {
						temp = rs.getString("III_b_13_KWSKLWYP");
					} else {
						temp = rs.getString("III_B_14_KWSKLWYP_R");
					}
					pracownik[9] = temp;
					temp = rs.getString("iii_b_10_kwsklzdr");
					pracownik[8] = temp;
					pracownik[10] = "X";
					temp = rs.getString("iii_b_4_podwymer");
					pracownik[11] = temp;
					temp = rs.getString("iii_b_1_3stniep");
					pracownik[3] = temp;
					temp = rs.getString("iii_b_1_1kodtytub");
					pracownik[17] = temp;
					// A missing value counts as 0.0, so when both are missing l / m is 0/0, which
					// is NaN and is stored as "0.0"; l = 1 and m = 2 give "0.5" in slot 16.
					double l = rs.getString("III_B_3_1WYMCZPRL") != null ? Double.valueOf(
							rs.getString("III_B_3_1WYMCZPRL")).doubleValue()
							: 0.0;
					double m = rs.getString("III_B_3_2WYMCZPRM") != null ? Double.valueOf(
							rs.getString("III_B_3_2WYMCZPRM")).doubleValue()
							: 0.0;

					pracownik[16] = new String(((new Double(l / m)).isNaN()) ? "0.0" : (new Double(l / m)).toString());
					// Every new row starts with slot 14 true; getMiesiacImportu shows how this
					// flag moves the import month.
					pracownik[14] = new Boolean(true);
					// Compares every SodXmlMerger entry's pesel with slot 0 and keeps the last
					// matching index in slot 15; an exception from one entry is printed and the
					// scan goes on.
					for (int z = 0; z < SodXmlMerger.getInstance().getDane().size(); z++)
					try
					{
						if (SodXmlMerger.getInstance().getImportType()) {
							if (((SodXMLParser) SodXmlMerger.getInstance().getDane().get(z)).getValue("pesel").toString().equals(
									pracownik[0]))
								pracownik[15] = new Integer(z);
							
						} else {
							if (((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(z)).getPesel().equals(
								pracownik[0]))
								pracownik[15] = new Integer(z);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
						// Matched rows start selected and unmatched rows start cleared.
						if(pracownik[15]!=null)
						pracownik[13] = new Boolean(true);
						else
						pracownik[13] = new Boolean(false);
						// the insured person's amounts are columns of version 0 only
						if (Settings.getInstance().getPlatnikVersion() == 0) {
						temp = rs.getString("III_B_7_KWSKLEU_R_N");
						pracownik[18] = temp;
						temp = rs.getString("III_B_8_KWSKLRU_R_N");
						pracownik[19] = temp;
						temp = rs.getString("III_C_4_KWSKLZU_R");
						pracownik[20] = temp;
						temp = rs.getString("III_B_9_KWSKLCHU_R_N");
						pracownik[21] = temp;
						}
						dane.add(pracownik);
			}
					} catch (SQLException e)
				{
					e.printStackTrace();
			}
		// The row count is taken after the read, so a read that fails partway shows the rows it got.
		wiersze = dane.size();
		System.out.println("Liczba kontrolna: " + wiersze);

		}
	
	private static String pokolorujString(String s)
	{
		return "<html><font color=red><b>"+s+"</b></font></html>";
	}
	
	/**
	 * Column 0 has no title; column 5's title depends on whether miesiac is 0.
	 */
	public String getColumnName(int col) {
		 String value = null;
		 if(col==1) {
			 value = "Nazwisko";
		 } else if(col==2) {
			 value = "Imi\u0119";
		 } else if(col==3) {
			 value = "Pesel";
		 } else if(col==4) {
			 value = "<html><center>Stopie\u0144<br>niepe\u0142nosprawno\u015bci</center></html>";
		 } else if(col==5) {
			 if(miesiac == 0) {
			 value = "<html><center>Wynagrodzenie wyp\u0142acane<br>do ko\u0144ca miesi\u0105ca</center></html>";
			 } else {
			 value = "<html><center>Wynagrodzenie wyp\u0142acane<br>w nast\u0119pnym miesi\u0105cu</center></html>";
			 }
		 }
		 return value;
		}

		/**
		 * Row 0's cell class picks the renderer for the whole column, so column 0's Boolean
		 * becomes a checkbox; a null cell, such as an unknown degree code, falls back to String.
		 */
		public Class getColumnClass(int c) {
			try {
			return getValueAt(0, c).getClass();
			} catch( NullPointerException e ) {
			return String.class;
			}
			}
 
	/**
	 * Overwrites slot 13 in every row, then fires a full data change so every checkbox redraws.
	 */
	public void setSelectedAll(boolean b) {
	  for(int i=0;i<dane.size();i++)
	  {   
      ((Object[])dane.get(i))[13]=new Boolean(b);
	  }
   this.fireTableDataChanged();
	}


	/**
	 * Only column 0 (slot 13) and column 5 (slot 14) are written; other columns are ignored.
	 */
	public void setValueAt(Object value, int row, int col) {
	
		if(col==0) {
			((Object[])dane.get(row))[13] = value;
		} else if(col==5){
			((Object[])dane.get(row))[14] = value;
		}
	}

	/**
	 * Rows past the end of dane are never editable.
	 */
	public boolean isCellEditable(int r, int c)
	{
		if(c==0 || c==5) {
		if(dane.size()<=r)
			return false;
		else
			return true;
		} else {
			return false;
		}
		
	}	
	
	/**
	 * Returns the Vector itself, so callers see and change the same rows the table shows.
	 */
	public Vector getData() {
		return dane;
	}
	
	/**
	 * With miesiac 0, a true slot 14 keeps the work month and false moves it back one; with any
	 * other miesiac the meaning is reversed, so "052011" gives "5" or "4".
	 */
	public String getMiesiacImportu(int r) {
		if(miesiac == 0) {
			if(((Object[])dane.get(r))[14].equals(new Boolean(true)))
			return parseMiesiacImportu(false);
			else
			return parseMiesiacImportu(true);
		} else {
			if(((Object[])dane.get(r))[14].equals(new Boolean(true)))
				return parseMiesiacImportu(true);
				else
				return parseMiesiacImportu(false);
		}
	}

	
	/**
	 * okresPracy is read as two month digits followed by the year, with a leading zero dropped, so
	 * "012011" gives "1" and subtracting wraps it to "12".
	 */
	private String parseMiesiacImportu(boolean odejmij) {
			String miesiac="";
			if(okresPracy.startsWith("0"))
			miesiac = okresPracy.substring(1, 2);
			else
			miesiac = okresPracy.substring(0, 2);
			if(odejmij) {
				Integer t = new Integer(miesiac);
				if(t.intValue() == 1) {
				t = new Integer(12);
				} else {
				t = new Integer(t.intValue() - 1);
				}

				return t.toString();
				} else {
				
				return miesiac;
				}
		
	}

	/**
	 * The year drops by one only when subtracting wrapped the month to 12, so with odejmij
	 * "012011" gives "2010" while "052011" gives "2011".
	 */
	private String parseRokImportu(boolean odejmij) {
		
		if(odejmij) 
		if(parseMiesiacImportu(odejmij).equals(new String("12"))) {
		Integer t = new Integer(okresPracy.substring(2));
		t = new Integer(t.intValue() - 1);

	return t.toString();
		} else {
			return okresPracy.substring(2);
		} else {
			return okresPracy.substring(2);
		}
	}

	/**
	 * Chooses odejmij exactly as getMiesiacImportu does, so a row's month and year agree.
	 */
	public String getRokImportu(int r) {
				
		if(miesiac == 0) {
			if(((Object[])dane.get(r))[14].equals(new Boolean(true)))
				return parseRokImportu(false);
			else
				return parseRokImportu(true);
			
		} else {
			if(((Object[])dane.get(r))[14].equals(new Boolean(true)))
				return parseRokImportu(true);
			else
				return parseRokImportu(false);
		}
		
	}


	/**
	 * One Object[22] per employee, filled by getDane; slots 13 and 14 change through table edits.
	 */
	private Vector dane;
	private String regon;
	
	
	private ResultSet rs;
	private String okresPracy;
	
	private int wiersze;
	
	/**
	 * Zero or non-zero; it selects the pay-timing header and how slot 14 shifts the import month.
	 */
	private int miesiac;
}
