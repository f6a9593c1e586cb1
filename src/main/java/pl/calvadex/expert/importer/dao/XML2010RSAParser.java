/*
 * Reads a ZUSRSA XML file into a map from PESEL to the summed p6 values, as strings, of the III
 * sections whose third p2 is 331. The constructor does all the work. A path that isn't a file, or
 * a document without ZUSRSA, leaves the map empty. Any other failure is passed to MailError with
 * code 1005 and keeps the sums made so far.
 */
package pl.calvadex.expert.importer.dao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.logging.MailError;

public class XML2010RSAParser {
	private int miesiacImp;
	private Object[] subDane;
	private String line;

	private String miesiac;
	private String rok;

	/**
	 * Keys are PESEL texts from the first p4; for one PESEL, values 120.50 and then 30.25 give
	 * 150.75.
	 */
	private HashMap dane;

	/**
	 * 
	 * Parsowanie RSY
	 * 
	 * @param path
	 * @param miesiacImp
	 *            (0) brudny / (1) czysty
	 */
	
	public XML2010RSAParser(String path, int miesiacImp) {
		this.miesiacImp = miesiacImp;

		this.dane = new HashMap();
		File f = new File(path);
        // A path that isn't a regular file leaves dane empty and reports no error.
        if ( f.isFile()) {
    		try {
    			// Opening the reader fails into the catch when the file can't be opened or the
    			// configured encoding name is unsupported.
    			BufferedReader in = new BufferedReader( new InputStreamReader(
    					new FileInputStream(path), Settings.getInstance()
    							.getKodowanie()));

    			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
    					.newInstance();
    			// Bez wczytywania zewnetrznych encji i DTD
    			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    			DocumentBuilder docBuilder = docBuilderFactory
    					.newDocumentBuilder();
    			Document doc = docBuilder.parse(new File(path));
    			in.close();

    			// Normalize text representation
    			doc.getDocumentElement().normalize();

    			NodeList listOfPersons = doc.getElementsByTagName("ZUSRSA");

    			Element firstPersonsNode = (Element) listOfPersons.item(0);

    			// Jeśli nie ma chorobowego - nic nie importuj
    			if ((Element) listOfPersons.item(0) == null) {
    				return;
    			}

    			listOfPersons = firstPersonsNode.getElementsByTagName("III");

    			// odczytywanie wszystkich wezlów
    			for (int s = 0; s < listOfPersons.getLength(); s++) {

    				Node personNode = listOfPersons.item(s);
    				if (personNode.getNodeType() == Node.ELEMENT_NODE) {

    					Element personElement = (Element) personNode;

    					// -------
    					NodeList elementList = personElement
    							.getElementsByTagName("p2");
    					// Each III must have a third p2 and a first p4 with text; otherwise a
    					// NullPointerException ends the whole loop through the catch. A missing p6
    					// counts as 0.00.
    					Element element = (Element) elementList.item(2);
    					NodeList textList = element.getChildNodes();
    					String kod_tyt_sw = textList.item(0)
    							.getNodeValue().trim();

    					elementList = personElement
    							.getElementsByTagName("p4");
    					element = (Element) elementList.item(0);
    					textList = element.getChildNodes();
    					String pesel = textList.item(0).getNodeValue()
    							.trim();

    					elementList = personElement
    							.getElementsByTagName("p6");
    					element = (Element) elementList.item(0);
    					String kwota = "0.00";

    					if (element != null) {
    						textList = element.getChildNodes();
    						kwota = textList.item(0).getNodeValue()
    								.trim();
    					}

    					System.out.println("Pesel: " + pesel + " kod_tyt_sw: "
    							+ kod_tyt_sw + ", kwota: " + kwota);

    					// sumowanie kwot dla kodu 331 wedlug PESEL
    					if (kod_tyt_sw.equals("331")) {
    						// The first value for a PESEL is stored as read; later ones are added
    						// as doubles.
    						String suma = dane.get(pesel) != null ? dane.get(pesel).toString() : null;
    						dane.put(pesel, sumDoubleStrings(kwota, suma));
    					}

    				}
    			}

    		} catch (Exception ex) {
    			MailError.getInstance().addError(ex, 1005);
    		}
        }
	}

	/**
	 * A null val2 returns val1 unparsed, and an unparsable val1 returns val2, so the running sum
	 * is kept. An unparsable val2 throws NumberFormatException to the caller. For example, 30.25
	 * and 120.50 give 150.75.
	 */
	private String sumDoubleStrings(String val1, String val2) {
		if(val2 == null) {
			return val1;
		}
		double val1Double = 0;
		try{					
			val1Double = Double.parseDouble(val1);
		} catch(NumberFormatException ex) {
			// Cos tu nie tak zwroc wartosc drugiego parametru
			return val2;
		}
		
		return String.valueOf(val1Double + Double.parseDouble(val2));
	}
	
	/**
	 * Wstawia kropke przed dwiema ostatnimi cyframi i usuwa zera wiodace
	 */
	private String buildDouble(String s) {
		// For example, 1234 becomes 12.34, and 0050 becomes 00.50 and then 0.50 once the leading
		// zero is dropped.
		s = s.trim();
		if (s.length() > 2) {
			s = s.substring(0, s.length() - 2) + "."
					+ s.substring(s.length() - 2);

			while (s.substring(0, 1).equals(new String("0"))
					&& s.substring(1, 2).equals(new String(".")) == false) {
				s = s.substring(1);
			}
		}

		if (s.length() == 2)
			s = "0." + s;

		if (s.length() == 1)
			s = "0.0" + s;

		return s;
	}

	/**
	 * Zwracanie zparsowaych danych
	 * 
	 * @return mapa PESEL - suma kwot
	 */
	public HashMap getDane() {
		return this.dane;
	}

	/**
	 * Month 1 wraps to 12 and any other month drops by one; without odejmij, miesiac is returned
	 * as stored.
	 */
	private String parseMiesiacImportu(boolean odejmij) {
		if (odejmij == true) {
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
	 * The year drops by one only when the shifted month is 12; otherwise rok is returned
	 * unchanged.
	 */
	private String parseRokImportu(boolean odejmij) {
		if (odejmij == true) {
			if (parseMiesiacImportu(odejmij).equals(new String("12"))) {
				Integer rokInt = new Integer(rok);

				rokInt = new Integer(rokInt.intValue() - 1);

				return rokInt.toString();
			} else
				return rok;
		}

		return rok;
	}
}
