/*
 * Parses the whole file with SAX inside the constructor. startElement copies every attribute of
 * every element into one map, so a later attribute with the same name replaces the earlier value.
 * isImportable compares the file's nrPfron with the caller's number and logs a warning when they
 * differ. getData joins selected values with "|" into a request fragment, passing names, periods,
 * report type and amounts through Converter.
 */
package pl.calvadex.expert.importer.dao;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import pl.calvadex.expert.importer.core.Settings;

/**
 * Parser of the SOD files INF-D-P ("infdp_..."): the attributes of every element go into one flat
 * map keyed by attribute name, as exporter/writer/Infdp.java writes them.
 */
public class Infdp2009XMLParser extends DefaultHandler {
	protected HashMap<String, String> hashmap = new HashMap<String, String>();
	protected String fName;

	public Infdp2009XMLParser(String sciezka, String nazwa) {
		fName = nazwa;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities and DTDs are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.newSAXParser().parse(new File(sciezka), this);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public void startElement(String namespaceURI, String lName, String qName, Attributes attrs) {
		for (int j = 0; j < attrs.getLength(); j++) {
			hashmap.put(attrs.getQName(j), attrs.getValue(j));
		}
	}

	public boolean isImportable(String nrPfron) {
		// nrPfron must not be null, since equals is called on it; a file without the attribute
		// never matches.
		if (nrPfron.equals(hashmap.get("nrPfron"))) {
			return true;
		}
		Settings.getInstance().appendLog("warning", fName + " - numery PFRON niezgodne: aplikacja - " + nrPfron + ", plik - " + hashmap.get("nrPfron") + ".");
		return false;
	}

	public String getData() {
		return "&data=infdp"
			+ "|" + hashmap.get("nrPfron")
			+ "|" + hashmap.get("nrKolejny")
			+ "|" + hashmap.get("pesel")
			+ "|" + Converter.urlencode(hashmap.get("imie1"))
			+ "|" + Converter.urlencode(hashmap.get("nazwisko"))
			+ "|" + Converter.walidujOkresSprawozdawczy(hashmap.get("okresSprawozdawczy"))
			+ "|" + Converter.walidujOkresSprawozdawczy(hashmap.get("okresSprawozdawczyWynagrodzenie"))
			+ "|" + Converter.walidujrodzajInformacji(hashmap.get("rodzajInformacji"))
			+ "|" + hashmap.get("okresZatrOdDnia")
			+ "|" + Converter.commas2dots(hashmap.get("kosztyPlacy"))
			+ "|" + Converter.commas2dots(hashmap.get("pomniejszenia"))
			+ "&type_id=infdp"
			+ "&file_name=" + fName;
	}
}
