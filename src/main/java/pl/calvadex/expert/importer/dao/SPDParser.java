/*
 * Reads a file of settlement components twice in the configured encoding. The first pass counts
 * lines containing PESEL to size the table. The second pass fills one row per record with Boolean
 * true, PESEL, period, reported amount and computed amount. An IOException is logged as 1004,
 * leaving dane null or partly filled.
 */
package pl.calvadex.expert.importer.dao;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.logging.MailError;

/**
 * Klasa zajmuje siê parsowaniem plików ze sk³adnikami rozliczeniowymi
 */
public class SPDParser {
  private String wyliczona;
  private String zgloszona;
  private String okres;
  private String pesel;
  /**
   * Each row is [Boolean true, PESEL, period, KWOTA_ZG value, KWOTA_WY value].
   */
  private Object[][] dane;

  public SPDParser (String sciezka) {
  	int wiersze = 0;
  	BufferedReader buforLiczenia;
  	BufferedReader bufor;

  	try {

  		buforLiczenia = new BufferedReader(new InputStreamReader(
  					new FileInputStream(sciezka), Settings.getInstance().getKodowanie()));
  		bufor = new BufferedReader(new InputStreamReader(
  					new FileInputStream(sciezka), Settings.getInstance().getKodowanie()));

  		String line;

  		// policzenie ile linii z PESEL zawiera dokument, aby uniknac dynamicznego
  		// tworzenia tabeli
  		do {

  			line = buforLiczenia.readLine();

  			if (line != null) {

  				if (Settings.getInstance().getDebug()) {
  					System.out.println(line);
  				}

  				if (line.indexOf ("PESEL") != -1) wiersze++;
  			}

  		} while (line != null);
  		buforLiczenia.close();

  		// zaalokowanie tabeli
  		dane = new Object[wiersze][5];

      int i = 0;
      do {

      	// odczytanie lini
        line = bufor.readLine();

        if (line != null) {

        	if (line.indexOf ("PESEL") != -1) {
        		// Takes the 11 characters from 7 to 17 past where PESEL starts. A shorter line
        		// throws StringIndexOutOfBoundsException, which escapes the constructor because
        		// only IOException is caught.
        		pesel = line.substring(line.indexOf ("PESEL")+7 , line.indexOf ("PESEL")+18);
        		dane[i][0] = new Boolean (true);
        		dane[i][1] = pesel;
        	}
        	if (line.indexOf ("OKRES") != -1) {
        		// Takes the 7 characters from 7 to 13 past where OKRES starts.
        		okres = line.substring(line.indexOf ("OKRES")+7 , line.indexOf ("OKRES")+14);
        		dane[i][2] = okres;
        	}
        	if (line.indexOf ("KWOTA_ZG") != -1) {
        		// Reads from 17 past the key up to the next ']' after it; with no ']' the end
        		// index is -1 and substring throws.
        		zgloszona = line.substring(line.indexOf ("KWOTA_ZG")+17 , line.indexOf ("]", line.indexOf ("KWOTA_ZG")));
        		dane[i][3] = zgloszona;
        	}
        	if (line.indexOf ("KWOTA_WY") != -1) {
        		wyliczona = line.substring(line.indexOf ("KWOTA_WY")+17 , line.indexOf("]", line.indexOf ("KWOTA_WY")));
        		dane[i][4] = wyliczona;
        		// Only a KWOTA_WY line moves to the next row. Any extra KWOTA_WY lines beyond the
        		// PESEL count overflow the array.
        		i++;
        	}
        }

      } while (line != null);
      bufor.close();
  	} catch (IOException ex) {
  		MailError.getInstance().addError(ex, 1004);
    }
  }

  public Object[][] getDane() {
    return dane;
  }
}
