/*
 * Reads one SOD information file, strips line breaks and everything before the XML declaration,
 * and runs a SAX parse with the object as its own handler, so all data lands in the flat attribute
 * map during construction. startElement copies the attributes of a fixed set of elements into that
 * map, taking the employment element according to the file kind (infdp or infup) that the
 * constructor derives from the path. After parsing, the constructor builds the year-dependent
 * remapping of degree keys and, for infup files, turns the disability values into 0,000/1,000
 * flags. Callers then read the map through getValue, pokazDane, getKorekta and
 * getNiepelnosprawnosc; getOR and getNiepelnosprawnoscInteger only reflect an earlier
 * getNiepelnosprawnosc call.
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

public class SodXMLParser extends DefaultHandler 
{
	private String nazwaPliku;
	public SodXMLParser(String nazwa)
	{		
		nazwaPliku = nazwa;
		// The kind is chosen from the whole path, not just the file name: any path containing
		// "infdp" counts as infdp and every other path as infup, so /data/infdp/x.xml is treated
		// as infdp.
		if (nazwaPliku.indexOf("infdp") != -1)
		  docType = "infdp";
		else
		  docType = "infup";
    // Use an instance of ourselves as the SAX event handler
    DefaultHandler handler = this;
    // Use the default (non-validating) parser
    SAXParserFactory factory = SAXParserFactory.newInstance();

    // Both maps are created before the try, so they are non-null even when reading the file fails.
    hashmap = new HashMap();
    mapNiepelnospr = new HashMap();
    try 
    {   
    	
      // Read the whole input file
    	FileInputStream fis = new FileInputStream (new File (nazwa));
      InputStreamReader is = new InputStreamReader(fis , "UTF-8");
      BufferedReader bufor = new BufferedReader(is);

      // Line terminators are replaced by spaces, so two tokens separated only by a line break stay
      // apart in liniaPliku.
      String line = bufor.readLine();
      String liniaPliku="";
      
      while (line != null)
      {
      	liniaPliku += line + " ";
      	line = bufor.readLine();  
      }//end of while(line != null)   
      bufor.close();
      
      liniaPliku = liniaPliku.replaceAll("\\n", "");
      liniaPliku = liniaPliku.replaceAll("\n", "");
      // Every "! " pair is removed wherever it occurs, including inside attribute values; because
      // each line got a trailing space above, a "!" that ended a line is removed as well.
      liniaPliku = liniaPliku.replaceAll("! ", "");
      // U+FEFF is removed anywhere in the text, because the UTF-8 reader passes a leading
      // byte-order mark through as an ordinary character.
      liniaPliku = liniaPliku.replaceAll("\uFEFF", "");
      // Everything before the XML declaration is discarded. Without a declaration indexOf gives -1
      // and substring throws, which ends in the Throwable catch.
      liniaPliku = liniaPliku.substring(liniaPliku.indexOf("<?xml"), liniaPliku.length());      
      
      // Do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // This feature name is specific to the Xerces parser; a factory that does not recognise it
      // throws SAXNotRecognizedException, which reaches the Throwable catch and rejects the file.
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      SAXParser saxParser = factory.newSAXParser();
      // The input is already decoded text, so the encoding named in the XML declaration is not
      // applied. Each start tag goes to startElement, so the attribute map is complete once this
      // returns.
      saxParser.parse( new InputSource(new StringReader(liniaPliku)), handler);
      // Needs okresSprawozdawczy from daneInformacji. If it is absent or not numeric this throws,
      // and the file is rejected.
      mapujAllNiepelnospr();
      
      // docType holds one of the two literals assigned in this constructor, so this reference
      // comparison matches the same interned literal.
      if (docType == "infup")
      {
      	// Only infup files get their disability values replaced by flags; infdp values stay as
      	// parsed.
      	mapDaysToPermanency();
      }
    }//end of try
    catch (FileNotFoundException e)
    {
    	// These read failures are printed and not rethrown, so the constructor returns a parser
    	// whose maps are empty or partly filled; only the Throwable branch rejects the file.
    	e.printStackTrace();
    }
    catch (UnsupportedEncodingException e)
    {
    	e.printStackTrace();
    }
    catch (IOException e) 
    {
			// An IOException thrown by parse also ends here rather than in the Throwable branch.
			e.printStackTrace();
		}
    catch (Throwable t) 
    {
      // a file that is not a whole SOD document is rejected, not kept with empty or partial maps
      t.printStackTrace();
      throw new IllegalArgumentException(nazwa, t);
    }
  }

  /**
   * Called by the parser for every start tag; the name is tested against each known element and
   * only a match stores attributes. Employment data comes from zatrudnienie for infdp files and
   * from zatrudnienieRef for infup files, so the attributes of the other element are never stored.
   */
  @Override
  public void startElement(String namespaceURI, String lName, String qName, Attributes attrs) throws SAXException 
  {
    indentLevel++;  

    String eName = lName; // element name
    if ("".equals(eName)) eName = qName; // namespaceAware = false

    pokazElem(eName, "dokument", tworzdokument(), attrs);
    pokazElem(eName, "daneInformacji", tworzdaneInformacji(), attrs);
    pokazElem(eName, "daneEwidencyjne", tworzdaneEwidencyjne(), attrs);
    pokazElem(eName, "adres", tworzadres(), attrs);
    pokazElem(eName, "infNiepelnospr", tworzinfNiepelnospr(), attrs);
    if (docType.equals("infdp"))
      pokazElem(eName, "zatrudnienie", tworzzatrudnienie(), attrs);
    else
      pokazElem(eName, "zatrudnienieRef", tworzzatrudnienieRef(), attrs);
  }
  
  /**
   * okresSprawozdawczy later supplies the year for mapujAllNiepelnospr, and rodzajInformacji
   * decides the label returned by getKorekta.
   */
  private String[] tworzdaneInformacji()
  {
  	String[] daneInformacji = new String[2];
  	daneInformacji[0] = "okresSprawozdawczy";
  	daneInformacji[1] = "rodzajInformacji";  	
  	
  	return daneInformacji;
  }//end of method tworzdaneInformacji
  
  private String[] tworzdaneEwidencyjne()
  {
  	String[] daneEwidencyjne = new String[9];
  	daneEwidencyjne[0] = "imie1";
  	daneEwidencyjne[1] = "imie2";  	  
  	daneEwidencyjne[2] = "nazwisko";
  	daneEwidencyjne[3] = "nip";
  	daneEwidencyjne[4] = "nrDowodu";
  	daneEwidencyjne[5] = "pesel";
  	daneEwidencyjne[6] = "plec";
  	daneEwidencyjne[7] = "wyksztalcenie";
  	daneEwidencyjne[8] = "zawod";
  	
  	return daneEwidencyjne;
  }//end of method tworzdaneEwidencyjne
  
  private String[] tworzadres()
  {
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
  }//end of method tworzadres
  
  /**
   * The six ust4 names are read only by mapDaysToPermanency, as fallbacks when the matching norm
   * value is "00"; pokazDane and getNiepelnosprawnosc never read them.
   */
  private String[] tworzinfNiepelnospr()
  {
  	String[] infNiepelnospr = new String[18];
  	infNiepelnospr[0] = "normLekki";
  	infNiepelnospr[1] = "normUmiarkowany";  	  
  	infNiepelnospr[2] = "normZnaczny";
  	infNiepelnospr[3] = "normSLekki";
  	infNiepelnospr[4] = "normSUmiarkowany";
  	infNiepelnospr[5] = "normSZnaczny";
  	infNiepelnospr[6] = "chronLekki";
  	infNiepelnospr[7] = "chronUmiarkowany";
  	infNiepelnospr[8] = "chronZnaczny";
  	infNiepelnospr[9] = "chronSLekki";
  	infNiepelnospr[10] = "chronSUmiarkowany";
  	infNiepelnospr[11] = "chronSZnaczny";
  	infNiepelnospr[12] = "ust4Lekki";
  	infNiepelnospr[13] = "ust4Umiarkowany";
  	infNiepelnospr[14] = "ust4Znaczny";
  	infNiepelnospr[15] = "ust4SLekki";
  	infNiepelnospr[16] = "ust4SUmiarkowany";
  	infNiepelnospr[17] = "ust4SZnaczny";
  	
  	return infNiepelnospr;
  }//end of method tworzinfNiepelnospr

  /**
   * Used only for infdp files; these eleven names are also the last eleven columns of pokazDane.
   */
  private String[] tworzzatrudnienie()
  {
  	String[] zatrudnienie = new String[11];
  	zatrudnienie[0] = "okresZatrOdDnia";
  	zatrudnienie[1] = "podstZatrudnienia";  	  
  	zatrudnienie[2] = "pomniejszenia";
  	zatrudnienie[3] = "rozwStosPracy";
  	zatrudnienie[4] = "wynOsiagane";
  	zatrudnienie[5] = "wynWyplacone";
  	zatrudnienie[6] = "zatrNaCzas";
  	zatrudnienie[7] = "kwDofNalezna";
  	zatrudnienie[8] = "kwDofZFRON";
  	zatrudnienie[9] = "kwPoPomniejszeniach";
  	zatrudnienie[10] = "kwUstalona";
  	
  	return zatrudnienie;
  }//end of method tworzzatrudnienie
  
  /**
   * Used only for infup files; none of these names is a pokazDane column, so callers reach them
   * through getValue.
   */
  private String[] tworzzatrudnienieRef()
  {
  	String[] zatrudnienie = new String[13];
  	zatrudnienie[0] = "dofinansowanie";
  	zatrudnienie[1] = "kosztyPlacy";  	  
  	zatrudnienie[2] = "kwDoWyplaty";
  	zatrudnienie[3] = "okresZatr";
  	zatrudnienie[4] = "podstawaWymiaru";
  	zatrudnienie[5] = "podwKoszty";
  	zatrudnienie[6] = "pracEmerytalne";
  	zatrudnienie[7] = "pracRentowe";
  	zatrudnienie[8] = "pracWypadkowe";
  	zatrudnienie[9] = "razem";
  	zatrudnienie[10] = "uzyskanaRef";
  	zatrudnienie[11] = "wynChorobowe";
  	zatrudnienie[12] = "wynEmerytalne";
  	return zatrudnienie;
  }//end of method tworzzatrudnienieRef
  
  /**
   * dataNadania is the first column of pokazDane.
   */
  private String[] tworzdokument()
  {
  	String[] dokument = new String[1];
  	dokument[0] = "dataNadania";
  	
  	return dokument;
  }//end of method tworzdokument
  
  /**
   * When the element matches, the outer loop runs once per name in attr and the inner loop hands
   * every attribute of the element to pokazAttr, so each attribute is stored under its own name
   * whether or not it is listed in attr; daneInformacji with three attributes gives 2 × 3 = 6 puts
   * of the same three entries.
   */
  private void pokazElem(String actualElem, String expectedElem, String[] attr, Attributes attrs)
  {
  	if (actualElem.equals(expectedElem) && attrs != null)
  	{
      for (int i = 0; i < attr.length; i++) 
      {
        for (int j = 0; j < attrs.getLength(); j++) 
        {
          String aName = attrs.getLocalName(j);
          // An empty local name means the parser is not namespace-aware, so the qualified name is
          // used as the key.
          if ("".equals(aName)) aName = attrs.getQName(j);
          pokazAttr(aName, attr[i], attrs, j);      
        }//end of for
      }//end of for
  	}//end of if
  }//end of method pokazElem 
  
  /**
   * The key is the attribute name alone, so the same attribute on a later matching element, such
   * as a second adres, overwrites the earlier value.
   */
  private void pokazAttr(String aName, String elemName, Attributes attrs, int index)
  {
    hashmap.put(aName, attrs.getValue(index));  
  }//end of method pokazAttr
  
  /**
   * The year is the text from index 3 onward of okresSprawozdawczy, so "01.2008" gives 2008; a
   * value shorter than three characters also throws. For 2008 all twelve norm/chron keys map to
   * themselves; for any other year the three chronS keys and the three norm keys swap (normLekki
   * maps to chronSLekki and back), while normS and chron keys map to themselves.
   */
  private void mapujAllNiepelnospr()
  {
  	String year = ((String)hashmap.get("okresSprawozdawczy")).substring(3, ((String)hashmap.get("okresSprawozdawczy")).length());
  	int yearInt = Integer.parseInt(year);
  	
  	if (yearInt == 2008)
  	{
  	  mapNiepelnospr.put("normLekki", "normLekki");
  	  mapNiepelnospr.put("normUmiarkowany", "normUmiarkowany");
  	  mapNiepelnospr.put("normZnaczny", "normZnaczny");
  	  mapNiepelnospr.put("normSLekki", "normSLekki");
  	  mapNiepelnospr.put("normSUmiarkowany", "normSUmiarkowany");
  	  mapNiepelnospr.put("normSZnaczny", "normSZnaczny");
  	  mapNiepelnospr.put("chronLekki", "chronLekki");
  	  mapNiepelnospr.put("chronUmiarkowany", "chronUmiarkowany");
  	  mapNiepelnospr.put("chronZnaczny", "chronZnaczny");
  	  mapNiepelnospr.put("chronSLekki", "chronSLekki");
  	  mapNiepelnospr.put("chronSUmiarkowany", "chronSUmiarkowany");
  	  mapNiepelnospr.put("chronSZnaczny", "chronSZnaczny");
  	}
  	else
  	{
    	mapNiepelnospr.put("chronSLekki", "normLekki");
    	mapNiepelnospr.put("chronSUmiarkowany", "normUmiarkowany");
    	mapNiepelnospr.put("chronSZnaczny", "normZnaczny");
    	mapNiepelnospr.put("normSLekki", "normSLekki");
    	mapNiepelnospr.put("normSUmiarkowany", "normSUmiarkowany");
    	mapNiepelnospr.put("normSZnaczny", "normSZnaczny");
    	mapNiepelnospr.put("chronLekki", "chronLekki");
    	mapNiepelnospr.put("chronUmiarkowany", "chronUmiarkowany");
    	mapNiepelnospr.put("chronZnaczny", "chronZnaczny");
    	
    	mapNiepelnospr.put("normLekki", "chronSLekki");
    	mapNiepelnospr.put("normUmiarkowany", "chronSUmiarkowany");
    	mapNiepelnospr.put("normZnaczny", "chronSZnaczny");
  	}//end of if
  }//end of method mapujAllNiepelnospr
  
  /**
   * Returns the remapped key for a degree name; an unmapped name yields the text "null" because of
   * the string concatenation.
   */
  private String mapujNiepelnospr(String degree)
  {
    return mapNiepelnospr.get(degree)+"";
  }//end of method mapujNiepelnospr
  
  /**
   * Joins 45 values with semicolons in a fixed order: document date, two daneInformacji fields,
   * nine personal fields, ten address fields, twelve norm/chron values and eleven zatrudnienie
   * fields. Keys are read directly, without the mapNiepelnospr remapping, so in an infup file the
   * norm/chron columns show the shifted flags; any missing key prints as null.
   */
  public String pokazDane()
  {
  	return hashmap.get("dataNadania") + ";" +
           hashmap.get("okresSprawozdawczy") + ";" + 
           hashmap.get("rodzajInformacji") + ";" + 
           hashmap.get("imie1") + ";" + 
           hashmap.get("imie2") + ";" + 
           hashmap.get("nazwisko") + ";" + 
           hashmap.get("nip") + ";" +
           hashmap.get("nrDowodu") + ";" + 
           hashmap.get("pesel") + ";" + 
           hashmap.get("plec") + ";" + 
           hashmap.get("wyksztalcenie") + ";" + 
           hashmap.get("zawod") + ";" + 
           hashmap.get("gmina") + ";" + 
           hashmap.get("kodPocztowy") + ";" + 
           hashmap.get("miejscowosc") + ";" +
           hashmap.get("msceZamieszk") + ";" + 
           hashmap.get("nrDomu") + ";" +
           hashmap.get("nrLokalu") + ";" +
           hashmap.get("poczta") + ";" + 
           hashmap.get("powiat") + ";" + 
           hashmap.get("ulica") + ";" + 
           hashmap.get("wojewodztwo") + ";" + 
           hashmap.get("normLekki") + ";" + 
           hashmap.get("normUmiarkowany") + ";" + 
           hashmap.get("normZnaczny") + ";" + 
           hashmap.get("normSLekki") + ";" +
           hashmap.get("normSUmiarkowany") + ";" + 
           hashmap.get("normSZnaczny") + ";" + 
           hashmap.get("chronLekki") + ";" + 
           hashmap.get("chronUmiarkowany") + ";" + 
           hashmap.get("chronZnaczny") + ";" +
           hashmap.get("chronSLekki") + ";" + 
           hashmap.get("chronSUmiarkowany") + ";" + 
           hashmap.get("chronSZnaczny") + ";" + 
           hashmap.get("okresZatrOdDnia") + ";" + 
           hashmap.get("podstZatrudnienia") + ";" + 
           hashmap.get("pomniejszenia") + ";" +
           hashmap.get("rozwStosPracy") + ";" + 
           hashmap.get("wynOsiagane") + ";" + 
           hashmap.get("wynWyplacone") + ";" + 
           hashmap.get("zatrNaCzas") + ";" + 
           hashmap.get("kwDofNalezna") + ";" + 
           hashmap.get("kwDofZFRON") + ";" + 
           hashmap.get("kwPoPomniejszeniach") + ";" +
           hashmap.get("kwUstalona");         
  }  //end of method pokazDane
  
  /**
   * Each flag lands under a different key: chronS takes normS (or ust4S when normS is "00"), normS
   * takes norm (or ust4), norm takes chron, and chron takes chronS. All twelve Days_ entries are
   * computed before any overwrite, so every flag comes from a parsed value; converting in place
   * would let later lines read already converted flags. The Days_ entries stay in the map, and a
   * missing source key throws NullPointerException, which rejects the file.
   */
  private void mapDaysToPermanency()
  {
  	// Example: normSLekki "00" and ust4SLekki "15" give Days_chronSLekki "1,000", which later
  	// becomes chronSLekki.
  	hashmap.put("Days_chronSLekki", parseDaysToEtat(normalizeDays("normSLekki", "ust4SLekki")));
  	hashmap.put("Days_chronSUmiarkowany", parseDaysToEtat(normalizeDays("normSUmiarkowany", "ust4SUmiarkowany")));
  	hashmap.put("Days_chronSZnaczny", parseDaysToEtat(normalizeDays("normSZnaczny", "ust4SZnaczny")));
  	hashmap.put("Days_normSLekki", parseDaysToEtat(normalizeDays("normLekki", "ust4Lekki")));
  	hashmap.put("Days_normSUmiarkowany", parseDaysToEtat(normalizeDays("normUmiarkowany", "ust4Umiarkowany")));
  	hashmap.put("Days_normSZnaczny", parseDaysToEtat(normalizeDays("normZnaczny", "ust4Znaczny")));
  	
  	hashmap.put("Days_normLekki", parseDaysToEtat(hashmap.get("chronLekki")));
  	hashmap.put("Days_normUmiarkowany", parseDaysToEtat(hashmap.get("chronUmiarkowany")));
  	hashmap.put("Days_normZnaczny", parseDaysToEtat(hashmap.get("chronZnaczny")));
  	
  	hashmap.put("Days_chronLekki", parseDaysToEtat(hashmap.get("chronSLekki")));
  	hashmap.put("Days_chronUmiarkowany", parseDaysToEtat(hashmap.get("chronSUmiarkowany")));
  	hashmap.put("Days_chronZnaczny", parseDaysToEtat(hashmap.get("chronSZnaczny")));
  	
  	hashmap.put("chronSLekki", hashmap.get("Days_chronSLekki"));
  	hashmap.put("chronSUmiarkowany", hashmap.get("Days_chronSUmiarkowany"));
  	hashmap.put("chronSZnaczny", hashmap.get("Days_chronSZnaczny"));
  	
  	hashmap.put("normSLekki", hashmap.get("Days_normSLekki"));
  	hashmap.put("normSUmiarkowany", hashmap.get("Days_normSUmiarkowany"));
  	hashmap.put("normSZnaczny", hashmap.get("Days_normSZnaczny"));
  	
  	hashmap.put("normLekki", hashmap.get("Days_normLekki"));
  	hashmap.put("normUmiarkowany", hashmap.get("Days_normUmiarkowany"));
  	hashmap.put("normZnaczny", hashmap.get("Days_normZnaczny"));
  	
  	hashmap.put("chronLekki", hashmap.get("Days_chronLekki"));
  	hashmap.put("chronUmiarkowany", hashmap.get("Days_chronUmiarkowany"));
  	hashmap.put("chronZnaczny", hashmap.get("Days_chronZnaczny"));
  }//end of method mapDaysToPermanency
  
  /**
   * Returns the first key's value unless it is exactly "00", and then the second key's value as it
   * is, even when that is also "00" or null.
   */
  private Object normalizeDays(String index1, String index2)
  {
  	if (hashmap.get(index1).equals("00"))
  	  return hashmap.get(index2);
  	else
  	  return hashmap.get(index1);
  }//end of method normalizeDays
  
  /**
   * For infup any value other than exactly "00" becomes "1,000", so "0", "000" or "0,000" also
   * count as non-zero; for infdp the value passes through as text.
   */
  private String parseDaysToEtat(Object obj)
  {
  	if (docType.equals("infup"))
    	return (obj.toString().equals("00") ? "0,000" : "1,000");
    else
    	return obj.toString();
  }//end of method parseDaysToEtat
  
  /**
   * A degree name with a mapping is translated first, so in a non-2008 file getValue("normLekki")
   * returns the stored chronSLekki value; any other name is read directly, and a missing value
   * gives an empty string instead of null.
   */
  public String getValue(String valName) throws Exception
  {
    if (mapNiepelnospr.get(valName) != null)
      return hashmap.get(mapNiepelnospr.get(valName)) != null ? hashmap.get(mapNiepelnospr.get(valName)).toString() : "";
    else
      return hashmap.get(valName) != null ? hashmap.get(valName).toString() : "";
  }//end of method getValue

  /**
   * Checks the twelve degree keys, each translated through mapNiepelnospr, in the order
   * chronLekki, chronSLekki, chronSUmiarkowany, chronSZnaczny, chronUmiarkowany, chronZnaczny,
   * normLekki, normSLekki, normSUmiarkowany, normSZnaczny, normUmiarkowany, normZnaczny, treating
   * "0,000" and "00" as zero. The first non-zero key decides: codes 4, 5, 6 for chron keys and 1,
   * 2, 3 for norm keys by Lekki, Umiarkowany, Znaczny. If all are zero the result is null and the
   * code keeps its earlier value; a missing value throws NullPointerException.
   */
  public String getNiepelnosprawnosc() 
  {
  	String value = null;
    	if (hashmap.get(mapNiepelnospr.get("chronLekki")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("chronLekki")).equals(new String("00")))
    	{
    		// Trace for an infup file from a year other than 2008 where only chronLekki was parsed
    		// non-zero, say "10": mapDaysToPermanency stores "1,000" under normLekki, this check
    		// reads normLekki through the mapping, so the result is code 4 and or stays true.
    		if (hashmap.get(mapNiepelnospr.get("chronSLekki")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("chronSLekki")).equals(new String("00")))
    	  {
    			if (hashmap.get(mapNiepelnospr.get("chronSUmiarkowany")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("chronSUmiarkowany")).equals(new String("00")))
    			{
    				if (hashmap.get(mapNiepelnospr.get("chronSZnaczny")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("chronSZnaczny")).equals(new String("00")))
    				{
    					if (hashmap.get(mapNiepelnospr.get("chronUmiarkowany")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("chronUmiarkowany")).equals(new String("00")))
    					{
    						if (hashmap.get(mapNiepelnospr.get("chronZnaczny")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("chronZnaczny")).equals(new String("00")))
    						{
    							if (hashmap.get(mapNiepelnospr.get("normLekki")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("normLekki")).equals(new String("00")))
    							{
    								if (hashmap.get(mapNiepelnospr.get("normSLekki")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("normSLekki")).equals(new String("00")))
    								{
    									if (hashmap.get(mapNiepelnospr.get("normSUmiarkowany")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("normSUmiarkowany")).equals(new String("00")))
    									{
    										if (hashmap.get(mapNiepelnospr.get("normSZnaczny")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("normSZnaczny")).equals(new String("00")))
    										{
    											if (hashmap.get(mapNiepelnospr.get("normUmiarkowany")).equals(new String("0,000")) || hashmap.get(mapNiepelnospr.get("normUmiarkowany")).equals(new String("00")))
    											{
    												if (!hashmap.get(mapNiepelnospr.get("normZnaczny")).equals(new String("0,000")) && !hashmap.get(mapNiepelnospr.get("normZnaczny")).equals(new String("00")))
    												{
    													or = false;
    													value = "Znaczny";
    													niepelnosprawnosc = 3;
    												}//end of if										  
    										  }//end of if
    											else
    											{
    												or = false;
    												value = "Umiarkowany";
    												niepelnosprawnosc = 2;
    											}//end of else
    								  	}//end of if
    										else
    										{
    											value = "Znaczny";
    											niepelnosprawnosc = 3;
    										}//end of else
    									}//end of if
    									else
    									{
    										value = "Umiarkowany";
    										niepelnosprawnosc = 2;
    									}//end of else
    									
    							  }//end of if
    								else
    								{
    									value = "Lekki";
    									niepelnosprawnosc = 1;
    								}//end of else
    								
    							}//end of if	
    							else
    							{
    								or = false;
    								value = "Lekki";
    								niepelnosprawnosc = 1;
      					  }//end of else
    							
    					  }//end of if
    						else
    						{
    							or = false;
    							value = "Znaczny z dodatkowymi schorzeniami";
    							niepelnosprawnosc = 6;
    						}//end of else
    						
    					}//end of if
    					else
    					{
    						or = false;
    						value = "Umiarkowany z dodatkowymi schorzeniami";
    						niepelnosprawnosc = 5;
    					}//end of else
    						
    				}//end of if
    				else
    				{
    					value = "Znaczny z dodatkowymi schorzeniami";
    					niepelnosprawnosc = 6;
    				}//end of else
    			}//end of if
    			else
    			{
    				value = "Umiarkowany z dodatkowymi schorzeniami";
    				niepelnosprawnosc = 5;
    			}//end of else
    		}//end of if
    		else
    		{
    			value = "Lekki z dodatkowymi schorzeniami";
    			niepelnosprawnosc = 4;
    		}//end of else			
    	}//end of if
    	else
    	{
    		or = false;
    		value = "Lekki z dodatkowymi schorzeniami";
      	niepelnosprawnosc = 4;    	  
    	}//end of else
  	
  	// Prints the chosen label to standard output, including null when every degree is zero.
  	System.out.println("Niepenosprawno\uFFFDc klienta: " + value);
  	return value;
  }//end of method getNiepelnosprawnosc
  
  /**
   * Starts true and is only ever cleared, by getNiepelnosprawnosc, when the deciding key has no S
   * (chronLekki, chronUmiarkowany, chronZnaczny, normLekki, normUmiarkowany, normZnaczny); it is
   * never reset.
   */
  private boolean or = true;
  /**
   * Stays 0 until getNiepelnosprawnosc finds a non-zero degree, then holds a code from 1 to 6.
   */
  private int niepelnosprawnosc;
  public boolean getOR()
  {
    return or;  
  }//end of method getOR
  
  /**
   * Returns the first label only when rodzajInformacji is exactly "Z" and the second for any other
   * value; a file without that attribute makes equals throw NullPointerException.
   */
  public String getKorekta()
  {
  	if (hashmap.get(new String("rodzajInformacji")).equals(new String("Z")))
  	  return "Zwyk\uFFFDa";
  	else
  	  return "Koryguj\uFFFDca";  	
  }//end of method getKorekta
  
  public int getNiepelnosprawnoscInteger()
  {
  	return niepelnosprawnosc;
  }//end of method getNiepelnosprawnoscInteger
  
  // Number of elements started so far
  private int indentLevel = 0;

  /**
   * Attribute name to value for every stored attribute, plus the Days_ entries added for infup
   * files; all keys and values are strings.
   */
  private HashMap hashmap;
  /**
   * Maps each of the twelve degree names to the key whose value stands for it, filled by
   * mapujAllNiepelnospr.
   */
  private HashMap mapNiepelnospr;
  /**
   * Either infdp or infup, set once in the constructor from the path.
   */
  private String docType;
} //end of class SodXMLParser
