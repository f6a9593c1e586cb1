/*
 * Reads the file exactly as its parent does and reuses isImportable. Only getData differs: it
 * sends type infup and uses okresZatr and dofinansowanie where the parent uses the second period,
 * okresZatrOdDnia and pomniejszenia.
 */
package pl.calvadex.expert.importer.dao;

/**
 * Parser of the SOD files INF-U-P ("infup_..."), as exporter/writer/Infup.java writes them.
 */
public class InfupXMLParser extends Infdp2009XMLParser {

	public InfupXMLParser(String sciezka, String nazwa) {
		super(sciezka, nazwa);
	}

	@Override
	public String getData() {
		return "&data=infup"
			+ "|" + hashmap.get("nrPfron")
			+ "|" + hashmap.get("nrKolejny")
			+ "|" + hashmap.get("pesel")
			+ "|" + Converter.urlencode(hashmap.get("imie1"))
			+ "|" + Converter.urlencode(hashmap.get("nazwisko"))
			+ "|" + Converter.walidujOkresSprawozdawczy(hashmap.get("okresSprawozdawczy"))
			+ "|" + Converter.walidujrodzajInformacji(hashmap.get("rodzajInformacji"))
			+ "|" + hashmap.get("okresZatr")
			+ "|" + Converter.commas2dots(hashmap.get("kosztyPlacy"))
			+ "|" + Converter.commas2dots(hashmap.get("dofinansowanie"))
			+ "&type_id=infup"
			+ "&file_name=" + fName;
	}
}
