/*
 * Reads a ZUSRCA declaration XML file into one Object[22] row per section III person, held in the
 * dane Vector. The constructor makes two passes over one parsed DOM. The first pass serializes the
 * document to JSON with org.json and builds per-PESEL maps of etat, zdrowotna and niepelnosprawny
 * stopien from the A, B and C blocks of each III. The second pass walks each III element through
 * DOM lookups, fills the row, stores the index of the matching SodXmlMerger record and the daneRSA
 * value, and keeps or drops the row by title code and the disabled-only setting. The period from
 * the first p2 sets rok and miesiac, which getMiesiacImportu and getRokImportu may shift back one
 * month.
 */
package pl.calvadex.expert.importer.dao;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.logging.MailError;

public class XML2010Parser {
	/**
	 * Either 0 or 1 as passed in; getMiesiacImportu and getRokImportu use it to decide whether a
	 * row flagged true in slot 17 keeps the file's period (0) or moves one month back (1).
	 */
	private int miesiacImp;
	private Object[] subDane;
	private String line;

	/**
	 * Set from the first p2 inside the first ZUSRCA: rok takes characters 0 to 3 and miesiac
	 * everything from index 5 on, so the character at index 4 is skipped and miesiac keeps any
	 * leading zero.
	 */
	private String miesiac;
	private String rok;

	/**
	 * One Object[22] per kept III person. Slots 0-3 hold the first p1-p4 texts (3 is the PESEL), 4
	 * the joined title code, 5-13 values from p4/p5 through p13 or p14, 16 whether a match was
	 * found, 17 true, 18 the index of the matching SodXmlMerger record, 19 etat as text, 20 the
	 * daneRSA value or an empty string, and 21 zdrowotna as a Double or null. Stays null if the
	 * constructor fails before creating it.
	 */
	private Vector dane;

	/**
	 * Returns the trimmed text of the first child node of the first descendant named tagName in
	 * document order, or an empty string when there is no such element; an element with no child
	 * nodes throws NullPointerException to the caller.
	 */
	private String getXMLValue(Element personElement, String tagName) {
		String result = "";
		NodeList elementList = personElement
				.getElementsByTagName(tagName);
		Element element = (Element) elementList.item(0);
		if (element != null)
		{
			NodeList textList = element.getChildNodes();
			result = textList.item(0).getNodeValue().trim();
		}

		return result;
	}

