/*
 * Parses a UTF-8 XML import file with SAX and flattens the attributes of selected elements into
 * one shared map, which the query methods then read. The constructor does all the work. It reads
 * the file into one string, strips some character sequences, drops everything before the XML
 * declaration, and parses with this object as the handler, so startElement fills the map through
 * pokazElem and pokazAttr. Afterwards isImportable checks the stored nrPfron, and getData and
 * pokazDane serialize map values into delimited strings. getNiepelnosprawnosc picks a category
 * from the first nonzero amount and sets the fields that getOR and getNiepelnosprawnoscInteger
 * return.
 */
package pl.calvadex.expert.importer.dao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pl.calvadex.expert.importer.core.Settings;

public class WnuXMLParser extends DefaultHandler {

	/**
	 * Prefixes every logged message, and getData sends it as the file_name value.
	 */
	private String fName = "";

	/**
	 * Failures are caught and logged, never thrown. A caller may therefore get an object whose map
	 * is empty when the file is missing or unreadable, or partly filled when parsing stops midway,
	 * since attributes stored before a SAX error stay in the map.
	 */
	public WnuXMLParser(String sciezka, String nazwa) {
		super();
		fName = nazwa;

		// Created before the try block, so the query methods still find a map when reading fails.
		hashmap = new HashMap();
		WnuXMLParser handler = this;
		SAXParserFactory factory = SAXParserFactory.newInstance();

		try {

			FileInputStream fis = new FileInputStream(new File(sciezka));

			InputStreamReader is = new InputStreamReader(fis, "UTF-8");

			BufferedReader bufor = new BufferedReader(is);

			String line;
			// Lines are joined with one trailing space each, so a two-line file "a" and "b"
			// becomes "a b ".
			line = bufor.readLine();
			String liniaPliku = "";
			while (line != null) {

				liniaPliku += line + " ";
				line = bufor.readLine();
			}
			bufor.close();

			liniaPliku = liniaPliku.replaceAll("\\n", "");
			liniaPliku = liniaPliku.replaceAll("\n", "");
			// Removes every exclamation mark that is directly followed by a space, wherever it
			// occurs in the text.
			liniaPliku = liniaPliku.replaceAll("! ", "");
			liniaPliku = liniaPliku.replaceAll("\uf77f", "");
			// Anything before the XML declaration is cut off. If the declaration is absent,
			// indexOf returns -1 and substring throws, which the Throwable catch logs.
			liniaPliku = liniaPliku.substring(liniaPliku.indexOf("<?xml"));

			// do not resolve external entities or DTDs from the imported file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			SAXParser saxParser = factory.newSAXParser();

			// Parsing goes through a StringReader over the cleaned text rather than the file
			// stream, so the removals above take effect.
			saxParser.parse(new InputSource(new StringReader(liniaPliku)),
					handler);

		} catch (FileNotFoundException e) {

			e.printStackTrace();
			Settings.getInstance().appendLog("error", fName + " - " + e);

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			Settings.getInstance().appendLog("error", fName + " - " + e);

		} catch (IOException e) {

			e.printStackTrace();
			Settings.getInstance().appendLog("error", fName + " - " + e);

		}

		catch (Throwable t) {
			// Catches everything not matched above, including parser configuration errors and SAX
			// parse errors.
			t.printStackTrace();
			Settings.getInstance().appendLog("error", fName + " - " + t);
		}
	}

	public void startElement(String namespaceURI, String lName, // local name
			String qName, // qualified name
			Attributes attrs) throws SAXException {
		indentLevel++;

		String eName = lName; // element name

		// A parser that is not namespace-aware may report an empty local name, so the qualified
		// name is used instead.
		if ("".equals(eName))
			eName = qName; // namespaceAware = false

		// The element name is tested against all six names in turn, and at most one of them
		// matches. The name lists are rebuilt on every element.
		pokazElem(eName, "dokument", tworzdokument(), attrs);
		pokazElem(eName, "daneInformacji", tworzdaneInformacji(), attrs);
		pokazElem(eName, "daneEwidencyjne", tworzdaneEwidencyjne(), attrs);
		pokazElem(eName, "adres", tworzadres(), attrs);
		pokazElem(eName, "kontakt", tworzKontakt(), attrs);
		pokazElem(eName, "infDofinansowanie", tworzInfDofinansowanie(), attrs);
	}

