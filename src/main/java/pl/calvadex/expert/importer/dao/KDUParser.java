/*
 * Reads a fixed-column text file line by line, takes a month and year from its period sections,
 * and turns each insured-person section into a row of 21 values kept in dane. Each row is matched
 * by the value at columns 62–73 against the entries held by SodXmlMerger and joined with the value
 * daneRSA holds for the same key. All parsing runs in the constructor. The getters then read dane,
 * miesiac and rok, and miesiacImp together with row slot 17 decides whether a row's month and year
 * are the file's or those of the month before.
 */
package pl.calvadex.expert.importer.dao;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.logging.MailError;

/**
 * KDU parser
 * reads KDU file, associates it with data from SOD objects and stores data
 */
public class KDUParser {

	/**
	 * Last line read; null ends the read loop.
	 */
	private String line;

	/**
	 * Month without a leading zero, e.g. "3" rather than "03", from whichever period section
	 * closes last.
	 */
	private String miesiac;

	/**
	 * Four-character year from the same period section as miesiac.
	 */
	private String rok;

	private Object[] subDane;

	/**
	 * Rows of Object[21]; stays null if the file cannot be opened, because it is assigned after
	 * the reader is created.
	 */
	private Vector dane;

	/**
	 * Zero keeps the file's month for rows whose slot 17 is true; any other value moves them to
	 * the previous month.
	 */
	private int miesiacImp;

