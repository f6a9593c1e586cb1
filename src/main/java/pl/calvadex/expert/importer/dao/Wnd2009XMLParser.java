/*
 * Reads an XML file, parses it with SAX using this object as the handler, and collects attributes
 * of a few named elements into one flat map keyed by attribute name. All parsing happens in the
 * constructor, so the getters only read what was collected there. getData builds a pipe-separated
 * query fragment, pokazDane builds a semicolon list, and the remaining getters derive labels and
 * codes from single keys. Failures while reading or parsing are printed and swallowed, which
 * leaves the map holding whatever was collected before the failure.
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

/**
 * Parser dokumentów WN-D.
 */
public class Wnd2009XMLParser extends DefaultHandler {
	/**
	 * Used in warning messages and sent as file_name.
	 */
	private String fName = "";
	/**
	 * The first argument is the file that is opened; the second is kept only as fName.
	 */
	public Wnd2009XMLParser(String sciezka,String nazwa) {

	fName = nazwa;
		// Created before parsing because the SAX callbacks write into it.
		hashmap = new HashMap();
		DefaultHandler handler = this;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			FileInputStream fis = new FileInputStream(new File(sciezka));
			// The bytes are decoded as UTF-8 whatever the XML declaration says. SAX then gets
			// characters through a StringReader, so the declared encoding is not used for
			// decoding.
			InputStreamReader is = new InputStreamReader(fis,"UTF-8");
			BufferedReader bufor = new BufferedReader(is);
			// readLine drops line terminators, so the whole file is joined into one string, a space
			// between lines, before parsing.
			String line = bufor.readLine();
			String liniaPliku = "";
			while (line != null) {
			// E.g. lines "<a>" and "</a>" become "<a> </a> ".
			liniaPliku += line + " ";
			line = bufor.readLine();
			}
			bufor.close();
			// Usuwanie enterów z pliku xml
			liniaPliku = liniaPliku.replaceAll("\\n", "");
			liniaPliku = liniaPliku.replaceAll("\n", "");
			// Usuwanie pozostałości po enterach
			liniaPliku = liniaPliku.replaceAll("! ", "");
			liniaPliku = liniaPliku.replaceAll("\uf77f", "");
			// Usuwanie wszystkiego przed identyfikatorem xml			
			liniaPliku = liniaPliku.substring(liniaPliku.indexOf("<?xml"));
			   
			SAXParser saxParser;

			// Bez encji zewnętrznych
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature is parser-specific. A factory that does not recognise it throws from
			// setFeature, which is caught below, so no parsing happens.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			saxParser = factory.newSAXParser();
			

			// Parsing is synchronous: every startElement callback has filled the map before the
			// constructor returns.
			saxParser.parse(new InputSource(
									 new StringReader(liniaPliku)),
							handler);
			
		
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}  catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * The factory is not namespace-aware by default, so lName is usually empty and qName supplies
	 * the name. Each pokazElem call tests one element name, so at most one of them stores anything
	 * per element.
	 */
	public void startElement(String namespaceURI, String lName, String qName,
							 Attributes attrs) throws SAXException {
		indentLevel++;
		String eName = lName; // element name
		if ("".equals(eName))
			eName = qName; // not namespace-aware
		//Przechwytywanie kolejnych elementów
		pokazElem(eName, "dokument", tworzdokument(), attrs);
		pokazElem(eName, "daneInformacji",tworzdaneInformacji(), attrs);
		pokazElem(eName, "daneEwidencyjne", tworzdaneEwidencyjne(), attrs);
		pokazElem(eName, "adres", tworzadres(), attrs);
		pokazElem(eName, "kontakt", tworzKontakt(), attrs);
		pokazElem(eName, "infDofinansowanie", tworzInfDofinansowanie(), attrs);
	}

	
	/**
	 * Each tworz* list's length only sets how many times pokazElem stores the attributes.
	 * pokazAttr ignores the name it is given, so every attribute of a matching element lands in
	 * the map.
	 */
	private String[] tworzInfDofinansowanie() {
		String[] infDofinansowanie = new String[1];
		infDofinansowanie[0] = "ogolem";
		return infDofinansowanie;
	}
	private String[] tworzdaneInformacji() {
		String[] daneInformacji = new String[4];
		daneInformacji[0] = "okresSprawozdawczy";
		daneInformacji[1] = "rodzajInformacji";
		daneInformacji[2] = "liczbaINFDP";
		daneInformacji[3] = "liczbaINFDZ";
		return daneInformacji;
	}