	private String[] tworzInfDofinansowanie() {

		String[] infDofinansowanie = new String[1];
		infDofinansowanie[0] = "ogolem";

		return infDofinansowanie;
	}

	private String[] tworzdaneInformacji() {
		String[] daneInformacji = new String[3];
		daneInformacji[0] = "okresSprawozdawczy";
		daneInformacji[1] = "rodzajInformacji";
		daneInformacji[2] = "liczbaINFUPGA";
		return daneInformacji;
	}

	private String[] tworzdaneEwidencyjne() {
		String[] daneEwidencyjne = new String[5];
		daneEwidencyjne[0] = "imie";
		daneEwidencyjne[1] = "nazwisko";
		daneEwidencyjne[2] = "nip";
		daneEwidencyjne[3] = "regon";
		daneEwidencyjne[4] = "skroconaNazwaPracodawcy";
		return daneEwidencyjne;
	}

	private String[] tworzKontakt() {

		String[] kontakt = new String[3];

		kontakt[0] = "telefon";
		kontakt[1] = "faks";
		kontakt[2] = "email";

		return kontakt;
	}

	private String[] tworzadres() {
		String[] adres = new String[10];
		adres[0] = "gmina";
		adres[1] = "kodPocztowy";
		adres[2] = "miejscowosc";
		adres[3] = "msceZamieszk";
		adres[4] = "nrDomu";
		adres[5] = "nrLokalu";
		adres[6] = "poczta";
		adres[7] = "powiat";
		adres[8] = "ulica";
		adres[9] = "wojewodztwo";
		return adres;
	}

	private String[] tworzdokument() {
		String[] dokument = new String[3];
		dokument[0] = "dataNadania";
		dokument[1] = "idDokumentuGlownegoTemp";
		dokument[2] = "nrPfron";
		return dokument;
	}

	/**
	 * When elem equals elem1, every attribute of the element is stored under its own name,
	 * whatever names attr holds. The outer loop only repeats the same writes once per listed name,
	 * so an empty list stores nothing. Non-matching elements and null attributes are ignored.
	 */
	private void pokazElem(String elem, String elem1, String[] attr,
			Attributes attrs) {

		if (elem.equals(elem1)) {
			if (attrs != null) {
				for (int i = 0; i < attr.length; i++) {

					for (int j = 0; j < attrs.getLength(); j++) {

						String aName = attrs.getLocalName(j); // Attr name

						if ("".equals(aName))
							aName = attrs.getQName(j);

						 pokazAttr(aName,attr[i], attrs, j);
					}

				}
			}
		}
	}

	/**
	 * HashMap.put overwrites earlier entries. If two adres elements both carry gmina, the value
	 * from the later one is kept.
	 */
	private void pokazAttr(String name, String elem, Attributes attrs, int index) {
		hashmap.put(name, attrs.getValue(index));
	}

	/**
	 * Succeeds only when the argument equals the stored nrPfron. When the file had no nrPfron, the
	 * lookup gives null, equals returns false, and the mismatch is both logged as a warning and
	 * printed.
	 */
	public boolean isImportable(String nrPfron) {
		boolean ret = false;

		if (nrPfron.equals( hashmap.get("nrPfron"))) {

			ret = true;
		} else {

			Settings
					.getInstance()
					.appendLog(
							"warning",fName +
									" - numery PFRON niezgodne: aplikacja - "
									+ nrPfron + ", plik - "
									+ (String) hashmap.get("nrPfron") + ".");
			System.out.println("Numery pfron niezgodne: powinien byc - "
					+ nrPfron + ", jest -" + (String) hashmap.get("nrPfron"));
		}
		return ret;
	}