	/**
	 * 
	 * Parsowanie XMLI 2010
	 * 
	 * @param path
	 * @param miesiacImp
	 *            (0) brudny / (1) czysty
	 */
	public XML2010Parser(String path, int miesiacImp, HashMap daneRSA) {
		this.miesiacImp = miesiacImp;

		// Any exception below ends parsing and is passed to MailError with code 1005; rows already
		// added to dane stay there.
		try {
			System.out.println("XML2010Parser");

			// setFeature throws ParserConfigurationException when the parser doesn't support a
			// feature, and that exception reaches the outer catch.
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// Bez wczytywania zewnetrznych encji i DTD
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder docBuilder = docBuilderFactory
					.newDocumentBuilder();
			Document doc = docBuilder.parse(new File(path));

			// Normalize text representation
			doc.getDocumentElement().normalize();

			// Needs at least one ZUSRCA element; with none, item(0) is null and the resulting
			// NullPointerException goes to the outer catch.
			NodeList listOfFirms = doc.getElementsByTagName("ZUSRCA");

			Node firstFirmNode = listOfFirms.item(0);
			if (firstFirmNode.getNodeType() == Node.ELEMENT_NODE) {
				Element firstFirmElement = (Element) firstFirmNode;

				// ----
				NodeList elementList = firstFirmElement
						.getElementsByTagName("p2");
				// The first p2 under ZUSRCA in document order is taken as the period that is split
				// into rok and miesiac.
				Element element = (Element) elementList.item(0);
				NodeList textList = element.getChildNodes();
				String okres = textList.item(0).getNodeValue()
						.trim();
				System.out.println("okres: " + okres);
				this.rok = okres.substring(0, 4);
				this.miesiac = okres.substring(5, okres.length());

			}

			doc.getDocumentElement().normalize();

			System.out.println("Root element of the doc is "
					+ doc.getDocumentElement().getNodeName());

			this.dane = new Vector<Object>();

			NodeList listOfPersons = doc.getElementsByTagName("ZUSRCA");
			Element firstPersonsNode = (Element) listOfPersons.item(0);

			// Person sections are only the III descendants of the first ZUSRCA.
			listOfPersons = firstPersonsNode.getElementsByTagName("III");

			// First pass: the whole document is written out without an XML declaration, CR and LF
			// characters are removed, and the text is converted with org.json; after toMap() a
			// repeated element is a List and a single one is a Map.
			TransformerFactory tf = TransformerFactory.newInstance();
		      Transformer transformer = tf.newTransformer();
		      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		      StringWriter writer = new StringWriter();
		      transformer.transform(new DOMSource(doc), new StreamResult(writer));
		      String output = writer.getBuffer().toString().replaceAll("\n|\r", "");

		    JSONObject jsonObject = XML.toJSONObject(output);
		    Map<String, Object> xmlMap = jsonObject.toMap();
			Map<String, Double> etatByPesel = new HashMap<String, Double>();
			Map<String, Double> zdrowotnaByPesel = new HashMap<String, Double>();
			Map<String, Integer> niepelnosprawnyStopienByPesel = new HashMap<String, Integer>();

			// Needs a KEDU root with one ZUSRCA; if ZUSRCA repeats, it maps to a List, the cast
			// fails, and the exception goes to the outer catch.
			Map<String, Object> keduMap = (Map<String, Object>) xmlMap.get("KEDU");
			Map<String, Object> zusRcaMap = (Map<String, Object>) keduMap.get("ZUSRCA");
			List<Map<String, Object>> iiiList = getSectionIII(zusRcaMap);
			for(Map<String, Object> map: iiiList)
			{
				// pesel is filled by the A entry and reused for the B and C entries of the same
				// III map, so their values are keyed by whatever pesel holds when each entry is
				// visited. A also seeds zdrowotna with null so that a person without C/p4 still
				// has a key.
				String pesel = "";
				for (Map.Entry<String, Object> entry: map.entrySet())
				{
					Map<String, Object> values = null;
					if(entry.getKey().equals("A")) {
						values = (Map<String, Object>)entry.getValue();
						pesel = values.get("p4").toString();
						zdrowotnaByPesel.put(pesel, null);
					}
						try {
							if(entry.getKey().equals("B")) {
								values = (Map<String, Object>)entry.getValue();
								// Niepelnosprawnosc
								Object p1Object = values.get("p1");
								if (p1Object != null) {
									try {
										// A p1 that is not a map, lacks p3 or has a non-integer p3
										// falls to the catch, which records stopien 1 rather than
										// leaving the person out.
										Map<String, Object> p1Map = (Map<String, Object>)p1Object;
										if (p1Map != null) {
											niepelnosprawnyStopienByPesel.put(pesel, Integer.valueOf(p1Map.get("p3").toString()));
										}
									} catch (Exception e) {
										System.out.println("Brak stopnia niepe\u0142nosprawnosci dla " + pesel);
										niepelnosprawnyStopienByPesel.put(pesel, Integer.valueOf(1));
									}
								}
								// Etat
								Object etatObject = values.get("p3");
								if (etatObject != null) {
									try {
										Map<String, Object> etatMap = (Map<String, Object>)etatObject;
										if (etatMap != null) {
											// etat is p1 divided by p2 of B/p3, so 1 and 2 give
											// 0.5; missing or non-numeric text is caught and
											// leaves no etat for this PESEL.
											Double licznik = new Double(etatMap.get("p1").toString());
											Double mianownik = new Double(etatMap.get("p2").toString());
											etatByPesel.put(pesel, licznik / mianownik);
										}
									} catch (Exception e) {
										System.out.println("Brak etatu dla " + pesel);
									}
								}
							}
							if(entry.getKey().equals("C")) {
								values = (Map<String, Object>)entry.getValue();
								Object zdrowotnaValues = values.get("p4");
								if (zdrowotnaValues != null) {
									// A non-numeric p4 throws NumberFormatException; the catch
									// below prints it and the null placeholder stays.
									zdrowotnaByPesel.put(pesel, new Double(zdrowotnaValues.toString()));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
			
			// Second pass over the DOM III elements; each one gets a fresh subDane array, so rows
			// in dane never share storage.
			for (int s = 0; s < listOfPersons.getLength(); s++) {

				Node personNode = listOfPersons.item(s);
				if (personNode.getNodeType() == Node.ELEMENT_NODE) {

					Element personElement = (Element) personNode;

					// -------
					NodeList elementList = personElement
							.getElementsByTagName("p1");
					Element element = (Element) elementList.item(3);

					this.subDane = new Object[22];
					subDane[0] = getXMLValue(personElement,"p1");	
					subDane[1] = getXMLValue(personElement,"p2");
					subDane[2] = getXMLValue(personElement,"p3");
					// PESEL
					subDane[3] = getXMLValue(personElement,"p4");
					// Wyszukiwanie pracownika
					for(int z = 0; z < SodXmlMerger.getInstance().getDane().size(); z++)
					{
						// Scans every SodXmlMerger record and stores in slot 18 the index of the
						// first one whose PESEL equals this person's p4. Later matches are ignored
						// because slot 18 is no longer null, and an exception on one record is
						// printed without stopping the scan.
						try{
							// XML
							if(SodXmlMerger.getInstance().getImportType())
							{
								if(((SodXMLParser)SodXmlMerger.getInstance().getDane().get(z)).getValue("pesel").toString().equals(getXMLValue(personElement,"p4") ) && subDane[18] == null)
									subDane[18] = new Integer( z );
							}
							// HTML
							else
							{
								if( ((SodHTMLParser)SodXmlMerger.getInstance().getDane().get(z)).getPesel().equals(getXMLValue(personElement,"p4") ) && subDane[18] == null)
									subDane[18] = new Integer( z );
							}
						}catch(Exception ex)
						{ 
							ex.printStackTrace(); 
							
						}
					}

					NodeList textList = null;
					// The title code joins the texts of the third p1, second p2 and second p3, so
					// x, y and z give xyz. If a lookup fails partway, slot 4 keeps the parts
					// already joined; it stays null only when the first lookup fails.
					try {
						// Kod tytulu ubezpieczenia
						elementList = personElement
								.getElementsByTagName("p1");
						element = (Element) elementList.item(2);
						textList = element.getChildNodes();
						subDane[4] = textList.item(0).getNodeValue()
								.trim();

						elementList = personElement
								.getElementsByTagName("p2");
						element = (Element) elementList.item(1);
						textList = element.getChildNodes();
						subDane[4] = subDane[4]
								+ textList.item(0).getNodeValue()
										.trim();

						elementList = personElement
								.getElementsByTagName("p3");
						element = (Element) elementList.item(1);
						textList = element.getChildNodes();
						subDane[4] = subDane[4]
								+ textList.item(0).getNodeValue()
										.trim();
					} catch (NullPointerException e) {
						System.out.println("B\u0142\u0105d kod tytulu ubezpieczenia = "
								+ subDane[0] + " " + subDane[1] + ": "
								+ subDane[18]);
					}

					// ----- wymiar Etatu
					Double etat = etatByPesel.get(subDane[3]);
					if (etat != null) {
						subDane[19] = etatByPesel.get(subDane[3]).toString().replace(',', '.');
					} else {
						elementList = personElement.getElementsByTagName("p1");
						element = (Element) elementList.item(3);
						if (element != null) {

							try {
								textList = element.getChildNodes();
								String licznikStr = textList.item(0)
										.getNodeValue().trim();

								elementList = personElement
										.getElementsByTagName("p2");
								element = (Element) elementList
										.item(2);

								textList = element.getChildNodes();
								String mianownikStr = "";
								if (textList.item(0) != null) {
									mianownikStr = textList.item(0)
													.getNodeValue().trim();
								} else {
									element = (Element) elementList
											.item(3);
									
									if(element.getChildNodes() != null)
									{
										textList = element.getChildNodes();
										mianownikStr = textList.item(0).getNodeValue().trim();
										
									}else
									{
										mianownikStr = "1";
									}									
								}
								mianownikStr = mianownikStr.equals("") ? "1" : mianownikStr;

								subDane[19] = "";
								float licznik = 0;
								float mianownik = 0;
								if (!licznikStr.equals("")) {
									licznik = new Float(licznikStr);
								}
								if (!mianownikStr.equals("")) {
									mianownik = new Float(mianownikStr);
								}
								Double wynik = null;
								// An empty or non-positive numerator or denominator gives 0.0; 3
								// and 4 give 0.75, stored as the text 0.75.
								if(licznik > 0 && mianownik > 0) {
									wynik = new Double(licznik / mianownik);
								} else {
									wynik = new Double(0);
								}
								subDane[19] = wynik.toString().replace(',', '.');
								System.out.println("Etat = " + subDane[0] + " "
										+ subDane[1] + " PESEL#" + subDane[3]
										+ ": " + licznikStr + "/"
										+ mianownikStr + " = " + subDane[19]);
							} catch (Exception e) {
								System.out.println("Brak etatu dla: "
										+ subDane[0]);
							}
						}
					}
					// -----
					String nextTagName = "p4";
					int nextItemNo = 1;
					// SYS
					elementList = personElement
							.getElementsByTagName("p2");
					element = (Element) elementList.item(2);
					if (element != null) {
						textList = element.getChildNodes();

						if(textList != null && textList.item(0) !=null)
						{
							nextTagName = "p5";
							nextItemNo = 0;
						}
					}
					elementList = personElement
							.getElementsByTagName(nextTagName);

					element = (Element) elementList.item(nextItemNo);
					if (element != null) {
						textList = element.getChildNodes();
						subDane[5] = textList.item(0).getNodeValue()
								.trim();
						subDane[6] = getXMLValue(personElement,"p6");
						subDane[7] = getXMLValue(personElement,"p7");
						subDane[8] = getXMLValue(personElement,"p8");
						subDane[9] = getXMLValue(personElement,"p9");
						subDane[10] = getXMLValue(personElement,"p10");
						subDane[11] = getXMLValue(personElement,"p11");
						subDane[12] = getXMLValue(personElement,"p12");
						subDane[13] = getXMLValue(personElement,"p13");

						// An empty or 0.00 p13 is replaced by the first p14.
						if(subDane[13] == null || ((String)subDane[13]).equals("") || ((String)subDane[13]).equals("0.00"))
						{
								subDane[13] = getXMLValue(personElement,"p14");
						}
							
					}

					if (subDane[18] != null)
						subDane[16] = new Boolean(true);
					else
						subDane[16] = new Boolean(false);

					// Dodawanie flagi miesiac czysty
					subDane[17] = new Boolean(true);

					// Dodawanie do rekordow chorobowego
					System.out.println(subDane[3] + " = " + daneRSA.get(subDane[3]));
					// Slot 20 holds the daneRSA entry for this PESEL as text, or an empty string
					// when there is none.
					String chorobowe = daneRSA.get(subDane[3]) == null ? ""
							: daneRSA.get(subDane[3]).toString();
					subDane[20] = chorobowe;
					
					// Skladka zdrowotna
					subDane[21] = zdrowotnaByPesel.get(subDane[3]);
					
					// Pomijanie kodow tytulu ubezpieczenia 1240 i 1211; a person without a title code
					// is kept
					if ( subDane[4] == null || (!((String)subDane[4]).startsWith("1240") &&
						 !((String)subDane[4]).startsWith("1211")))
					{
						// With the disabled-only option on, a row is kept only when the first pass
						// recorded a non-zero stopien for its PESEL; a B/p1 that failed to parse
						// counted as 1 and is kept.
						if (Settings.getInstance().getMainPanel().getPanelKonfiguracjiXML2010().isTylkoNiepelnosprawni()  )
						{
							Integer stopien = niepelnosprawnyStopienByPesel.get(subDane[3].toString());
							if (stopien != null && stopien.intValue() !=0 ) 
								dane.add(subDane);
						}
						else
							dane.add(subDane);
					}
				}
			}
			System.out.println("ROK XML2010:" + this.rok);
			System.out.println("MIESIAC XML2010: " + this.miesiac);
		} catch (Exception ex) {
			MailError.getInstance().addError(ex, 1005);
		}
	}

	/**
	 * A repeated III maps to a List and is returned as is. A single III is a Map, so the List cast
	 * throws ClassCastException and the map is wrapped in a one-element list. A missing III
	 * returns null, which makes the caller's loop fail into the outer catch.
	 */
	private static List<Map<String, Object>> getSectionIII(Map<String, Object> zusRcaMap) {
		try{
			return (List<Map<String, Object>>) zusRcaMap.get("III");
		}catch(Exception e) {
			Map<String, Object> single =  (Map<String, Object>) zusRcaMap.get("III");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list.add(single);
			return list;
		}
	}

	/**
	 * Wstawia kropke przed dwiema ostatnimi cyframi i usuwa zera wiodace
	 */
	private String buildDouble(String s) {
		// For example, 00512 becomes 005.12, and leading zeros are then dropped while the second
		// character isn't the dot, giving 5.12; 12 becomes 0.12 and 7 becomes 0.07.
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
	 * @return wektor danych
	 */
	public Vector getDane() {
		return this.dane;
	}

	/**
	 * Miesiac importu dla rekordu r
	 */
	public String getMiesiacImportu(int r) {
		// Every row the constructor stores has slot 17 set to true, so miesiacImp 0 returns
		// miesiac as read and 1 returns the previous month; r must be a valid index into dane.
		String result = "";

		if (this.miesiacImp == 0) {
			if (((Object[]) this.dane.get(r))[17].equals(new Boolean(true)))
				result = parseMiesiacImportu(false);
			else
				result = parseMiesiacImportu(true);
		} else {
			if (((Object[]) this.dane.get(r))[17].equals(new Boolean(true)))
				result = parseMiesiacImportu(true);
			else
				result = parseMiesiacImportu(false);
		}

		return result;
	}

	/**
	 * With odejmij the month is parsed as an integer and reduced by one, with 1 wrapping to 12; 05
	 * gives 4, while the unshifted path returns 05 unchanged.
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
	 * The year drops by one only when the shifted month is 12, so miesiac 01 gives December of the
	 * year before; otherwise rok is returned as read.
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
	
	/**
	 * Returns the period from the file without the one-month shift.
	 */
	public String getRealRokImportu()
	{
		return rok;
	}
	
	public String getRealMiesiacImportu()
	{
		return miesiac;
	}

	/**
	 * Uses the same selection as getMiesiacImportu, so the year moves back only together with a
	 * wrap from month 1 to 12.
	 */
	public String getRokImportu(int r) {
		String result = "";

		if (this.miesiacImp == 0) {
			if (((Object[]) this.dane.get(r))[17].equals(new Boolean(true)))
				result = parseRokImportu(false);
			else
				result = parseRokImportu(true);
		} else {
			if (((Object[]) this.dane.get(r))[17].equals(new Boolean(true)))
				result = parseRokImportu(true);
			else
				result = parseRokImportu(false);
		}

		return result;
	}

}