	// daneEwidencyjne
	private String[] tworzdaneEwidencyjne() {
		String[] daneEwidencyjne = new String[5];
		daneEwidencyjne[0] = "imie";
		daneEwidencyjne[1] = "nazwisko";
		daneEwidencyjne[2] = "nip";
		daneEwidencyjne[3] = "regon";
		daneEwidencyjne[4] = "skroconaNazwaPracodawcy";
		return daneEwidencyjne;
	}

	// Kontakt
	private String[] tworzKontakt() {
		String[] kontakt = new String[3];
		kontakt[0] = "telefon";
		kontakt[1] = "faks";
		kontakt[2] = "email";
		return kontakt;
	}

	// Adres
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
	// Dokument
	private String[] tworzdokument() {
		String[] dokument = new String[3];
		dokument[0] = "dataNadania";
		dokument[1] = "idDokumentuTemp";
		dokument[2] = "nrPfron";
		return dokument;

	}
	
	// Funkcje sprawdzające i dodające do hashmapy
private void pokazElem(String elem, String elem1, String[] attr, Attributes attrs){
	
				// Elements other than the six listed contribute nothing.
				if (elem.equals(elem1) && attrs != null) {
					for (int i = 0; i < attr.length; i++) {
						for (int j = 0; j < attrs.getLength(); j++) {
							String aName = attrs.getLocalName(j); // Attr name
							// An empty local name falls back to the qualified name, as for the
							// element name above.
							if ("".equals(aName))
								aName = attrs.getQName(j);
							pokazAttr(aName, attr[i], attrs, j);
						}
				}
	}
		
}
	private void pokazAttr(String attrName, String elemName, Attributes attrs, int index) {
		// Keys are bare attribute names, so an attribute of the same name on a later element
		// overwrites the earlier value.
		hashmap.put(attrName, attrs.getValue(index));
	}
	
	/**
	 * The argument must be non-null because equals is called on it. If the file had no nrPfron,
	 * get returns null, the result is false and the log shows "null".
	 */
	public boolean isImportable(String nrPfron) {
		if(nrPfron.equals(hashmap.get("nrPfron"))){
			return true;
		}
		else {
		Settings.getInstance().appendLog("warning", fName+" - numery PFRON niezgodne: aplikacja - "+nrPfron+", plik - "+(String)hashmap.get("nrPfron")+".");
		System.out.println("Numery pfron niezgodne: powinien byc - "+nrPfron+", jest -" + (String)hashmap.get("nrPfron"));
		return false;
		}
	}
	public String getData() {
		// The fields are pipe-separated in a fixed order, and absent keys become the text "null".
		// Free-text and contact fields go through urlencode; the rest are appended as they are. The
		// leading "&" means this is appended to an existing query string. dataNadania is sent both
		// in the list and as date_sent.
		String dataString = "&data=wnd|"+
		hashmap.get("nrPfron")+
		"|"+Converter.urlencode(String.valueOf(hashmap.get("regon")))+
		"|"+hashmap.get("nip")+
		"|"+Converter.urlencode(hashmap.get("skroconaNazwaPracodawcy"))+
		"|"+hashmap.get("kodPocztowy")+
		"|"+Converter.urlencode(hashmap.get("miejscowosc"))+
		"|"+Converter.urlencode(hashmap.get("ulica"))+
		"|"+Converter.urlencode(String.valueOf(hashmap.get("nrDomu")))+
		"|"+Converter.urlencode(String.valueOf(hashmap.get("nrLokalu")))+
		"|"+Converter.urlencode(String.valueOf(hashmap.get("telefon")))+
		"|"+Converter.urlencode(String.valueOf(hashmap.get("faks")))+
		"|"+Converter.urlencode(String.valueOf(hashmap.get("email")))+
		"|"+Converter.walidujOkresSprawozdawczy(hashmap.get("okresSprawozdawczy"))+
		"|"+Converter.walidujrodzajInformacji(hashmap.get("rodzajInformacji"))+
		"|"+hashmap.get("liczbaINFDP")+
		"|"+Converter.commas2dots(hashmap.get("ogolem"))+
							"|"+hashmap.get("dataNadania")+
							"|"+Converter.urlencode(hashmap.get("imieNazwiskoOsobyPodpisujacej"))+
							"|"+Converter.urlencode(hashmap.get("uwagi"))+
							"|"+Converter.walidujOswSytEkon(hashmap.get("oswSytEkon"))+
							"&date_sent="+hashmap.get("dataNadania")+"&type_id=wnd"+
							"&file_name="+Converter.urlencode(fName)+
							"&parent_id="+hashmap.get("idDokumentuTemp");
		return dataString;
	}
	