	/**
	 * Builds a pipe-separated field list after "&data=wnu", followed by date_sent, type_id,
	 * file_name and parent_id parameters. A key absent from the map is concatenated as the text
	 * "null", and String.valueOf gives "null" for it too. Other values are passed to the Converter
	 * helpers as they are.
	 */
	public String getData() {
		String result = "&data=wnu" + "|" +
	   
		hashmap.get("nrPfron") +
		"|"
				+ Converter.urlencode(hashmap.get("skroconaNazwaPracodawcy"))
				+ "|" + Converter.urlencode(String.valueOf(hashmap.get("regon")))

				+ "|" + hashmap.get("nip") + "|" + hashmap.get("kodPocztowy") +

				"|" + Converter.urlencode(hashmap.get("miejscowosc")) + "|"
				+ Converter.urlencode(hashmap.get("ulica")) + "|"
				+ Converter.urlencode(String.valueOf(hashmap.get("nrDomu"))) + "|" + Converter.urlencode(String.valueOf(hashmap.get("nrLokalu"))) + "|"
				+ Converter.urlencode(String.valueOf(hashmap.get("telefon"))) + "|" + Converter.urlencode(String.valueOf(hashmap.get("faks"))) + "|"
				+ Converter.urlencode(String.valueOf(hashmap.get("email"))) + "|"
				+ Converter.walidujWNUOkresSprawozdawczy(hashmap.get("okresSprawozdawczy" )) + 
				"|"
				+ Converter.walidujrodzajInformacji(hashmap.get("rodzajInformacji")) + "|"
				+ hashmap.get("liczbaINFUPGA") + "|" + Converter.commas2dots(hashmap.get("ogolem")) 
				+ "|" + hashmap.get("dataNadania") + "|" +
				Converter.urlencode(hashmap.get("imieNazwiskoOsobyPodpisujacej"))
				+ "|" + Converter.urlencode(hashmap.get("uwagi")) + "|" +
						Converter.walidujOswSytEkon(hashmap.get("oswSytEkon"))
						+
						"&date_sent=" + hashmap.get("dataNadania") + "&type_id=wnu&file_name=" + Converter.urlencode(fName) +
						"&parent_id=" + hashmap.get("idDokumentuGlownegoTemp")
				; 

		return result;
	}

	
	/**
	 * Joins map values with semicolons in a fixed column order. Any key the file did not provide
	 * appears as "null", so the column count is always the same.
	 */
	public String pokazDane() {
		String result = hashmap.get("dataNadania")
		+ ";" + hashmap.get("okresSprawozdawczy") + ";"
		+ hashmap.get("rodzajInformacji") + ";" + hashmap.get("imie1") + ";"
		+ hashmap.get("imie2") + ";" + hashmap.get("nazwisko") + ";"
		+ hashmap.get("nip") + ";" + hashmap.get("nrDowodu") + ";"
		+ hashmap.get("pesel") + ";" + hashmap.get("plec") + ";"
		+ hashmap.get("wyksztalcenie") + ";" + hashmap.get("zawod") + ";"
		+ hashmap.get("gmina") + ";" + hashmap.get("kodPocztowy") + ";"
		+ hashmap.get("miejscowosc") + ";" + hashmap.get("msceZamieszk")
		+ ";" + hashmap.get("nrDomu") + ";" + hashmap.get("nrLokalu") + ";"
		+ hashmap.get("poczta") + ";" + hashmap.get("powiat") + ";"
		+ hashmap.get("ulica") + ";" + hashmap.get("wojewodztwo") + ";"
		+ hashmap.get("normLekki") + ";" + hashmap.get("normUmiarkowany")
		+ ";" + hashmap.get("normZnaczny") + ";"
		+ hashmap.get("normSLekki") + ";" + hashmap.get("normSUmiarkowany")
		+ ";" + hashmap.get("normSZnaczny") + ";"
		+ hashmap.get("chronLekki") + ";"
		+ hashmap.get("chronUmiarkowany") + ";"
		+ hashmap.get("chronZnaczny") + ";" + hashmap.get("chronSLekki")
		+ ";" + hashmap.get("chronSUmiarkowany") + ";"
		+ hashmap.get("chronSZnaczny") + ";"
		+ hashmap.get("okresZatrOdDnia") + ";"
		+ hashmap.get("podstZatrudnienia") + ";"
		+ hashmap.get("pomniejszenia") + ";"
		+ hashmap.get("rozwStosPracy") + ";"
		+ hashmap.get("wynOsiagane") + ";"
		+ hashmap.get("wynWyplacone") + ";" + hashmap.get("zatrNaCzas")
		+ ";" + hashmap.get("kwDofNalezna") + ";"
		+ hashmap.get("kwDofZFRON") + ";"
		+ hashmap.get("kwPoPomniejszeniach") + ";"
		+ hashmap.get("kwUstalona");
		return result;
	}

