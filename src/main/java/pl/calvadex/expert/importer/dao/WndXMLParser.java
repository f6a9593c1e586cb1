/*
 * Reads an XML file into memory, strips some characters and any text before the XML declaration,
 * and parses it with SAX during construction. The attributes of six element kinds go into one
 * name-to-value map, and every later method reads that map. isImportable checks the nrPfron value,
 * getData and pokazDane join chosen values into a request fragment and a semicolon line, and
 * getValue returns a single entry. getNiepelnosprawnosc picks a category from twelve fields and
 * sets state that getOR and getNiepelnosprawnoscInteger return, so it must be called before them.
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

public class WndXMLParser extends DefaultHandler {
	/**
	 * Maps attribute name to value and is filled only while the constructor parses. There is one
	 * key per attribute name across all matched elements, so a later element with the same
	 * attribute name overwrites the earlier value.
	 */
	private HashMap hashmap;
	/**
	 * Label put into every log entry from this class and sent as file_name by getData.
	 */
	private String fName = "";

	/**
	 * Never throws: any failure while reading or parsing is printed and logged as an error. The
	 * map keeps whatever was stored before the failure, possibly nothing.
	 */
	public WndXMLParser(String sciezka,String nazwa) {
		fName = nazwa;
		this.hashmap = new HashMap();
		DefaultHandler handler = this;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		
		try {
			FileInputStream fis = new FileInputStream(new File(sciezka));
			InputStreamReader is = new InputStreamReader(fis,"UTF-8");
			BufferedReader bufor = new BufferedReader( is );
			// readLine drops line terminators, so the lines are joined with a space between them, as
			// XML reads a line break between attributes.
			String line = bufor.readLine();
			String liniaPliku = "";
			while( line != null )
	        {
				liniaPliku+= line + " ";
				line = bufor.readLine();
	        }
			bufor.close();
			liniaPliku = liniaPliku.replaceAll("\\n","");
			liniaPliku = liniaPliku.replaceAll("\n","");
			// Removes every exclamation mark followed by a space anywhere in the text, attribute
			// values included.
			liniaPliku = liniaPliku.replaceAll("! ","");
			// Removes the private-use character U+F77F wherever it occurs.
			liniaPliku = liniaPliku.replaceAll("\uf77f","");
			// Drops any text before the XML declaration. If the text has no "<?xml", indexOf
			// returns -1 and substring throws StringIndexOutOfBoundsException; the Throwable
			// handler logs it and the map stays empty.
			liniaPliku = liniaPliku.substring(liniaPliku.indexOf("<?xml"));
			
			// external entities and DTDs are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();
		    // The parser calls back into this object's startElement, so the map is complete once
		    // the constructor returns.
		    saxParser.parse(new InputSource(new StringReader(liniaPliku)), handler);
		    
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Settings.getInstance().appendLog("error", fName + " - " + e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Settings.getInstance().appendLog("error", fName + " - " + e);
		} catch (IOException e) {
			e.printStackTrace();
			Settings.getInstance().appendLog("error", fName + " - " + e);
		}catch (Throwable t) {
			t.printStackTrace ();
			Settings.getInstance().appendLog("error", fName + " - " + t);
			
		}
		
		
	}

	@Override
	public void startElement(String namespaceURI, String lName, String qName, 
			Attributes attrs) throws SAXException {
		indentLevel++;
		String eName = lName; // element name
		if ("".equals(eName))
			eName = qName; // not namespace-aware
		
		// Element names are matched exactly and case-sensitively, and an element matching none of
		// the six names stores nothing. The name arrays are built anew on every call, whether or
		// not the element matches.
		pokazElem (eName, "dokument", tworzdokument (), attrs);
		pokazElem (eName, "daneInformacji", tworzdaneInformacji (), attrs);
		pokazElem (eName, "daneEwidencyjne", tworzdaneEwidencyjne (), attrs);
		pokazElem (eName, "adres", tworzadres (), attrs);
		pokazElem (eName, "kontakt", tworzKontakt (), attrs);
		pokazElem (eName, "infDofinansowanie", tworzInfDofinansowanie (), attrs);
		
		
	}
	
	private String[] tworzInfDofinansowanie() {
		String[] infDofinansowanie = new String[1];
		infDofinansowanie[0]="ogolem";
		return infDofinansowanie;
	}

	private String[] tworzdaneInformacji() {
		String[] daneInformacji = new String[4];
		daneInformacji[0]="okresSprawozdawczy";
		daneInformacji[1]="rodzajInformacji";
		daneInformacji[2]="liczbaINFDP";
		daneInformacji[3]="liczbaINFDZ";
		return daneInformacji;
	}
	
	private String[] tworzdaneEwidencyjne() {
		String[] daneEwidencyjne = new String[5];
		daneEwidencyjne[0]="imie";
		daneEwidencyjne[1]="nazwisko";
		daneEwidencyjne[2]="nip";
		daneEwidencyjne[3]="regon";
		daneEwidencyjne[4]="skroconaNazwaPracodawcy";
		return daneEwidencyjne;
	}
	
	private String[] tworzKontakt() {
		String[] kontakt = new String[3];
		kontakt[0]="telefon";
		kontakt[1]="faks";
		kontakt[2]="email";
		return kontakt;

	}
	
	private String[] tworzadres() {
		String[] adres = new String[10];
		adres[0]="gmina";
		adres[1]="kodPocztowy";
		adres[2]="miejscowosc";
		adres[3]="msceZamieszk";
		adres[4]="nrDomu";
		adres[5]="nrLokalu";
		adres[6]="poczta";
		adres[7]="powiat";
		adres[8]="ulica";
		adres[9]="wojewodztwo";
		return adres;
	}
	private String[] tworzdokument() {
		String[] dokument = new String[3];
		dokument[0]="dataNadania";
		dokument[1]="idDokumentuTemp";
		dokument[2]="nrPfron";
		
		return dokument;
	}
	/**
	 * For a matching element, the outer loop runs once per listed name and the inner loop visits
	 * every attribute of the element. Each attribute is therefore put attr.length times with the
	 * same value. Example: an adres element with gmina and ulica attributes gets both stored, each
	 * put ten times.
	 */
	private void pokazElem(String elem,String elem1,String[] attr,Attributes attrs){
		if (elem.equals(elem1)  && attrs!=null) {
			for (int i = 0; i < attr.length; i++) {
				for (int j = 0; j < attrs.getLength (); j++) {
					// xml file contains text data and the latter is stored in attribute values,
					// retrieve the value and create file data accordingly

				
					String aName = attrs.getLocalName (j); // Attr name
					if ("".equals (aName))
						aName = attrs.getQName (j);
					
				    pokazAttr ( aName,attr[i], attrs, j);
					
				}
				
			}
		}
	
	}
	
	private void pokazAttr(String aName, String attrName, Attributes attrs,
			int j) {
		// The key is the attribute name as read from the file, so the stored key set follows the
		// file's attributes.
		hashmap.put (aName, attrs.getValue (j));
		
	}

	private int indentLevel = 0;

	
	
/**
 * nrPfron must not be null, as equals is called on it. A match returns true. A mismatch, including
 * a file without nrPfron, logs a warning showing both numbers and returns false.
 */
public boolean isImportable(String nrPfron) {
	if(nrPfron.equals(hashmap.get("nrPfron"))) {
		return true;
	} else {
		Settings.getInstance().appendLog("warning",fName + " - numery PFRON niezgodne: aplikacja - "+nrPfron+", plik - "+(String)hashmap.get("nrPfron")+".");
		System.out.println("Numery pfron niezgodne: powinien byc - "+nrPfron+", jest -"+(String)hashmap.get("nrPfron"));
		return false;
	}		
}
	
	
	public String getData() {
		// After the wnd tag the values are joined with |, followed by further &name=value pairs. A
		// key absent from the map is written as the text null wherever it is concatenated
		// directly. dataNadania is used twice, inside data and as date_sent, and idDokumentuTemp
		// becomes parent_id.
		String result = "&data=wnd"
			+"|"+hashmap.get("nrPfron")
			+"|"+Converter.urlencode(String.valueOf(hashmap.get("regon")))
			+"|"+hashmap.get("nip")
			+"|"+Converter.urlencode(hashmap.get("skroconaNazwaPracodawcy"))
			+"|"+hashmap.get("kodPocztowy")
			+"|"+Converter.urlencode(hashmap.get("miejscowosc"))
			+"|"+Converter.urlencode(hashmap.get("ulica"))
			+"|"+Converter.urlencode(String.valueOf(hashmap.get("nrDomu")))
			+"|"+Converter.urlencode(String.valueOf(hashmap.get("nrLokalu")))
			+"|"+Converter.urlencode(String.valueOf(hashmap.get("telefon")))
			+"|"+Converter.urlencode(String.valueOf(hashmap.get("faks")))
			+"|"+Converter.urlencode(String.valueOf(hashmap.get("email")))
			+"|"+Converter.walidujOkresSprawozdawczy(hashmap.get("okresSprawozdawczy"))
			+"|"+Converter.walidujrodzajInformacji(hashmap.get("rodzajInformacji"))
			+"|"+(hashmap.get("liczbaINFDP"))
			+"|"+Converter.commas2dots(hashmap.get("ogolem"))
			+"|"+hashmap.get("dataNadania")
			+"|"+Converter.urlencode(hashmap.get("imieNazwiskoOsobyPodpisujacej"))
			+"|"+Converter.urlencode(hashmap.get("uwagi"))
			+"|"+Converter.walidujOswSytEkon(hashmap.get("oswSytEkon"))
			+"&date_sent=" + hashmap.get("dataNadania")
			+"&type_id=wnd"
			+"&file_name=" + Converter.urlencode(fName)
			+"&parent_id=" + hashmap.get("idDokumentuTemp");
	    return result;
	}
	
	public String pokazDane() {
		// Joins values with semicolons in a fixed key order, and any key absent from the map shows
		// as the text null. Keys such as pesel or plec appear only if a matched element carried
		// attributes with those names.
		String result = ""
			+hashmap.get("dataNadania")
			+";"+hashmap.get("okresSprawozdawczy")
			+";"+hashmap.get("rodzajInformacji")
			+";"+hashmap.get("imie1")
			+";"+hashmap.get("imie2")
			+";"+hashmap.get("nazwisko")
			+";"+hashmap.get("nip")
			+";"+hashmap.get("nrDowodu")
			+";"+hashmap.get("pesel")
			+";"+hashmap.get("plec")
			+";"+hashmap.get("wyksztalcenie")
			+";"+hashmap.get("zawod")
			+";"+hashmap.get("gmina")
			+";"+hashmap.get("kodPocztowy")
			+";"+hashmap.get("miejscowosc")
			+";"+hashmap.get("msceZamieszk")
			+";"+hashmap.get("nrDomu")
			+";"+hashmap.get("nrLokalu")
			+";"+hashmap.get("poczta")
			+";"+hashmap.get("powiat")
			+";"+hashmap.get("ulica")
			+";"+hashmap.get("wojewodztwo")
			
			+";"+hashmap.get("normLekki")
			+";"+hashmap.get("normUmiarkowany")
			+";"+hashmap.get("normZnaczny")
			+";"+hashmap.get("normSLekki")
			+";"+hashmap.get("normSUmiarkowany")
			+";"+hashmap.get("normSZnaczny")
			+";"+hashmap.get("chronLekki")
			+";"+hashmap.get("chronUmiarkowany")
			+";"+hashmap.get("chronZnaczny")
			+";"+hashmap.get("chronSLekki")
			+";"+hashmap.get("chronSUmiarkowany")
			+";"+hashmap.get("chronSZnaczny")
			+";"+hashmap.get("okresZatrOdDnia")
			+";"+hashmap.get("podstZatrudnienia")
			+";"+hashmap.get("pomniejszenia")
			+";"+hashmap.get("rozwStosPracy")
			+";"+hashmap.get("wynOsiagane")
			+";"+hashmap.get("wynWyplacone")
			+";"+hashmap.get("zatrNaCzas")
			
			+";"+hashmap.get("kwDofNalezna")
			+";"+hashmap.get("kwDofZFRON")
			+";"+hashmap.get("kwPoPomniejszeniach")
			+";"+hashmap.get("kwUstalona");
	
	    return result;
	}
	
	public String getValue(String valName)  throws Exception  {
		String value = null;
		// A key missing from the map makes get return null and toString throw
		// NullPointerException.
		value = hashmap.get( valName  ).toString();
		return value;
		}
	//normLekki, normUmiarkowany, normZnaczny, normSLekki, normSUmiarkowany,normSZnaczny,chronLekki, chronUmiarkowany,chronZnaczny, chronSLekki, chronSUmiarkowany, chronSZnaczny
	public String getNiepelnosprawnosc(){
		String value = null;
		// Comparison is on the exact text, so a value written as "0" or "0,00" counts as nonzero.
		if (!hashmap.get( new String("chronLekki")).equals(new String("0,000"))){
			value ="Lekki z dodatkowymi schorzeniami";
			or=false;
			niepelnosprawnosc = 4;
		}else{
			if (!hashmap.get(new String("chronSLekki")).equals(new String("0,000"))){
				value ="Lekki z dodatkowymi schorzeniami";
				niepelnosprawnosc = 4;
			}else{
				if (!hashmap.get(new String("chronSUmiarkowany")).equals(new String("0,000"))){
					value ="Umiarkowany z dodatkowymi schorzeniami";
					niepelnosprawnosc = 5;
				}else{
					if (!hashmap.get(new String("chronSZnaczny")).equals(new String("0,000"))){
						value ="Znaczny z dodatkowymi schorzeniami";
						niepelnosprawnosc = 6;
					}else{
						if (!hashmap.get(new String("chronUmiarkowany")).equals(new String("0,000"))){
							value ="Umiarkowany z dodatkowymi schorzeniami";
							niepelnosprawnosc = 5;
							or=false;
						}else{
							if (!hashmap.get(new String("chronZnaczny")).equals(new String("0,000"))){
								value ="Znaczny z dodatkowymi schorzeniami";
								niepelnosprawnosc = 6;
								or=false;
							}else{
								if (!hashmap.get(new String("normLekki")).equals(new String("0,000"))){
									value ="Lekki";
									or=false;
									niepelnosprawnosc = 1;
								}else{
									if (!hashmap.get(new String("normSLekki")).equals(new String("0,000"))){
										value ="Lekki";
										niepelnosprawnosc = 1;
									}else{
										if (!hashmap.get(new String("normSUmiarkowany")).equals(new String("0,000"))){
											value ="Umiarkowany";
											niepelnosprawnosc = 2;
										}else{
											if (!hashmap.get(new String("normSZnaczny")).equals(new String("0,000"))){
												value ="Znaczny";
												niepelnosprawnosc = 3;
											}else{
												if (!hashmap.get(new String("normUmiarkowany")).equals(new String("0,000"))){
													value ="Umiarkowany";
													niepelnosprawnosc = 2;
													or=false;
												}else{
													if (!hashmap.get(new String("normZnaczny")).equals(new String("0,000"))){
														value ="Znaczny";
														niepelnosprawnosc = 3;
														or=false;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}	
		return value;
	}
	
	/**
	 * Starts true and is changed, to false, only by getNiepelnosprawnosc; repeated calls never set
	 * it back to true.
	 */
	private boolean or = true;
	/**
	 * Code from 1 to 6 set by getNiepelnosprawnosc; stays 0 until that method finds a field that
	 * is not "0,000".
	 */
	private int niepelnosprawnosc;
	public boolean getOR(){
		return or;
	}
	
	public String getKorekta(){
		// Only an exact "Z" selects the first label, and any other value selects the second. A
		// missing key throws NullPointerException.
		if (hashmap.get( new String("rodzajInformacji")).equals(new String("Z"))){
			return "Zwyk\ufffda";
		}else{
			return "Koryguj\ufffdca";
		}
	}
	
	public int getNiepelnosprawnoscInteger(){
		return niepelnosprawnosc;
	}
	
}