	//-------------Show data for viewing
	public String pokazDane() {
		// Values are joined in a fixed order with no trailing separator, and an absent key prints
		// as "null".
		String dataString =			hashmap.get("dataNadania")+";"+
									hashmap.get("okresSprawozdawczy")+";"+
									hashmap.get("rodzajInformacji")+";"+
									hashmap.get("imie1")+";"+
									hashmap.get("imie2")+";"+
									hashmap.get("nazwisko")+";"+
									hashmap.get("nip")+";"+
									hashmap.get("nrDowodu")+";"+
									hashmap.get("pesel")+";"+
									hashmap.get("plec")+";"+
									hashmap.get("wyksztalcenie")+";"+
									hashmap.get("zawod")+";"+
									hashmap.get("gmina")+";"+
									hashmap.get("kodPocztowy")+";"+
									hashmap.get("miejscowosc")+";"+
									hashmap.get("msceZamieszk")+";"+
									hashmap.get("nrDomu")+";"+
									hashmap.get("nrLokalu")+";"+
									hashmap.get("poczta")+";"+
									hashmap.get("powiat")+";"+
									hashmap.get("ulica")+";"+
									hashmap.get("wojewodztwo")+";"+
									hashmap.get("normLekki")+";"+
									hashmap.get("normUmiarkowany")+";"+
									hashmap.get("normZnaczny")+";"+
									hashmap.get("normSLekki")+";"+
									hashmap.get("normSUmiarkowany")+";"+
									hashmap.get("normSZnaczny")+";"+
									hashmap.get("chronLekki")+";"+
									hashmap.get("chronUmiarkowany")+";"+
									hashmap.get("chronZnaczny")+";"+
									hashmap.get("chronSLekki")+";"+
									hashmap.get("chronSUmiarkowany")+";"+
									hashmap.get("chronSZnaczny")+";"+
									hashmap.get("okresZatrOdDnia")+";"+
									hashmap.get("podstZatrudnienia")+";"+
									hashmap.get("pomniejszenia")+";"+
									hashmap.get("rozwStosPracy")+";"+
									hashmap.get("wynOsiagane")+";"+
									hashmap.get("wynWyplacone")+";"+
									hashmap.get("zatrNaCzas")+";"+
									hashmap.get("kwDofNalezna")+";"+
									hashmap.get("kwDofZFRON")+";"+
									hashmap.get("kwPoPomniejszeniach")+";"+
									hashmap.get("kwUstalona");
		return dataString;
	}
	
	public String getValue(String valName) throws Exception {
		// An absent key makes get return null, and toString then throws NullPointerException.
		return hashmap.get(valName).toString();
	}

	
	/**
	 * Set only by getNiepelnosprawnosc. It stays 0 until that runs, or if no branch matches.
	 */
	private int niepelnosprawnosc;
	
