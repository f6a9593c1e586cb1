package pl.calvadex.expert.importer.dao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.logging.MailError;

/**
 * RSA parser
 * reads RSA sections of a KDU file and sums amounts with code 331 per PESEL
 */
public class KDURSAParser {

	private String line;

	private String miesiac;

	private String rok;

	private Object[] subDane;

	private HashMap dane;

	private int miesiacImp;

	/**
	 * Collects, per PESEL, the sum of amounts whose title code is 331. A path that is not a file
	 * leaves the map empty rather than null.
	 */
	public KDURSAParser(String path, int miesiacImp) {

		this.miesiacImp = miesiacImp;

        dane = new HashMap();

		if (new File(path).isFile()) {
			try {
				BufferedReader bufor = new BufferedReader(new InputStreamReader(new FileInputStream(path), Settings.getInstance().getKodowanie()));
				boolean print = false;
				boolean printOkres1 = false;
				boolean printOkres2 = false;

				int subLinia = -1;
				String linia = new String("");
				String liniaOkres = new String("");
				do {
					line = bufor.readLine();

					if (line != null) {

						if (line.indexOf("<DORSA>") != -1) {
							printOkres2 = true;
							liniaOkres = "";
						}
						if (printOkres2) {
							if (line.indexOf("<DORSA>") != -1) {
								liniaOkres += line.substring(line.indexOf("<DORSA>"));
							} else
								liniaOkres += line;
						}

						// koniec okresu (korekta)
						if (line.indexOf("</DORSA>") != -1) {
							printOkres2 = false;
							// Same offsets as the KDU period: chars 9-10 are the month and 11-14
							// the year, with a leading zero dropped.
							if (liniaOkres.substring(9, 15).startsWith("0"))
								miesiac = liniaOkres.substring(10, 11);
							else
								miesiac = liniaOkres.substring(9, 11);
							rok = liniaOkres.substring(11, 15);

						}
						// poczatek sekcji z osoba ubezpieczona

						if (line.indexOf("<DDORSA>") != -1) {
							print = true;
							subLinia = 0;
						}

						// Only the first 27 lines of each section are kept, and all sections are
						// joined into one string.
						if (print && subLinia > -1 && subLinia < 27) {
							linia += line;
							subLinia++;
						}

						if (line.indexOf("</DDORSA>") != -1) {
							print = false;
						}

					}
				} while (line != null);
				bufor.close();

				int index = 0;
				while (linia.indexOf("<DDORSA>", index) != -1) {

                    index = linia.indexOf("<DDORSA>", index);
                    // Each record is a fixed 135-character window from its tag. Tabs are removed
                    // after cutting, so the offsets below count in the tab-free text.
                    String rekord = linia.substring(index, index + 135);

                    rekord = rekord.replaceAll("\t", "");

                    // kod tytulu ubezpieczenia
                    String kod_tyt_sw = rekord.substring(79, 82);

                    // Only code 331 contributes; other records are skipped but still advance the
                    // index.
                    if (kod_tyt_sw.equals("331")) {

                        String pesel = rekord.substring(62, 73);
                        String suma = dane.get(pesel) != null ? dane.get(pesel).toString() : null;
                        // Adds this record's amount to the running total already stored for the
                        // PESEL.
                        dane.put(pesel, sumDoubleStrings(buildDouble(rekord.substring(94, 101)), suma));
                    }

					// Steps past the current tag so the next search finds the following section.
					index += 20;

				}

			} catch (IOException ex) {
                MailError.getInstance().addError(ex, 1005);
			}
		}
	}

    /**
     * Parsuje ciag znakow do double, zwraca sume
     * Jak drugi ciag jest null, zwraca wartosc pierwszego
     * Jak pierwszy ciag nie daje sie sparsowac, zwraca wartosc drugiego ciagu
     * 
     * @param val1 Ciag 1
     * @param val2 Ciag 2
     * @return Ciag znakow reprezentujacy liczbe double, przedstawiajacy sume ciagow 1 i 2
     */
    private String sumDoubleStrings(String val1, String val2) {

        if (val2 == null) {
            return val1;
        }

        // The sum is double's own text, e.g. "12.5" plus "0.5" gives "13.0", not two fixed
        // decimals.
        double val1Double = 0d;

        try {
            val1Double = Double.parseDouble(val1);
        } catch (NumberFormatException ex) {
            // An unparsable amount, such as a blank field, leaves the running total unchanged.
            return val2;
        }

        return String.valueOf(val1Double + Double.parseDouble(val2));
    }

	/**
	 * converts an amount written in hundredths into a decimal string
	 * (point before the last two digits, leading zeros removed)
	 * 
	 * @param s amount as written in the file
	 * @return decimal string
	 */
	private String buildDouble(String s) {
		s = s.trim();
		// Same conversion as in KDUParser: "001234" gives "12.34" and "7" gives "0.07".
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
	 * gets summed amounts keyed by PESEL
	 */
	public HashMap getDane() {
		return dane;
	}

	/**
	 * returns import month, the previous one if odejmij is set
	 * 
	 * @param odejmij
	 */
	private String parseMiesiacImportu(boolean odejmij) {
		if (odejmij) {
			Integer miesiacInt = new Integer(miesiac);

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
			// The year drops by one only when the month wraps from January to December.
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


}
