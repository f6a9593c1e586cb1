package pl.calvadex.expert.importer.dao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import pl.calvadex.expert.importer.core.Settings;

/**
 * Turns values read from SOD files back into the form the server takes: the SOD codes into the
 * codes that exporter/writer/Validator*.java turns into SOD codes. A missing value gives "".
 */
public class Converter {

	public static String urlencode(Object o) {
		try {
			return URLEncoder.encode(text(o), Settings.getInstance().getKodowanie());
		} catch (UnsupportedEncodingException e) {
			return text(o);
		}
	}

	/**
	 * "1234,50" gives "1234.50".
	 */
	public static String commas2dots(Object o) {
		return text(o).replace(',', '.');
	}

	/**
	 * The period "MM-YYYY" as "YYYY-MM".
	 */
	public static String walidujOkresSprawozdawczy(Object o) {
		String s = text(o);
		return s.length() == 7 ? s.substring(3) + "-" + s.substring(0, 2) : s;
	}

	/**
	 * A WN-U file names its period as a WN-D file does.
	 */
	public static String walidujWNUOkresSprawozdawczy(Object o) {
		return walidujOkresSprawozdawczy(o);
	}

	/**
	 * "Z" gives "1", "K" gives "2", "P" gives "3".
	 */
	public static String walidujrodzajInformacji(Object o) {
		String s = text(o);
		if (s.equals("K"))
			return "2";
		if (s.equals("P"))
			return "3";
		return "1";
	}

	/**
	 * "T" gives "1", anything else "2".
	 */
	public static String walidujOswSytEkon(Object o) {
		return text(o).equals("T") ? "1" : "2";
	}

	private static String text(Object o) {
		return o == null ? "" : o.toString();
	}
}