	/**
	 * Keys are checked in a fixed order, chron* before norm*, and the first value that is not
	 * exactly "0,000" wins. E.g. chronLekki "0,000" and chronSLekki "1,500" give the "Lekki z
	 * dodatkowymi schorzeniami" label and code 4. Codes 1–3 come from norm* keys and 4–6 from
	 * chron* keys. Each key reached must be present, or equals on null throws. "0" or "0,00" count
	 * as non-zero.
	 */
	public String getNiepelnosprawnosc(){
		String value = null;
		if(!hashmap.get(new String("chronLekki")).equals(new String("0,000"))){
			// Only the branches for keys without "S" clear or. Nothing sets it back to true, so
			// once cleared it stays false for this object.
			or = false ;
			value = "Lekki z dodatkowymi schorzeniami";
			niepelnosprawnosc = 4;
					}
		else if(!hashmap.get(new String("chronSLekki")).equals(new String("0,000"))){
			value = "Lekki z dodatkowymi schorzeniami";
			niepelnosprawnosc = 4;
						}
		else if(!hashmap.get(new String("chronSUmiarkowany")).equals(new String("0,000"))){
			value = "Umiarkowany z dodatkowymi schorzeniami";
			niepelnosprawnosc = 5;	
						}
		else if(!hashmap.get(new String("chronSZnaczny")).equals(new String("0,000"))){
			value = "Znaczny z dodatkowymi schorzeniami";
			niepelnosprawnosc = 6;
					}
		else if(!hashmap.get(new String("chronUmiarkowany")).equals(new String("0,000"))){
			or = false ;
			value = "Umiarkowany z dodatkowymi schorzeniami";
			niepelnosprawnosc = 5;
				}
		else if(!hashmap.get(new String("chronZnaczny")).equals(new String("0,000"))){
			or = false ;
			value = "Znaczny z dodatkowymi schorzeniami";
			niepelnosprawnosc = 6;
	}
		else if(!hashmap.get(new String("normLekki")).equals(new String("0,000"))){
			or = false ;
			value = "Lekki";
			niepelnosprawnosc = 1;
					}
			else if(!hashmap.get(new String("normSLekki")).equals(new String("0,000"))){
				value = "Lekki";
				niepelnosprawnosc = 1;
							}
			else if(!hashmap.get(new String("normSUmiarkowany")).equals(new String("0,000"))){
				value = "Umiarkowany";	
				niepelnosprawnosc = 2;
							}
			else if(!hashmap.get(new String("normSZnaczny")).equals(new String("0,000"))){
				value = "Znaczny";	
				niepelnosprawnosc = 3;
				}
			else if(!hashmap.get(new String("normUmiarkowany")).equals(new String("0,000"))){
				or = false ;
				value = "Umiarkowany";
				niepelnosprawnosc = 2;
					}
			else if(!hashmap.get(new String("normZnaczny")).equals(new String("0,000"))){
				or = false ;
				value = "Znaczny";
				niepelnosprawnosc = 3;
						
		}
		// The result is null when every checked value is "0,000".
		return value;
	}
	/**
	 * Starts true and only changes when getNiepelnosprawnosc takes one of the branches that clear
	 * it.
	 */
	private boolean or = true;
	public boolean getOR(){
		return or;
	}
	public String getKorekta() {
		// Only an exact "Z" gives the first label. Any other value gives the second, and an absent
		// key throws.
		if(hashmap.get(new String("rodzajInformacji")).equals(new String("Z"))){
			return "Zwyk\ufffda";
		}
		
		return "Koryguj\ufffdca";
	}
	
	/**
	 * Returns 0 if getNiepelnosprawnosc has not run or matched nothing.
	 */
	public int getNiepelnosprawnoscInteger(){
		return niepelnosprawnosc;
	}
	// -----------------------------------------------------------------------------

	private int indentLevel = 0;
	/**
	 * The map is a raw type whose values are the Strings from attrs.getValue.
	 */
	private HashMap hashmap;
	
	}