	public KDUParser(String path, int miesiacImp, HashMap daneRSA) {

		this.miesiacImp = miesiacImp;

		try {
			BufferedReader bufor = new BufferedReader(new InputStreamReader(new FileInputStream(path), Settings.getInstance().getKodowanie()));
			boolean print = false;
			boolean printOkres1 = false;
			boolean printOkres2 = false;
			dane = new Vector();

			System.out.println("KDUParser");

			// -1 until the first DDORCA tag; then counts the lines taken from the current section,
			// at most 27.
			int subLinia = -1;
			String linia = new String("");
			String liniaOkres = new String("");
			do {
				line = bufor.readLine();

				if (line != null) {

					// okresla poczatek okresu (regular)
					if (line.indexOf("<DADRA>") != -1) {
						printOkres1 = true;
					}

					if (printOkres1) {
						if (line.indexOf("<DADRA>") != -1) {
							// Text before the tag is dropped, so after the 7-character tag the
							// month sits at positions 9–10 and the year at 11–14.
							liniaOkres += line.substring(line.indexOf("<DADRA>"));
						} else
							liniaOkres += line;
					}

					// koniec okresu (regular)
					if (line.indexOf("</DADRA>") != -1) {
						printOkres1 = false;
						// A leading zero selects one digit: "03" gives "3", while "11" is kept
						// whole.
						if (liniaOkres.substring(9, 15).startsWith("0"))
							miesiac = liniaOkres.substring(10, 11);
						else
							miesiac = liniaOkres.substring(9, 11);
						rok = liniaOkres.substring(11, 15);

					}

					// poczatek okresu (korekta)
					if (line.indexOf("<DORCA>") != -1) {
						printOkres2 = true;
						// Clearing the buffer makes the offsets below count from this tag.
						liniaOkres = "";
					}
					if (printOkres2) {
						if (line.indexOf("<DORCA>") != -1) {
							liniaOkres += line.substring(line.indexOf("<DORCA>"));
						} else
							liniaOkres += line;
					}

					// koniec okresu (korekta)
					if (line.indexOf("</DORCA>") != -1) {
						printOkres2 = false;
						if (liniaOkres.substring(9, 15).startsWith("0"))
							miesiac = liniaOkres.substring(10, 11);
						else
							miesiac = liniaOkres.substring(9, 11);
						rok = liniaOkres.substring(11, 15);

					}
					// poczatek sekcji z osoba ubezpieczona
					if (line.indexOf("<DDORCA>") != -1) {
						print = true;
						subLinia = 0;
					}

					if (print && subLinia > -1 && subLinia < 27) {
						// Lines are joined without separators, so records are later located by tag
						// and cut by fixed length.
						linia += line;
						subLinia++;
					}

					if (line.indexOf("</DDORCA>") != -1) {
						print = false;
					}

				}
			} while (line != null);
			bufor.close();

			int index = 0;
			// Each record needs 175 characters from its tag, or substring throws; index += 20
			// moves the search past the current tag so the loop advances.
			while (linia.indexOf("<DDORCA>", index) != -1) {

				index = linia.indexOf("<DDORCA>", index);
				String rekord = linia.substring(index, index + 175);

				// Tabs are removed after slicing, so the columns below refer to the tab-free text.
				rekord = rekord.replaceAll("\t", "");

				System.out.println(rekord.length());
				index += 20;

				subDane = new Object[21];
				// First character kept as written, the rest lowercased with spaces removed.
				subDane[0] = (rekord.substring(8, 39).substring(0, 1) + rekord.substring(8, 39).substring(1).toLowerCase().replaceAll(" ", ""));
				subDane[1] = (rekord.substring(39, 61).substring(0, 1) + rekord.substring(39, 61).substring(1).toLowerCase().replaceAll(" ", ""));
				subDane[2] = (rekord.substring(61, 62));
				subDane[3] = (rekord.substring(62, 73));

				// porownuje pesel osoby ubezp. KDU z peselami osob z XML SOD
				for (int z = 0; z < SodXmlMerger.getInstance().getDane().size(); z++) {
					try {
						if (SodXmlMerger.getInstance().getImportType()) {
							// Slot 18 gets the index of the first SOD entry with the same PESEL;
							// the null check stops later duplicates from overwriting it.
							// getImportType decides whether entries are read as SodXMLParser or
							// SodHTMLParser.
							if (((SodXMLParser) SodXmlMerger.getInstance().getDane().get(z)).getValue("pesel").toString().equals(rekord.substring(62, 73)) && subDane[18] == null)
								subDane[18] = new Integer(z);

						} else {
							if (((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(z)).getPesel().equals(rekord.substring(62, 73)) && subDane[18] == null)
								subDane[18] = new Integer(z);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				subDane[4] = (rekord.substring(73, 79));
				subDane[19] = ("");

				// Slot 19 is the ratio of the two three-digit numbers in columns 80–86, e.g.
				// "001002" gives 1/2 = "0.5"; a number that fails to parse stays 1.
				if ( rekord.substring(80,86) != null && 
						(rekord.substring(80, 86).length() > 5) && 
						!(rekord.substring(80, 86).trim().equals("")) && 
						!(rekord.substring(80, 86).substring(0,3).trim().equals("")) && 
						!(rekord.substring(80, 86).substring(3,6).trim().equals("")) ) {
					
					float licznik = 1, mianownik = 1;
					try {
						licznik = new Float(rekord.substring(80, 86).substring(0, 3)).floatValue();
						mianownik = new Float(rekord.substring(80, 86).substring(3, 6)).floatValue();
					} catch ( Exception e ) {
						
					}
					Double wynik = new Double((licznik / mianownik));
					subDane[19] = (wynik.toString().replace(',', '.'));
				}
				
				subDane[5] = (buildDouble(rekord.substring(86, 94)));
				subDane[6] = (buildDouble(rekord.substring(102, 110)));
				subDane[7] = (buildDouble(rekord.substring(110, 117)));
				subDane[8] = (buildDouble(rekord.substring(117, 124)));
				subDane[9] = (buildDouble(rekord.substring(124, 131)));
				subDane[10] = (buildDouble(rekord.substring(131, 138)));
				subDane[11] = (buildDouble(rekord.substring(138, 145)));
				subDane[12] = (buildDouble(rekord.substring(145, 152)));
				subDane[13] = (buildDouble(rekord.substring(152, 159)));
				subDane[14] = (buildDouble(rekord.substring(159, 166)));
				subDane[15] = (buildDouble(rekord.substring(166, 172)));

				System.out.println("laczna kwota skladek: " + subDane[15]);

				if (subDane[18] != null)
					subDane[16] = new Boolean(true);
				else
					subDane[16] = new Boolean(false);

				// Always true here, so the month and year getters depend only on miesiacImp.
				subDane[17] = new Boolean(true);
				
				// Empty string when daneRSA has no entry for this PESEL.
				String chorobowe = (daneRSA.get(subDane[3]) == null ? "" : daneRSA.get(subDane[3]).toString()); 
				subDane[20] = chorobowe;
				
				dane.add(subDane);
			}

			System.out.println("ROK KEDU:" + rok);
			System.out.println("MIESIAC KEDU: " + miesiac);

		} catch (IOException ex) {
		    MailError.getInstance().addError(ex, 1005);
		}
	}

	/**
	 * converts an amount written in hundredths into a decimal string
	 * (point before the last two digits, leading zeros removed)
	 * 
	 * @param s amount as written in the file
	 * @return decimal string
	 */
	private String buildDouble(String s) {
		// Examples: "001234" becomes "0012.34", then "12.34"; "000012" becomes "0000.12", then
		// "0.12", because the loop stops before the point; "5" becomes "0.05"; "" is returned
		// unchanged.
		s = s.trim();
		if (s.length() > 2) {
			s = s.substring(0, s.length() - 2) + "." + s.substring(s.length() - 2);
			while ((s.substring(0, 1)).equals(new String("0"))) {
				if (!(s.substring(1, 2)).equals(new String(".")))
					s = s.substring(1);
				else
					break;
			}
		}
		if (s.length() == 2)
			s = "0." + s;
		if (s.length() == 1)
			s = "0.0" + s;
		return s;
	}

	/**
	 * gets employee data
	 */
	public Vector getDane() {
		return dane;
	}

	/**
	 * gets import month for the given row
	 * 
	 * @param r row index
	 */
	public String getMiesiacImportu(int r) {
		// With slot 17 true, zero returns the file's month and any other value returns the
		// previous month.
		if (miesiacImp == 0) {
			if (((Object[]) dane.get(r))[17].equals(new Boolean(true)))
				return parseMiesiacImportu(false);
			else
				return parseMiesiacImportu(true);
		} else {
			if (((Object[]) dane.get(r))[17].equals(new Boolean(true)))
				return parseMiesiacImportu(true);
			else
				return parseMiesiacImportu(false);
		}

	}

	/**
	 * returns import month, the previous one if odejmij is set
	 */
	private String parseMiesiacImportu(boolean odejmij) {
		if (odejmij) {
			Integer miesiacInt = new Integer(miesiac);

			// January wraps to "12"; otherwise e.g. "7" gives "6".
			if (miesiacInt.intValue() == 1)
				miesiacInt = new Integer(12);
			else
				miesiacInt = new Integer(miesiacInt.intValue() - 1);

			return miesiacInt.toString();
		}
		return miesiac;
	}

	/**
	 * returns import year, the previous one if odejmij is set and the month wraps to December
	 * 
	 * @param odejmij
	 */
	private String parseRokImportu(boolean odejmij) {
		if (odejmij) {
			// The year drops by one only when the previous month is 12, that is when the file's
			// month is 1.
			if (parseMiesiacImportu(odejmij).equals(new String("12"))) {
				Integer rokInt = new Integer(rok);
				rokInt = new Integer(rokInt.intValue() - 1);
				return rokInt.toString();
			}
		} else {
			return rok;
		}
		return rok;
	}

	/**
	 * gets real import year
	 */
	public String getRealRokImportu() {
		// Values from the file, unaffected by miesiacImp.
		return rok;
	}

	/**
	 * gets real import month
	 */
	public String getRealMiesiacImportu() {
		return miesiac;
	}

	/**
	 * gets import year for the given row
	 * 
	 * @param r row index
	 */
	public String getRokImportu(int r) {

		if (miesiacImp == 0) {
			if (((Object[]) dane.get(r))[17].equals(new Boolean(true)))
				return parseRokImportu(false);
			else
				return parseRokImportu(true);
		} else {
			if (((Object[]) dane.get(r))[17].equals(new Boolean(true)))
				return parseRokImportu(true);
			else
				return parseRokImportu(false);
		}

	}

}