	/**
	 * Throws NullPointerException when valName is not in the map, because toString is called on
	 * the null lookup result.
	 */
	public String getValue(String valName) throws Exception {

		return hashmap.get(valName).toString();

	}

	/**
	 * Checks the amounts in a fixed order and stops at the first one not exactly equal to the
	 * string "0,000". The chron fields give codes 4 to 6 and the norm fields give 1 to 3. Only the
	 * fields without S reset or to false. For example, chronLekki "0,000" and chronSLekki "1,500"
	 * give the Lekki with-illnesses label and code 4, with or left true. Each key reached must be
	 * present, otherwise equals is called on null. When every amount is "0,000", the method
	 * returns null and leaves both fields unchanged.
	 */
	public String getNiepelnosprawnosc() {

		String value = null;

		if (!hashmap.get(new String("chronLekki")).equals(new String("0,000"))) {
			or = false;
			value = "Lekki z dodatkowymi schorzeniami";
			niepelnosprawnosc = 4;

		} else if (!hashmap.get(new String("chronSLekki")).equals(
				new String("0,000"))) {

			value = "Lekki z dodatkowymi schorzeniami";
			niepelnosprawnosc = 4;
		} else if (!hashmap.get(new String("chronSUmiarkowany"))
				.equals(new String("0,000"))) {

			value = "Umiarkowany z dodatkowymi schorzeniami";
			niepelnosprawnosc = 5;
		} else if (!hashmap.get(new String("chronSZnaczny")).equals(
				new String("0,000"))) {

			value = "Znaczny z dodatkowymi schorzeniami";
			niepelnosprawnosc = 6;
		} else if (!hashmap.get(new String("chronUmiarkowany"))
				.equals(new String("0,000"))) {
			or = false;
			value = "Umiarkowany z dodatkowymi schorzeniami";
			niepelnosprawnosc = 5;
		} else if (!hashmap.get(new String("chronZnaczny")).equals(
				new String("0,000"))) {
			or = false;
			value = "Znaczny z dodatkowymi schorzeniami";
			niepelnosprawnosc = 6;
		} else if (!hashmap.get(new String("normLekki")).equals(
				new String("0,000"))) {
			or = false;
			value = "Lekki";
			niepelnosprawnosc = 1;
		} else if (!hashmap.get(new String("normSLekki")).equals(
				new String("0,000"))) {

			value = "Lekki";
			niepelnosprawnosc = 1;
		} else if (!hashmap.get(new String("normSUmiarkowany")).equals(
				new String("0,000"))) {

			value = "Umiarkowany";
			niepelnosprawnosc = 2;
		} else if (!hashmap.get(new String("normSZnaczny")).equals(
				new String("0,000"))) {

			value = "Znaczny";
			niepelnosprawnosc = 3;
		} else if (!hashmap.get(new String("normUmiarkowany")).equals(
				new String("0,000"))) {
			or = false;
			value = "Umiarkowany";
			niepelnosprawnosc = 2;
		} else if (!hashmap.get(new String("normZnaczny")).equals(
				new String("0,000"))) {
			or = false;
			value = "Znaczny";
			niepelnosprawnosc = 3;
		}

		return value;
	}

	/**
	 * Starts true and only getNiepelnosprawnosc sets it to false, so read it after that call.
	 */
	private boolean or = true;

	/**
	 * Holds 0 until getNiepelnosprawnosc finds a nonzero amount; afterwards it is a code from 1 to
	 * 6.
	 */
	private int niepelnosprawnosc;

	public boolean getOR() {

		return or;
	}

	/**
	 * 
	 * @return the ordinary label for kind "Z", the corrective label otherwise
	 */

	public String getKorekta() {
		// Requires rodzajInformacji in the map; if it is absent, equals is called on null.
		if (hashmap.get(new String("rodzajInformacji")).equals(new String("Z"))) {
			return "Zwyk\ufffda";
		}
		return "Koryguj\ufffdca";
	}

	public int getNiepelnosprawnoscInteger() {

		return niepelnosprawnosc;
	}

	private int indentLevel = 0;

	/**
	 * A raw map from attribute name to value, shared by the parsing callbacks and every getter.
	 */
	private HashMap hashmap;

}
