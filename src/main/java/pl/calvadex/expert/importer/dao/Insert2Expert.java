package pl.calvadex.expert.importer.dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.JCheckBox;

import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.Validator;

/**
 * Has only static members and no fields. Every setting is read from the singletons at the moment
 * it is used, so a change made in the GUI between two calls takes effect on the next call.
 */
public class Insert2Expert {

	/**
	 * Posts one spreadsheet row, where excelData is indexed by spreadsheet column. Unconditional
	 * reads reach index 69, so the array must hold at least 70 elements, and it is modified in
	 * place because nulls below index 45 become empty strings. Columns in the lower range are sent
	 * only when their checkbox is selected. Most higher slots are sent only when they are non-null
	 * and non-empty. addLog adds the logParams field. The method returns true once the reply has
	 * been read; a bad host, an unsupported encoding name, a non-numeric amount or an I/O error
	 * propagates as an exception instead.
	 */
	public static boolean Insert2ExpertFromExcel(Object[] excelData, boolean addLog) throws Exception {

		URL url = null;
		HttpURLConnection conn = null;
		try {
			// The host is concatenated as it stands, so it must already end with the separator the
			// path needs. The action travels in the query string, while every form field travels
			// in the POST body.
			url = new URL(Settings.getInstance().getHost() + "index.php?action=importer2008");
		}
		catch (MalformedURLException e) {
			// The stack trace is printed for the console and the same exception is rethrown, so
			// the caller still receives the original failure.
			e.printStackTrace();
			throw e;
		}

		try {
			// openConnection does not contact the server yet, which is why request headers such as
			// the cookie can still be set here. Setting them after the connection is established
			// would throw IllegalStateException.
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Cookie", Settings.getInstance().getSessionCookie());
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		// Collects the form body as key=value pairs joined by "&". Keys are written as literal
		// text and values go through URLEncoder with the charset name from getKodowanie, so an
		// unknown charset name fails on the first encode.
		StringBuffer buf = new StringBuffer();
		// Uzupełnianie tablicy pustymi elementami
		for (int i = 0; i < excelData.length; i++) {
			// Only slots 0 to 44 get defaults, which covers every column read through
			// isColImportable here as well as the period in slot 41. Slots from 45 upward keep
			// their nulls and are guarded one by one below, except 61 to 63, which are read
			// directly when skladkiU is 1.
			if (i < 45) {
				if (excelData[i] == null) {
					excelData[i] = "";
				}
			}
		}

		// The spreadsheet path sets all three import flags to true without condition. Which fields
		// actually travel is decided column by column through isColImportable.
		buf.append("insertFromExcel=").append("true");
		buf.append("&importAdresowe=").append("true");
		buf.append("&importPieniezne=").append("true");
		buf.append("&importEtaty=").append("true");

		// Both settings are sent as plain ints. The same Props values also drive the local scaling
		// helpers, so the server sees the percentage that was applied to the amounts.
		buf.append("&zusProcent=").append(Props.getInstance().getZusProcent());
		buf.append("&skladkiU=").append(Props.getInstance().getSkladkiUbezpieczonego());

		// logParams is included only on request. Its text is URL-encoded because it can contain
		// characters that would break the form.
		if(addLog) {
			buf.append("&logParams=").append(URLEncoder.encode(Props.getInstance().getImportExportParams(), Settings.getInstance().getKodowanie()));
		}

		// The firm id is appended without URLEncoder, so its text goes into the body exactly as
		// getIdFirmy returns it.
		buf.append("&firmId=").append(Settings.getInstance().getIdFirmy());
		// The pesel is sent whatever the checkbox states are; slot 0 has been defaulted to an
		// empty string if it was null.
		buf.append("&pesel=").append(URLEncoder.encode(excelData[0].toString(), Settings.getInstance().getKodowanie()));
		// Columns 1 to 18 map one-for-one to adresowe1 to adresowe18. An unselected column drops
		// the field from the body altogether rather than sending it empty.
		if (isColImportable(1)) buf.append("&adresowe1=").append(URLEncoder.encode(excelData[1].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(2)) buf.append("&adresowe2=").append(URLEncoder.encode(excelData[2].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(3)) buf.append("&adresowe3=").append(URLEncoder.encode(excelData[3].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(4)) buf.append("&adresowe4=").append(URLEncoder.encode(excelData[4].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(5)) buf.append("&adresowe5=").append(URLEncoder.encode(excelData[5].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(6)) buf.append("&adresowe6=").append(URLEncoder.encode(excelData[6].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(7)) buf.append("&adresowe7=").append(URLEncoder.encode(excelData[7].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(8)) buf.append("&adresowe8=").append(URLEncoder.encode(excelData[8].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(9)) buf.append("&adresowe9=").append(URLEncoder.encode(excelData[9].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(10)) buf.append("&adresowe10=").append(URLEncoder.encode(excelData[10].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(11)) buf.append("&adresowe11=").append(URLEncoder.encode(excelData[11].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(12)) buf.append("&adresowe12=").append(URLEncoder.encode(excelData[12].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(13)) buf.append("&adresowe13=").append(URLEncoder.encode(excelData[13].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(14)) buf.append("&adresowe14=").append(URLEncoder.encode(excelData[14].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(15)) buf.append("&adresowe15=").append(URLEncoder.encode(excelData[15].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(16)) buf.append("&adresowe16=").append(URLEncoder.encode(excelData[16].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(17)) buf.append("&adresowe17=").append(URLEncoder.encode(excelData[17].toString(), Settings.getInstance().getKodowanie()));
		if (isColImportable(18)) buf.append("&adresowe18=").append(URLEncoder.encode(excelData[18].toString(), Settings.getInstance().getKodowanie()));
		// adresowe19 comes from column 25 and not column 19, because columns 19 to 24 carry
		// employment values that are sent further down.
		if (isColImportable(25)) buf.append("&adresowe19=").append(URLEncoder.encode(excelData[25].toString(), Settings.getInstance().getKodowanie()));

		// Amounts are normalised before encoding: the decimal comma becomes a dot and whitespace
		// matched by \s is removed, so "1 234,56" is sent as "1234.56". A non-breaking space is
		// not matched by \s and stays in the value.
		if (isColImportable(34)) buf.append("&pieniezne1=").append(
				URLEncoder.encode(excelData[34].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if (isColImportable(35)) buf.append("&pieniezne2=").append(
				URLEncoder.encode(excelData[35].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// Columns 37 to 40 (pieniezne3 to pieniezne6) pass through tarczaAntykryzysowa after
		// normalising, so they are scaled by zusProcent. Columns 34, 35 and 36 are sent unscaled.
		// A value here must parse as a double unless zusProcent is 0 or 100, because those cases
		// return early without parsing.
		if (isColImportable(37)) buf.append("&pieniezne3=").append(
				URLEncoder.encode(tarczaAntykryzysowa(excelData[37].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance()
						.getKodowanie()));
		if (isColImportable(38)) buf.append("&pieniezne4=").append(
				URLEncoder.encode(tarczaAntykryzysowa(excelData[38].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance()
						.getKodowanie()));
		if (isColImportable(39)) buf.append("&pieniezne5=").append(
				URLEncoder.encode(tarczaAntykryzysowa(excelData[39].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance()
						.getKodowanie()));
		if (isColImportable(40)) buf.append("&pieniezne6=").append(
				URLEncoder.encode(tarczaAntykryzysowa(excelData[40].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance()
						.getKodowanie()));
		// pieniezne7 reads column 36, which lies between the columns used for pieniezne2 and
		// pieniezne3. The order of fields in the body does not matter to a form decoder.
		if (isColImportable(36)) buf.append("&pieniezne7=").append(
				URLEncoder.encode(excelData[36].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// pieniezne8 comes from column 42 and goes through the same comma and whitespace
		// normalisation but is not scaled.
		if (isColImportable(42)) {
			if (excelData[42] != null)
				buf.append("&pieniezne8=").append(
						URLEncoder.encode(excelData[42].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		}

		// Slot 41 holds the period as a two-digit month, one separator character and the year. For
		// "03-2020", substring(3) gives the year "2020". A one-digit month such as "3-2020" would
		// yield "020" instead.
		buf.append("&year=").append(URLEncoder.encode(excelData[41].toString().substring(3), Settings.getInstance().getKodowanie()));
		// A leading zero is dropped from the month: "03-2020" sends month "3", while "11-2020"
		// sends "11".
		if (excelData[41].toString().substring(0, 2).startsWith("0"))
			buf.append("&month=").append(URLEncoder.encode(excelData[41].toString().substring(1, 2), Settings.getInstance().getKodowanie()));
		else
			buf.append("&month=").append(URLEncoder.encode(excelData[41].toString().substring(0, 2), Settings.getInstance().getKodowanie()));

		// When skladkiU is 1, su1 to su4 are filled from columns 61, 62, 63 and 39 through
		// tarczaAntykryzysowaUbezpieczony. Slots 61 to 63 are not defaulted by the loop above, so
		// they must be non-null here.
		if(Props.getInstance().getSkladkiUbezpieczonego() == 1) {
			buf.append("&su1=").append(
					URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(excelData[61].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance().getKodowanie()));
			buf.append("&su2=").append(
					URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(excelData[62].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance().getKodowanie()));
			buf.append("&su3=").append(
					URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(excelData[63].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance().getKodowanie()));
			// Column 39 is read twice: it already went out as pieniezne5 through
			// tarczaAntykryzysowa and now goes out as su4 through the insured-person helper, so
			// the two fields can differ when zusProcent is 0.
			buf.append("&su4=").append( 
					URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(excelData[39].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance().getKodowanie()));
		}

		// zatrudnienie - masa miesi
		if (isColImportable(19))
			buf.append("&zatrudnienieMie1=").append(
					URLEncoder.encode(excelData[19].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// Like column 19 above, columns 20 to 24 fill zatrudnienieMie2 to zatrudnienieMie6 in
		// order, each only when its own checkbox is selected, with the same comma and whitespace
		// normalisation as the amounts.
		if (isColImportable(20))
			buf.append("&zatrudnienieMie2=").append(
					URLEncoder.encode(excelData[20].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if (isColImportable(21))
			buf.append("&zatrudnienieMie3=").append(
					URLEncoder.encode(excelData[21].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if (isColImportable(22))
			buf.append("&zatrudnienieMie4=").append(
					URLEncoder.encode(excelData[22].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if (isColImportable(23))
			buf.append("&zatrudnienieMie5=").append(
					URLEncoder.encode(excelData[23].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if (isColImportable(24))
			buf.append("&zatrudnienieMie6=").append(
					URLEncoder.encode(excelData[24].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// The _retire variants come from slots 64 to 69 and ignore the checkboxes. They are sent
		// whenever the slot is non-null and not equal to the empty string. A non-String object
		// never equals "", so it is always sent, as its toString text.
		if ((excelData[64] != null) && (!excelData[64].equals("")))
			buf.append("&zatrudnienieMie1_retire=").append(
					URLEncoder.encode(excelData[64].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[65] != null) && (!excelData[65].equals("")))
			buf.append("&zatrudnienieMie2_retire=").append(
					URLEncoder.encode(excelData[65].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[66] != null) && (!excelData[66].equals("")))
			buf.append("&zatrudnienieMie3_retire=").append(
					URLEncoder.encode(excelData[66].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[67] != null) && (!excelData[67].equals("")))
			buf.append("&zatrudnienieMie4_retire=").append(
					URLEncoder.encode(excelData[67].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[68] != null) && (!excelData[68].equals("")))
			buf.append("&zatrudnienieMie5_retire=").append(
					URLEncoder.encode(excelData[68].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[69] != null) && (!excelData[69].equals("")))
			buf.append("&zatrudnienieMie6_retire=").append(
					URLEncoder.encode(excelData[69].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// zatrudnienieMie7 is read from slot 45 but is gated by the checkbox of column 19, so
		// clearing that column also suppresses this field.
		if (isColImportable(19) && ((excelData[45] != null) && (!excelData[45].equals(""))))
			buf.append("&zatrudnienieMie7=").append(
					URLEncoder.encode(excelData[45].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// wydajnosc
		if ((excelData[46] != null) && (!excelData[46].equals("")))
			buf.append("&wydajnosc=").append(
					URLEncoder.encode(excelData[46].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// zuzycie materialow
		if ((excelData[47] != null) && (!excelData[47].equals("")))
			buf.append("&zuzycieMaterialow=").append(
					URLEncoder.encode(excelData[47].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// chorobowe w etatach
		if ((excelData[48] != null) && (!excelData[48].equals("")))
			buf.append("&chorobowewEtatach=").append(
					URLEncoder.encode(excelData[48].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// Slots 49 to 56 feed settings fields whose numbers do not follow the slot order. Slot 49
		// gives settingsMonthly4, slots 54 to 56 give settingsMonthly34 to settingsMonthly36, and
		// slot 50 gives settingsMonthly3. Each is sent only when present.
		if ((excelData[49] != null) && (!excelData[49].equals("")))
			buf.append("&settingsMonthly4=").append(
					URLEncoder.encode(excelData[49].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[54] != null) && (!excelData[54].equals("")))
			buf.append("&settingsMonthly34=").append(
					URLEncoder.encode(excelData[54].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[55] != null) && (!excelData[55].equals("")))
			buf.append("&settingsMonthly35=").append(
					URLEncoder.encode(excelData[55].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[56] != null) && (!excelData[56].equals("")))
			buf.append("&settingsMonthly36=").append(
					URLEncoder.encode(excelData[56].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		if ((excelData[50] != null) && (!excelData[50].equals("")))
			buf.append("&settingsMonthly3=").append(
					URLEncoder.encode(excelData[50].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// employmentPermanencyFull comes from slot 51 with the same presence test and
		// normalisation as the settings fields above.
		if ((excelData[51] != null) && (!excelData[51].equals("")))
			buf.append("&employmentPermanencyFull=").append(
					URLEncoder.encode(excelData[51].toString().replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
		// Validator.isRetired receives the pesel and the raw period string from slot 41. Only when
		// it returns false are sallary6 and sallary7 considered.
		if (!Validator.isRetired(excelData[0].toString(), excelData[41].toString())) {
			// The checkbox of column 46 gates slots 52 and 53, even though the value in slot 46
			// itself was sent as wydajnosc without any checkbox test. Both salaries are scaled by
			// tarczaAntykryzysowa.
			if (isColImportable(46)) {
				if ((excelData[52] != null) && (!excelData[52].equals("")))
					buf.append("&sallary6=").append(
							URLEncoder.encode(tarczaAntykryzysowa(excelData[52].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance()
									.getKodowanie()));
				if ((excelData[53] != null) && (!excelData[53].equals("")))
					buf.append("&sallary7=").append(
							URLEncoder.encode(tarczaAntykryzysowa(excelData[53].toString().replace(',', '.').replaceAll("\\s", "")), Settings.getInstance()
									.getKodowanie()));
			}
		}

		// rodzajZakladu is sent on every call as the decimal text of the int setting; the Integer
		// wrapper only supplies toString.
		buf.append("&rodzajZakladu=").append(URLEncoder.encode(new Integer(Props.getInstance().getRodzajZakladu()).toString(), Settings.getInstance().getKodowanie()));

		// Day counts from columns 26 to 31 are encoded as they stand, without the comma and
		// whitespace cleanup used for amounts.
		if (isColImportable(26))
			buf.append("&zatrudnienieDni1=").append(URLEncoder.encode(excelData[26].toString(), Settings.getInstance().getKodowanie()));

		if (isColImportable(27))
			buf.append("&zatrudnienieDni2=").append(URLEncoder.encode(excelData[27].toString(), Settings.getInstance().getKodowanie()));

		if (isColImportable(28))
			buf.append("&zatrudnienieDni3=").append(URLEncoder.encode(excelData[28].toString(), Settings.getInstance().getKodowanie()));

		if (isColImportable(29))
			buf.append("&zatrudnienieDni4=").append(URLEncoder.encode(excelData[29].toString(), Settings.getInstance().getKodowanie()));

		if (isColImportable(30))
			buf.append("&zatrudnienieDni5=").append(URLEncoder.encode(excelData[30].toString(), Settings.getInstance().getKodowanie()));

		if (isColImportable(31))
			buf.append("&zatrudnienieDni6=").append(URLEncoder.encode(excelData[31].toString(), Settings.getInstance().getKodowanie()));

		conn.setRequestProperty("Content-Length", String.valueOf(buf.capacity()));
		// Method and output mode must be fixed before the connection opens. setDoOutput(true) is
		// what allows getOutputStream to be called at all.
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);

		PrintStream out = new PrintStream(conn.getOutputStream());

		conn.connect();

		out = new PrintStream(conn.getOutputStream());
		// PrintStream writes with the platform default charset. The URL-encoded values are plain
		// ASCII, so that choice does not alter them.
		out.print(buf.toString());
		out.flush();
		// Closing the output stream ends the request body. It has to happen before getInputStream,
		// which sends the request and waits for the status line.
		out.close();
		// StringBuffer.delete clamps an end past the current length, so passing the capacity
		// clears the whole buffer.
		buf.delete(0, buf.capacity());

		// getInputStream throws IOException when the server answers with an error status of 400 or
		// above, and that exception leaves this method. The reply is decoded with the platform
		// default charset.
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		String line = "";
		// In this method the flag is toggled but never read, so the loop only drains the reply to
		// its end and prints nothing.
		boolean print = false;
		while ((line = in.readLine()) != null) {
			if (line.indexOf("<import>") != -1)
				print = true;
			if (line.indexOf("</import>") != -1)
				print = false;
		}

		in.close();
		conn.disconnect();

		// Every path that reaches this point returns true. Failures surface only as exceptions, so
		// the result tells the caller nothing beyond normal completion.
		return true;
	}

	/**
	 * Checks whether the spreadsheet column at position col is ticked in the column-selection
	 * panel. The panel is read on every call, so the result reflects the checkbox state at that
	 * moment.
	 */
	private static boolean isColImportable(int col) {
		// The map is raw and keyed by the column labels held in castCols. Each value is expected
		// to be the JCheckBox for that label.
		HashMap hm = Settings.getInstance().getMainPanel().getPanelSelekcjiKolumnExcel().getColsMap();
		String[] castCols = Settings.getInstance().getMainPanel().getPanelSelekcjiKolumnExcel().getCastCols();
		// col indexes castCols, so a position beyond its length throws
		// ArrayIndexOutOfBoundsException. A label missing from the map returns null and fails with
		// NullPointerException on isSelected.
		return ((JCheckBox) hm.get(castCols[col])).isSelected();
	}

	/**
	 * Posts one Kedu record. keduData uses fixed slots: 0 and 1 feed adresowe3 and adresowe1, 3 is
	 * the pesel, 4 a code, 5, 7, 9, 12, 13 and 20 amounts, 8 and 21 further insured-person
	 * amounts, 18 an Integer index into SodXmlMerger's list and 19 the employment amount. miesiac
	 * and rok give the day count and the year and month fields; realMiesiac and realRok are only
	 * forwarded as realMonth and realYear.
	 */
	public static boolean Insert2ExpertFromKedu(Object[] keduData, String miesiac, String rok, String realMiesiac, String realRok, boolean addLog)
			throws Exception {
		URL url = null;
		// The requested month and year and, in admin mode, a banner are printed to the console for
		// tracing. They do not change the request.
		System.out.println(miesiac);
		System.out.println(rok);
		if (Settings.getInstance().isAdmin() == true) System.out.println("TRYB ADMINISTRATORA -----------------------------------");
		HttpURLConnection conn = null;
		try {
			url = new URL(Settings.getInstance().getHost() + "index.php?action=importer2008");
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		}

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Cookie", Settings.getInstance().getSessionCookie());
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		StringBuffer buf = new StringBuffer();

		// Calendar months count from zero, so the one-based month is reduced by one. Both strings
		// must parse as integers, or NumberFormatException is thrown before anything is sent.
		Calendar cal = new GregorianCalendar(new Integer(rok).intValue(), new Integer(miesiac).intValue() - 1, 1);
		// maxDni is the length of the chosen month and becomes the day count for whichever
		// employment slot is filled: month "2" of "2024" gives 29 and month "4" gives 30.
		int maxDni = cal.getActualMaximum(Calendar.DATE);

		buf.append("insertFromKedu=").append("true");
		// Unlike the spreadsheet path, the three import flags come from the configuration panel of
		// the Kedu format imported: the .XML panel for import type 8, the .KDU panel otherwise.
		boolean xml2010 = Settings.getInstance().getImportType() == 8;
		buf.append("&importAdresowe=").append(xml2010 ? Settings.getInstance().getMainPanel().getPanelKonfiguracjiXML2010().isImportAdresowe() : Settings.getInstance().getMainPanel().getPanelKonfiguracjiKDU().isImportAdresowe());
		buf.append("&importPieniezne=").append(xml2010 ? Settings.getInstance().getMainPanel().getPanelKonfiguracjiXML2010().isImportPieniezne() : Settings.getInstance().getMainPanel().getPanelKonfiguracjiKDU().isImportPieniezne());
		buf.append("&importEtaty=").append(xml2010 ? Settings.getInstance().getMainPanel().getPanelKonfiguracjiXML2010().isImportEtaty() : Settings.getInstance().getMainPanel().getPanelKonfiguracjiKDU().isImportEtaty());

		buf.append("&zusProcent=").append(Props.getInstance().getZusProcent());
		buf.append("&skladkiU=").append(Props.getInstance().getSkladkiUbezpieczonego());

		if(addLog) {
			buf.append("&logParams=").append(URLEncoder.encode(Props.getInstance().getImportExportParams(), Settings.getInstance().getKodowanie()));
		}


		buf.append("&firmId=").append(Settings.getInstance().getIdFirmy());
		// The pesel is taken from slot 3 and must be non-null, as must slots 5, 7, 9, 12, 0 and 1,
		// which are read with toString without any check.
		buf.append("&pesel=").append(URLEncoder.encode(keduData[3].toString(), Settings.getInstance().getKodowanie()));

		// pieniezne1 from slot 5 is sent unscaled. pieniezne2 to pieniezne4 from slots 7, 9 and 12
		// are scaled. No comma replacement happens here, so those values must already parse with
		// Double.valueOf unless zusProcent is 0 or 100.
		buf.append("&pieniezne1=").append(URLEncoder.encode(keduData[5].toString(), Settings.getInstance().getKodowanie()));
		buf.append("&pieniezne2=").append(URLEncoder.encode(tarczaAntykryzysowa(keduData[7].toString()), Settings.getInstance().getKodowanie()));
		buf.append("&pieniezne3=").append(URLEncoder.encode(tarczaAntykryzysowa(keduData[9].toString()), Settings.getInstance().getKodowanie()));
		buf.append("&pieniezne4=").append(URLEncoder.encode(tarczaAntykryzysowa(keduData[12].toString()), Settings.getInstance().getKodowanie()));

		// pieniezne5 is left out when the code in index 4 starts with "02". A person without a
		// title code (null) keeps it.
		if (keduData[4] == null || keduData[4].toString().startsWith("02")==false)
			buf.append("&pieniezne5=").append(URLEncoder.encode(tarczaAntykryzysowa(keduData[13].toString()), Settings.getInstance().getKodowanie()));
		
		// Prints the code in slot 4 that decided pieniezne5, for tracing only.
		System.out.println("kedu 4: " + keduData[4]);

		if(Props.getInstance().getSkladkiUbezpieczonego() == 1) {
			// Slots 7 and 9, already sent as pieniezne2 and pieniezne3, are sent again as su1 and
			// su4 through the insured-person helper. Slots 8 and 21 supply su2 and su3.
			buf.append("&su1=").append(URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(keduData[7].toString()), Settings.getInstance().getKodowanie()));
			buf.append("&su2=").append(URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(keduData[8].toString()), Settings.getInstance().getKodowanie()));
			buf.append("&su3=").append(URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(keduData[21].toString()), Settings.getInstance().getKodowanie()));
			buf.append("&su4=").append(URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(keduData[9].toString()), Settings.getInstance().getKodowanie()));
		}

		// pieniezne8 is sent only when slot 20 holds non-empty text. The partial body is printed
		// whenever slot 20 is non-null, including when it is empty.
		if (keduData[20] != null) {
			if (!keduData[20].toString().equals(""))
				buf.append("&pieniezne8=").append(URLEncoder.encode(keduData[20].toString(), Settings.getInstance().getKodowanie()));
			System.out.println(buf.toString());
		}
		// The two values in slots 0 and 1 are always sent, whether or not a record index exists in
		// slot 18.
		buf.append("&adresowe3=").append(URLEncoder.encode(keduData[0].toString(), Settings.getInstance().getKodowanie()));
		buf.append("&adresowe1=").append(URLEncoder.encode(keduData[1].toString(), Settings.getInstance().getKodowanie()));

		// getImportType decides how the records in getDane were parsed. True means each entry is a
		// SodXMLParser read by key name; false means a SodHTMLParser with one getter per field. An
		// entry of the other type fails the cast with ClassCastException.
		if (SodXmlMerger.getInstance().getImportType()) {
			if (keduData[18] != null) {
				// All record fields below are fetched afresh through the singleton using the
				// Integer in slot 18. The adresowe numbers are filled in the order 7, 8, 2, 4, 5,
				// 6, 9 to 17, 18, 19, not numerically.
				buf.append("&adresowe7=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue()))
								.getValue("wyksztalcenie"), Settings.getInstance().getKodowanie()));
				buf.append("&adresowe8=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("zawod"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe2=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("imie2"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe4=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("nip"), Settings
								.getInstance().getKodowanie()));
				buf.append("&adresowe5=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("nrDowodu"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe6=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("plec"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe9=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("gmina"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe10=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("kodPocztowy"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe11=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("miejscowosc"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe12=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("msceZamieszk"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe13=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("nrDomu"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe14=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("nrLokalu"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe15=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("ulica"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe16=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("poczta"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe17=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("powiat"),
								Settings.getInstance().getKodowanie()));
				// The region number defaults to 0 when the record's value is empty, so adresowe18
				// is always sent in this branch. "12" is sent as "12", "" as "0", and non-numeric
				// text throws NumberFormatException.
				Integer woj = new Integer(0);

				if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("wojewodztwo").toString().equals(""))
					woj = new Integer(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getValue("wojewodztwo"));

				buf.append("&adresowe18=").append(URLEncoder.encode(woj.toString(), Settings.getInstance().getKodowanie()));
				// adresowe19 carries the record's okresZatrOdDnia value unchanged apart from URL
				// encoding.
				buf.append("&adresowe19=").append(
						URLEncoder.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue()))
								.getValue("okresZatrOdDnia"), Settings.getInstance().getKodowanie()));
				// Every one of the six amount slots and six day slots is sent at the end, so slots
				// that no category selects go out as "0.000" and "0".
				String zatrudnienieMie1 = "0.000";
				String zatrudnienieMie2 = "0.000";
				String zatrudnienieMie3 = "0.000";
				String zatrudnienieMie4 = "0.000";
				String zatrudnienieMie5 = "0.000";
				String zatrudnienieMie6 = "0.000";
				String zatrudnienieDni1 = "0";
				String zatrudnienieDni2 = "0";
				String zatrudnienieDni3 = "0";
				String zatrudnienieDni4 = "0";
				String zatrudnienieDni5 = "0";
				String zatrudnienieDni6 = "0";

				// The first record field that is not exactly "0,000" picks the slot; later fields
				// are ignored. The chron fields map to even slots and the norm fields to odd ones:
				// Lekki and SLekki go to 2 or 1, Umiarkowany and SUmiarkowany to 4 or 3, Znaczny
				// and SZnaczny to 6 or 5. For example chronSUmiarkowany "0,500" after two zero
				// fields fills slot 4 with maxDni days. Text such as "0.000" or "" also counts as
				// non-zero here.
				if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("chronLekki").equals(new String("0,000"))) {
					// The amount itself comes from slot 19 of keduData; the record's value only
					// chooses which slot receives it.
					zatrudnienieMie2 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni2 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("chronSLekki").equals(new String("0,000"))) {
					zatrudnienieMie2 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni2 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("chronSUmiarkowany").equals(
						new String("0,000"))) {
					zatrudnienieMie4 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni4 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("chronSZnaczny").equals(
						new String("0,000"))) {
					zatrudnienieMie6 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni6 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("chronUmiarkowany")
						.equals(new String("0,000"))) {
					zatrudnienieMie4 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni4 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("chronZnaczny").equals(
						new String("0,000"))) {
					zatrudnienieMie6 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni6 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("normLekki").equals(new String("0,000"))) {
					zatrudnienieMie1 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("normSLekki").equals(new String("0,000"))) {
					zatrudnienieMie1 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("normSUmiarkowany").equals(
						new String("0,000"))) {
					zatrudnienieMie3 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("normSZnaczny").equals(
						new String("0,000"))) {
					zatrudnienieMie5 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("normUmiarkowany").equals(
						new String("0,000"))) {
					zatrudnienieMie3 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}
				else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getValue("normZnaczny").equals(
						new String("0,000"))) {
					zatrudnienieMie5 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}

				// All six amounts are appended with commas turned into dots and whitespace
				// removed. A slot left at its default sends "0.000".
				buf.append("&zatrudnienieMie1=").append(
						URLEncoder.encode(zatrudnienieMie1.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie2=").append(
						URLEncoder.encode(zatrudnienieMie2.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie3=").append(
						URLEncoder.encode(zatrudnienieMie3.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie4=").append(
						URLEncoder.encode(zatrudnienieMie4.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie5=").append(
						URLEncoder.encode(zatrudnienieMie5.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie6=").append(
						URLEncoder.encode(zatrudnienieMie6.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));

				// Console trace of the rodzajZakladu setting; the label text is for display only.
				System.out.println("rodzaj zak\ufffdadu: " + Props.getInstance().getRodzajZakladu());
				buf.append("&rodzajZakladu=").append(
						URLEncoder.encode(new Integer(Props.getInstance().getRodzajZakladu()).toString(), Settings.getInstance().getKodowanie()));

				// Day fields follow the amounts and rodzajZakladu. Only the slot chosen above
				// carries maxDni, for example 31 for a March import; the rest send "0".
				buf.append("&zatrudnienieDni1=").append(URLEncoder.encode(zatrudnienieDni1, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni2=").append(URLEncoder.encode(zatrudnienieDni2, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni3=").append(URLEncoder.encode(zatrudnienieDni3, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni4=").append(URLEncoder.encode(zatrudnienieDni4, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni5=").append(URLEncoder.encode(zatrudnienieDni5, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni6=").append(URLEncoder.encode(zatrudnienieDni6, Settings.getInstance().getKodowanie()));
			}
			else if (Settings.getInstance().isAdmin() == true)
			{
				// Reached only when slot 18 is null and admin mode is on. Without admin mode and
				// without a record index, no employment, day or rodzajZakladu fields are sent at
				// all for this person.
				String zatrudnienieMie1 = "0.000";
				String zatrudnienieMie2 = "0.000";
				String zatrudnienieMie3 = "0.000";
				String zatrudnienieMie4 = "0.000";
				String zatrudnienieMie5 = "0.000";
				String zatrudnienieMie6 = "0.000";
				String zatrudnienieDni1 = "0";
				String zatrudnienieDni2 = "0";
				String zatrudnienieDni3 = "0";
				String zatrudnienieDni4 = "0";
				String zatrudnienieDni5 = "0";
				String zatrudnienieDni6 = "0";
				
				// Everything from the sixth character of the code onward is taken. Only an exact
				// "1", "2" or "3" selects category 1, 3 or 5. Any other suffix, or no title code,
				// leaves all categories at zero. A code needs at least 5 characters.
				String stopien = keduData[4] == null ? "" : keduData[4].toString().substring(5);
				System.out.println("Stopie\u0144: " + stopien);
				if (stopien.equals("1"))
				{
					zatrudnienieMie1 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}
				if (stopien.equals("2"))
				{
					zatrudnienieMie3 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}
				if (stopien.equals("3"))
				{
					zatrudnienieMie5 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}
				
				buf.append("&zatrudnienieMie1=").append(
						URLEncoder.encode(zatrudnienieMie1.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie2=").append(
						URLEncoder.encode(zatrudnienieMie2.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie3=").append(
						URLEncoder.encode(zatrudnienieMie3.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie4=").append(
						URLEncoder.encode(zatrudnienieMie4.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie5=").append(
						URLEncoder.encode(zatrudnienieMie5.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie6=").append(
						URLEncoder.encode(zatrudnienieMie6.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				
				buf.append("&rodzajZakladu=").append(
						URLEncoder.encode(new Integer(Props.getInstance().getRodzajZakladu()).toString(), Settings.getInstance().getKodowanie()));

				buf.append("&zatrudnienieDni1=").append(URLEncoder.encode(zatrudnienieDni1, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni2=").append(URLEncoder.encode(zatrudnienieDni2, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni3=").append(URLEncoder.encode(zatrudnienieDni3, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni4=").append(URLEncoder.encode(zatrudnienieDni4, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni5=").append(URLEncoder.encode(zatrudnienieDni5, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni6=").append(URLEncoder.encode(zatrudnienieDni6, Settings.getInstance().getKodowanie()));
				// Prints the six amounts after selection as a console check of which slot received
				// slot 19.
				System.out.println("Etat: " + zatrudnienieMie1 + ", " + zatrudnienieMie2 + ", " + zatrudnienieMie3 + ", " + zatrudnienieMie4 + ", "
						+ zatrudnienieMie5 + ", " + zatrudnienieMie6 + ", ");
			}
		}
		else {
			// HTML-parsed records: the same address fields as the XML branch, read through typed
			// getters instead of getValue keys.
			if (keduData[18] != null) {

				buf.append("&adresowe7=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getWyksztalcenie(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe8=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getZawod(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe2=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getImie2(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe4=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getNIP(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe5=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getNrDowodu(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe6=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getPlec(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe9=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getGmina(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe10=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getKodPocztowy(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe11=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getMiasto(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe12=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getMsceZamieszkania(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe13=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getNrDomu(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe14=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getNrLokalu(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe15=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getUlica(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe16=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getPoczta(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe17=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getPowiat(),
								Settings.getInstance().getKodowanie()));
				// Unlike the XML branch, the region is parsed without an empty check, so an empty
				// or non-numeric getWojewodztwo result throws NumberFormatException and stops this
				// request.
				Integer woj = new Integer(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getWojewodztwo());

				buf.append("&adresowe18=").append(URLEncoder.encode(woj.toString(), Settings.getInstance().getKodowanie()));
				buf.append("&adresowe19=").append(
						URLEncoder.encode(((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) keduData[18]).intValue())).getOkresZatrOdDnia(),
								Settings.getInstance().getKodowanie()));
				String zatrudnienieMie1 = "0.000";
				String zatrudnienieMie2 = "0.000";
				String zatrudnienieMie3 = "0.000";
				String zatrudnienieMie4 = "0.000";
				String zatrudnienieMie5 = "0.000";
				String zatrudnienieMie6 = "0.000";
				String zatrudnienieDni1 = "0";
				String zatrudnienieDni2 = "0";
				String zatrudnienieDni3 = "0";
				String zatrudnienieDni4 = "0";
				String zatrudnienieDni5 = "0";
				String zatrudnienieDni6 = "0";
				
				
				// Prints whether admin mode is on before the choice below, for tracing.
				System.out.println("Is admin: " + Settings.getInstance().isAdmin());
				// In admin mode the code in slot 4 replaces the record's category fields as the
				// way of choosing a slot, and slot 19 supplies the amount, just as in the admin
				// branch for a missing record index.
				if (Settings.getInstance().isAdmin()==true)
				{
					String stopien = keduData[4] == null ? "" : keduData[4].toString().substring(5);
					System.out.println("Stopie\ufffd: " + stopien);
					if (stopien.equals("1"))
					{
						zatrudnienieMie1 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
						zatrudnienieDni1 = new Integer(maxDni).toString();
					}
					if (stopien.equals("2"))
					{
						zatrudnienieMie3 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
						zatrudnienieDni3 = new Integer(maxDni).toString();
					}
					if (stopien.equals("3"))
					{
						zatrudnienieMie5 = URLEncoder.encode(keduData[19].toString(), Settings.getInstance().getKodowanie());
						zatrudnienieDni5 = new Integer(maxDni).toString();
					}
					System.out.println("Etat: " + zatrudnienieMie1 + ", " + zatrudnienieMie2 + ", " + zatrudnienieMie3 + ", " + zatrudnienieMie4 + ", "
							+ zatrudnienieMie5 + ", " + zatrudnienieMie6 + ", ");
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronL().equals(new String("0,000"))) {
					// Outside admin mode the same ordered chain as the XML branch picks the slot,
					// but the amount sent is the record's own field value, such as getChronL, not
					// slot 19. These values are not pre-encoded, so "0,500" becomes "0.500" at
					// append time.
					zatrudnienieMie2 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronL();
					zatrudnienieDni2 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronSL().equals(new String("0,000"))) {
					zatrudnienieMie2 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronSL();
					zatrudnienieDni2 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronSU().equals(new String("0,000"))) {
					zatrudnienieMie4 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronSU();
					zatrudnienieDni4 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronSZ().equals(new String("0,000"))) {
					zatrudnienieMie6 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronSZ();
					zatrudnienieDni6 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronU().equals(new String("0,000"))) {
					zatrudnienieMie4 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronU();
					zatrudnienieDni4 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronZ().equals(new String("0,000"))) {
					zatrudnienieMie6 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getChronZ();
					zatrudnienieDni6 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormL().equals(new String("0,000"))) {
					zatrudnienieMie1 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormL();
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormSL().equals(new String("0,000"))) {
					zatrudnienieMie1 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormSL();
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormSU().equals(new String("0,000"))) {
					zatrudnienieMie3 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormSU();
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormSZ().equals(new String("0,000"))) {
					zatrudnienieMie5 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormSZ();
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormU().equals(new String("0,000"))) {
					zatrudnienieMie3 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormU();
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormZ().equals(new String("0,000"))) {
					zatrudnienieMie5 = ((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) keduData[18])).getNormZ();
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}

				// Each amount is normalised once here, turning a decimal comma into a dot and
				// removing whitespace, then encoded once.
				buf.append("&zatrudnienieMie1=").append(URLEncoder.encode(zatrudnienieMie1.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie2=").append(URLEncoder.encode(zatrudnienieMie2.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie3=").append(URLEncoder.encode(zatrudnienieMie3.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie4=").append(URLEncoder.encode(zatrudnienieMie4.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie5=").append(URLEncoder.encode(zatrudnienieMie5.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie6=").append(URLEncoder.encode(zatrudnienieMie6.replace(',', '.').replaceAll("\\s", ""), Settings.getInstance().getKodowanie()));

				buf.append("&rodzajZakladu=").append(
								URLEncoder.encode(new Integer(Props.getInstance().getRodzajZakladu()).toString(), Settings.getInstance().getKodowanie()));

				buf.append("&zatrudnienieDni1=").append(URLEncoder.encode(zatrudnienieDni1, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni2=").append(URLEncoder.encode(zatrudnienieDni2, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni3=").append(URLEncoder.encode(zatrudnienieDni3, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni4=").append(URLEncoder.encode(zatrudnienieDni4, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni5=").append(URLEncoder.encode(zatrudnienieDni5, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni6=").append(URLEncoder.encode(zatrudnienieDni6, Settings.getInstance().getKodowanie()));
			}

		}

		// Year and month are sent exactly as passed in. realYear and realMonth carry the second
		// pair of parameters, which this method uses for nothing else.
		buf.append("&year=").append(URLEncoder.encode(rok, Settings.getInstance().getKodowanie()));
		buf.append("&month=").append(URLEncoder.encode(miesiac, Settings.getInstance().getKodowanie()));
		buf.append("&realYear=").append(URLEncoder.encode(realRok, Settings.getInstance().getKodowanie()));
		buf.append("&realMonth=").append(URLEncoder.encode(realMiesiac, Settings.getInstance().getKodowanie()));

		conn.setRequestProperty("Content-Length", String.valueOf(buf.capacity()));
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);

		PrintStream out = new PrintStream(conn.getOutputStream());

		conn.connect();

		out = new PrintStream(conn.getOutputStream());
		out.print(buf.toString());
		out.flush();
		out.close();
		buf.delete(0, buf.capacity());

		// The reply is decoded with the platform default charset, and an error status surfaces as
		// IOException from getInputStream.
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		String line = "";
		boolean print = false;
		// Echoes the reply section from the line containing <import> through the line containing
		// </import>, both included, because the flag is set before printing and cleared after. A
		// single line holding both tags is printed once and leaves the flag off.
		while ((line = in.readLine()) != null) {
			if (line.indexOf("<import>") != -1)
				print = true;
			if (print)
				System.out.println(line);
			if (line.indexOf("</import>") != -1)
				print = false;
		}

		in.close();
		conn.disconnect();

		// As in the other insert methods, true is the only return value; failures leave as
		// exceptions.
		return true;
	}

	/**
	 * Asks the server to start its calculation for the configured firm. The body holds only
	 * count=true and the firm id, and the tagged part of the reply is printed. It carries no
	 * person data and should follow the insert calls whose data it is meant to process.
	 */
	public static void wystartujObliczenia() throws Exception {
		URL url = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(Settings.getInstance().getHost() + "index.php?action=importer2008");
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		}

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Cookie", Settings.getInstance().getSessionCookie());
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		StringBuffer buf = new StringBuffer();

		buf.append("count=").append("true");
		buf.append("&firmId=").append(Settings.getInstance().getIdFirmy());

		conn.setRequestProperty("Content-Length", String.valueOf(buf.capacity()));
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);

		// Here connect() comes before the first getOutputStream, and the request headers and
		// method are already set, as HttpURLConnection requires.
		conn.connect();

		PrintStream out = new PrintStream(conn.getOutputStream());
		out.print(buf.toString());
		out.flush();
		out.close();
		buf.delete(0, buf.capacity());

		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		String line = "";
		boolean print = false;
		// Prints the lines from the one containing <import> to the one containing </import>, both
		// included, in the same way as the insert methods.
		while ((line = in.readLine()) != null) {
			if (line.indexOf("<import>") != -1)
				print = true;
			if (print)
				System.out.println(line);
			if (line.indexOf("</import>") != -1)
				print = false;
		}

		in.close();
		conn.disconnect();
	}

	/**
	 * Posts one Platnik record. platnikData uses its own slots: 0 is the pesel, 1 and 2 feed
	 * adresowe3 and adresowe1, 5, 6, 7, 9 and 11 are amounts, 18 to 21 insured-person amounts, 15
	 * an optional Integer index into SodXmlMerger's list and 16 the employment amount. miesiac and
	 * rok give the day count and are sent as month and year.
	 */
	public static boolean Insert2ExpertFromPlatnik(Object[] platnikData, String miesiac, String rok, boolean addLog) throws Exception {
		URL url = null;
		HttpURLConnection conn = null;
		try {
			url = new URL(Settings.getInstance().getHost() + "index.php?action=importer2008");
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		}

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Cookie", Settings.getInstance().getSessionCookie());
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		StringBuffer buf = new StringBuffer();

		// Same month-length calculation as the Kedu path: month "2" of "2023" yields maxDni 28.
		Calendar cal = new GregorianCalendar(new Integer(rok).intValue(), new Integer(miesiac).intValue() - 1, 1);
		int maxDni = cal.getActualMaximum(Calendar.DATE);

		buf.append("insertFromPlatnik=").append("true");
		buf.append("&firmId=").append(Settings.getInstance().getIdFirmy());
		
		buf.append("&zusProcent=").append(Props.getInstance().getZusProcent());
		buf.append("&skladkiU=").append(Props.getInstance().getSkladkiUbezpieczonego());
		
		if(addLog) {
			buf.append("&logParams=").append(URLEncoder.encode(Props.getInstance().getImportExportParams(), Settings.getInstance().getKodowanie()));
		}

		// The three import flags come from the Platnik configuration panel and are sent as "true"
		// or "false".
		buf.append("&importAdresowe=").append(Settings.getInstance().getMainPanel().getPanelKonfiguracjiDanychPlatnika().isImportAdresowe());
		buf.append("&importPieniezne=").append(Settings.getInstance().getMainPanel().getPanelKonfiguracjiDanychPlatnika().isImportPieniezne());
		buf.append("&importEtaty=").append(Settings.getInstance().getMainPanel().getPanelKonfiguracjiDanychPlatnika().isImportEtaty());

		buf.append("&pesel=").append(URLEncoder.encode(platnikData[0].toString(), Settings.getInstance().getKodowanie()));
		// pieniezne1 is slot 11 unscaled. The remaining amounts are scaled and must parse with
		// Double.valueOf unless zusProcent is 0 or 100.
		buf.append("&pieniezne1=").append(URLEncoder.encode(platnikData[11].toString(), Settings.getInstance().getKodowanie()));
		// Slot 5 is the only amount allowed to be null; when it is, pieniezne2 is left out of the
		// body.
		if (platnikData[5] != null)
			buf.append("&pieniezne2=").append(URLEncoder.encode(tarczaAntykryzysowa(platnikData[5].toString()), Settings.getInstance().getKodowanie()));
		// Slots 7 and 6 appear in swapped order: pieniezne3 takes slot 7 and pieniezne4 takes slot
		// 6.
		buf.append("&pieniezne3=").append(URLEncoder.encode(tarczaAntykryzysowa(platnikData[7].toString()), Settings.getInstance().getKodowanie()));
		buf.append("&pieniezne4=").append(URLEncoder.encode(tarczaAntykryzysowa(platnikData[6].toString()), Settings.getInstance().getKodowanie()));
		buf.append("&pieniezne5=").append(URLEncoder.encode(tarczaAntykryzysowa(platnikData[9].toString()), Settings.getInstance().getKodowanie()));

		// The four insured-person amounts come straight from slots 18 to 21, each through
		// tarczaAntykryzysowaUbezpieczony.
		if(Props.getInstance().getSkladkiUbezpieczonego() == 1) {
			buf.append("&su1=").append(URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(platnikData[18].toString()), Settings.getInstance().getKodowanie()));
			buf.append("&su2=").append(URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(platnikData[19].toString()), Settings.getInstance().getKodowanie()));
			buf.append("&su3=").append(URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(platnikData[20].toString()), Settings.getInstance().getKodowanie()));
			buf.append("&su4=").append(URLEncoder.encode(tarczaAntykryzysowaUbezpieczony(platnikData[21].toString()), Settings.getInstance().getKodowanie()));
		}

		buf.append("&adresowe3=").append(URLEncoder.encode(platnikData[1].toString(), Settings.getInstance().getKodowanie()));
		buf.append("&adresowe1=").append(URLEncoder.encode(platnikData[2].toString(), Settings.getInstance().getKodowanie()));

		// Address and employment fields are added only when slot 15 holds a record index. Without
		// it the body has only the pesel, the amounts, the two names, year and month.
		if (platnikData[15] != null) {
			// Prints the record index for tracing.
			System.out.println("platnikData[15]: " + platnikData[15]);
			if (SodXmlMerger.getInstance().getImportType()) {
				buf.append("&adresowe7=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("wyksztalcenie"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe8=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("zawod"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe2=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("imie2"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe4=").append(
						URLEncoder
								.encode(((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("nip"),
										Settings.getInstance().getKodowanie()));

				buf.append("&adresowe5=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("nrDowodu"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe6=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("plec"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe9=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("gmina"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe10=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("kodPocztowy"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe11=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("miejscowosc"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe12=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("msceZamieszk"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe13=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("nrDomu"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe14=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("nrLokalu"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe15=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("ulica"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe16=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("poczta"),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe17=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("powiat"),
								Settings.getInstance().getKodowanie()));
				
				// Unlike the Kedu path, adresowe18 is appended only when the record's region is
				// non-empty. An empty region leaves the field out instead of sending "0".
				Integer woj = new Integer(0);

				if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("wojewodztwo").toString()
						.equals("")) {
					woj = new Integer(
							((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getValue("wojewodztwo"));
					buf.append("&adresowe18=").append(URLEncoder.encode(woj.toString(), Settings.getInstance().getKodowanie()));
				}
				
				// adresowe19 is sent from okresZatrOdDnia whether or not the region was present.
				buf.append("&adresowe19=").append(
						URLEncoder.encode(
								((SodXMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue()))
										.getValue("okresZatrOdDnia"), Settings.getInstance().getKodowanie()));
				String zatrudnienieMie1 = "0.000";
				String zatrudnienieMie2 = "0.000";
				String zatrudnienieMie3 = "0.000";
				String zatrudnienieMie4 = "0.000";
				String zatrudnienieMie5 = "0.000";
				String zatrudnienieMie6 = "0.000";
				// This path has a seventh amount slot with no matching day slot. It stays "0.000"
				// unless the preview panel selection below sets it.
				String zatrudnienieMie7 = "0.000";
				String zatrudnienieDni1 = "0";
				String zatrudnienieDni2 = "0";
				String zatrudnienieDni3 = "0";
				String zatrudnienieDni4 = "0";
				String zatrudnienieDni5 = "0";
				String zatrudnienieDni6 = "0";
				
				// Same ordered first-non-"0,000" chain and slot mapping as the Kedu XML branch.
				// The amount is slot 16 as given, with no comma-to-dot step before or at append
				// time.
				if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("chronLekki").equals(new String("0,000"))) {
					zatrudnienieMie2 = platnikData[16].toString();
					zatrudnienieDni2 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("chronSLekki").equals(new String("0,000"))) {
					zatrudnienieMie2 = platnikData[16].toString();
					zatrudnienieDni2 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("chronSUmiarkowany").equals(new String("0,000"))) {
					zatrudnienieMie4 = platnikData[16].toString();
					zatrudnienieDni4 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("chronSZnaczny").equals(new String("0,000"))) {
					zatrudnienieMie6 = platnikData[16].toString();
					zatrudnienieDni6 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("chronUmiarkowany")
						.equals(new String("0,000"))) {
					zatrudnienieMie4 = platnikData[16].toString();
					zatrudnienieDni4 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("chronZnaczny").equals(new String("0,000"))) {
					zatrudnienieMie6 = platnikData[16].toString();
					zatrudnienieDni6 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("normLekki")
						.equals(new String("0,000"))) {
					zatrudnienieMie1 = platnikData[16].toString();
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("normSLekki")
						.equals(new String("0,000"))) {
					zatrudnienieMie1 = platnikData[16].toString();
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("normSUmiarkowany")
						.equals(new String("0,000"))) {
					zatrudnienieMie3 = platnikData[16].toString();
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("normSZnaczny")
						.equals(new String("0,000"))) {
					zatrudnienieMie5 = platnikData[16].toString();
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("normUmiarkowany")
						.equals(new String("0,000"))) {
					zatrudnienieMie3 = platnikData[16].toString();
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}else if (!((SodXMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getValue("normZnaczny")
						.equals(new String("0,000"))) {
					zatrudnienieMie5 = platnikData[16].toString();
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}
				
				// When the Platnik preview panel's selection is 1, slot 16 is also copied to
				// zatrudnienieMie7, in addition to whichever slot the chain filled.
				if (Settings.getInstance().getMainPanel().getPanelPodgladuPlatnik().getSelectedWybor() == 1)
					zatrudnienieMie7 = platnikData[16].toString();
				
				// Amounts are encoded once without normalisation, so a value written as "1,000" is
				// sent with an encoded comma.
				buf.append("&zatrudnienieMie1=").append(URLEncoder.encode(zatrudnienieMie1, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie2=").append(URLEncoder.encode(zatrudnienieMie2, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie3=").append(URLEncoder.encode(zatrudnienieMie3, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie4=").append(URLEncoder.encode(zatrudnienieMie4, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie5=").append(URLEncoder.encode(zatrudnienieMie5, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie6=").append(URLEncoder.encode(zatrudnienieMie6, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie7=").append(URLEncoder.encode(zatrudnienieMie7, Settings.getInstance().getKodowanie()));

				// rodzajZakladu is sent only inside the record branches of this method, so a
				// record without an index omits it.
				buf.append("&rodzajZakladu=").append(
						URLEncoder.encode(new Integer(Props.getInstance().getRodzajZakladu()).toString(), Settings.getInstance().getKodowanie()));

				buf.append("&zatrudnienieDni1=").append(URLEncoder.encode(zatrudnienieDni1, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni2=").append(URLEncoder.encode(zatrudnienieDni2, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni3=").append(URLEncoder.encode(zatrudnienieDni3, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni4=").append(URLEncoder.encode(zatrudnienieDni4, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni5=").append(URLEncoder.encode(zatrudnienieDni5, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni6=").append(URLEncoder.encode(zatrudnienieDni6, Settings.getInstance().getKodowanie()));
			}
			else {

				// HTML-parsed records, with the same field order as the XML branch. Here the
				// region is always sent, and parsing it throws NumberFormatException on empty or
				// non-numeric text.
				buf.append("&adresowe7=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getWyksztalcenie(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe8=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getZawod(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe2=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getImie2(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe4=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getNIP(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe5=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getNrDowodu(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe6=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getPlec(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe9=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getGmina(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe10=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getKodPocztowy(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe11=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getMiasto(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe12=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getMsceZamieszkania(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe13=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getNrDomu(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe14=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getNrLokalu(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe15=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getUlica(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe16=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getPoczta(),
								Settings.getInstance().getKodowanie()));
				buf.append("&adresowe17=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getPowiat(),
								Settings.getInstance().getKodowanie()));
				Integer woj = new Integer(
						((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue())).getWojewodztwo());

				buf.append("&adresowe18=").append(URLEncoder.encode(woj.toString(), Settings.getInstance().getKodowanie()));
				buf.append("&adresowe19=").append(
						URLEncoder.encode(
								((SodHTMLParser) SodXmlMerger.getInstance().getDane().get(((Integer) platnikData[15]).intValue()))
										.getOkresZatrOdDnia(), Settings.getInstance().getKodowanie()));
				String zatrudnienieMie1 = "0.000";
				String zatrudnienieMie2 = "0.000";
				String zatrudnienieMie3 = "0.000";
				String zatrudnienieMie4 = "0.000";
				String zatrudnienieMie5 = "0.000";
				String zatrudnienieMie6 = "0.000";
				String zatrudnienieMie7 = "0.000";
				String zatrudnienieDni1 = "0";
				String zatrudnienieDni2 = "0";
				String zatrudnienieDni3 = "0";
				String zatrudnienieDni4 = "0";
				String zatrudnienieDni5 = "0";
				String zatrudnienieDni6 = "0";

				// The chain mirrors the HTML branch of the Kedu path, but the amount is slot 16 of
				// platnikData, not the record's own value, and admin mode plays no part here.
				if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getChronL().equals(new String("0,000"))) {
					zatrudnienieMie2 = platnikData[16].toString();
					zatrudnienieDni2 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getChronSL().equals(new String("0,000"))) {
					zatrudnienieMie2 = platnikData[16].toString();
					zatrudnienieDni2 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getChronSU().equals(new String("0,000"))) {
					zatrudnienieMie4 = platnikData[16].toString();
					zatrudnienieDni4 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getChronSZ().equals(new String("0,000"))) {
					zatrudnienieMie6 = platnikData[16].toString();
					zatrudnienieDni6 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getChronU().equals(new String("0,000"))) {
					zatrudnienieMie4 = platnikData[16].toString();
					zatrudnienieDni4 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getChronZ().equals(new String("0,000"))) {
					zatrudnienieMie6 = platnikData[16].toString();
					zatrudnienieDni6 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getNormL().equals(new String("0,000"))) {
					zatrudnienieMie1 = platnikData[16].toString();
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getNormSL().equals(new String("0,000"))) {
					zatrudnienieMie1 = platnikData[16].toString();
					zatrudnienieDni1 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getNormSU().equals(new String("0,000"))) {
					zatrudnienieMie3 = platnikData[16].toString();
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getNormSZ().equals(new String("0,000"))) {
					zatrudnienieMie5 = platnikData[16].toString();
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getNormU().equals(new String("0,000"))) {
					zatrudnienieMie3 = platnikData[16].toString();
					zatrudnienieDni3 = new Integer(maxDni).toString();
				}
				else if (!((SodHTMLParser) SodXmlMerger.getInstance().getDane().get((Integer) platnikData[15])).getNormZ().equals(new String("0,000"))) {
					zatrudnienieMie5 = platnikData[16].toString();
					zatrudnienieDni5 = new Integer(maxDni).toString();
				}
				
				if (Settings.getInstance().getMainPanel().getPanelPodgladuPlatnik().getSelectedWybor() == 1)
					zatrudnienieMie7 = platnikData[16].toString();

				buf.append("&zatrudnienieMie1=").append(URLEncoder.encode(zatrudnienieMie1, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie2=").append(URLEncoder.encode(zatrudnienieMie2, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie3=").append(URLEncoder.encode(zatrudnienieMie3, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie4=").append(URLEncoder.encode(zatrudnienieMie4, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie5=").append(URLEncoder.encode(zatrudnienieMie5, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie6=").append(URLEncoder.encode(zatrudnienieMie6, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieMie7=").append(URLEncoder.encode(zatrudnienieMie7, Settings.getInstance().getKodowanie()));

				buf.append("&rodzajZakladu=").append(
						URLEncoder.encode(new Integer(Props.getInstance().getRodzajZakladu()).toString(), Settings.getInstance().getKodowanie()));

				buf.append("&zatrudnienieDni1=").append(URLEncoder.encode(zatrudnienieDni1, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni2=").append(URLEncoder.encode(zatrudnienieDni2, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni3=").append(URLEncoder.encode(zatrudnienieDni3, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni4=").append(URLEncoder.encode(zatrudnienieDni4, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni5=").append(URLEncoder.encode(zatrudnienieDni5, Settings.getInstance().getKodowanie()));
				buf.append("&zatrudnienieDni6=").append(URLEncoder.encode(zatrudnienieDni6, Settings.getInstance().getKodowanie()));
			}

		}

		// Only the pair passed in is sent; this path has no realYear or realMonth.
		buf.append("&year=").append(URLEncoder.encode(rok, Settings.getInstance().getKodowanie()));
		buf.append("&month=").append(URLEncoder.encode(miesiac, Settings.getInstance().getKodowanie()));

		conn.setRequestProperty("Content-Length", String.valueOf(buf.capacity()));
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);

		conn.setRequestProperty("Cookie", Settings.getInstance().getSessionCookie());

		PrintStream out = new PrintStream(conn.getOutputStream());

		// The body is written and the reply drained as in the other methods, with the tagged
		// section echoed to the console.
		conn.connect();

		out = new PrintStream(conn.getOutputStream());
		out.print(buf.toString());
		out.flush();
		out.close();
		buf.delete(0, buf.capacity());

		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		String line = "";
		boolean print = false;
		while ((line = in.readLine()) != null) {
			if (line.indexOf("<import>") != -1)
				print = true;
			if (print)
				System.out.println(line);
			if (line.indexOf("</import>") != -1)
				print = false;
		}

		in.close();
		conn.disconnect();

		// Returns true on every normal completion; errors leave as exceptions.
		return true;
	}


	/**
	 * Scales an amount string by zusProcent percent and returns it rounded to two decimals in
	 * Double.toString form. A null input is returned as null. With zusProcent 50, "1234.56" gives
	 * "617.28".
	 */
	private static String tarczaAntykryzysowa(String value) {
		if(value == null) {
			return value;
		}
		// The percentage is read on every call, so all amounts in one request use the setting that
		// applies at that moment.
		int zusProcent = Props.getInstance().getZusProcent();
		//zabezpieczenie
		if(zusProcent > 100) {
			// Values above 100 are treated as 100.
			zusProcent = 100;
		}
		// Negative values also become 100, not 0, so -5 leaves every amount unchanged.
		if (zusProcent < 0) {
			zusProcent = 100;
		}
		//Protection - no calculations
		if(zusProcent == 100) {
			// At 100 percent the input string is returned as is, without parsing or reformatting:
			// "1234.5" stays "1234.5" and non-numeric text passes through.
			return value;
		}
		// At 0 percent every input, numeric or not, becomes "0.00" without being parsed.
		if(zusProcent == 0) {
			return "0.00";
		}
		//calculate
		double procentValue = zusProcent/100.0;
		// Double.valueOf accepts "1234.56" but throws NumberFormatException on "1234,56", so
		// callers must turn a decimal comma into a dot first.
		Double d = Double.valueOf(value);
		Double newValue = d*procentValue;
		// BigDecimal.valueOf uses the shortest decimal text of the double, so 617.28 becomes
		// "617.28" rather than its long binary expansion.
		String doubleString = (BigDecimal.valueOf(newValue) + "").replace(",", ".");
		// Appending ".00" to a string with neither a dot nor an exponent guarantees that the split
		// below yields a fraction part.
		if(!doubleString.contains("E") && !doubleString.contains(".")) {
			doubleString += ".00";
		}
		// Large products can come out in exponent form, as 2.0E7 does with "2.0E+7". DecimalFormat
		// rewrites it as "20000000.00", with any locale comma turned into a dot, so the split
		// still finds a fraction.
		if(doubleString.contains("E")) {
			DecimalFormat formatter = new DecimalFormat("#0.00");
			doubleString = formatter.format(newValue).replace(",", ".");
		}
		//cut extra numbers
		String[] split = doubleString.split("\\.");
		// Digits past the third decimal are cut off, not rounded: 50.0617 (from "100.1234" at 50
		// percent) becomes 50.061 and finally "50.06".
		if(split[1].length() > 3) {
			newValue = Double.valueOf(split[0] + '.' + split[1].substring(0, 3));
		}
		//rounding
		BigDecimal result = new BigDecimal(newValue);
		// Rounding to three places first removes binary error before the two-place rounding. For
		// 2.675, stored just below that value, going to three places gives 2.675 and then 2.68,
		// where a direct two-place rounding would give 2.67.
		result = result.setScale(3, BigDecimal.ROUND_HALF_UP);
		result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
		// The result goes back through Double, so trailing zeros are lost: 617.20 is returned as
		// "617.2" and 10.00 as "10.0". At ten million and above the text takes exponent form, such
		// as "2.0E7".
		Double toReturn = result.doubleValue();
		return toReturn.toString().replace(',', '.').replaceAll("\\s","");
	}
	
	/**
	 * Same scaling and rounding as tarczaAntykryzysowa, except at 0 percent. There the amount is
	 * returned unchanged when skladkiU is 1 and becomes "0.00" otherwise. Every call in this class
	 * is made just after checking that skladkiU is 1, so at 0 percent these callers get their
	 * input back unchanged.
	 */
	private static String tarczaAntykryzysowaUbezpieczony(String value) {
		if(value == null) {
			return value;
		}
		
		// Out-of-range percentages are handled as in tarczaAntykryzysowa: above 100 or below 0
		// both become 100.
		int zusProcent = Props.getInstance().getZusProcent();
		//zabezpieczenie
		if(zusProcent > 100) {
			zusProcent = 100;
		}	
		if (zusProcent < 0) {
			zusProcent = 100;
		}
		//Protection - no calculations
		if(zusProcent == 100) {
			// At 100 percent the input string comes back untouched, without parsing or
			// reformatting.
			return value;
		}
		if(zusProcent == 0) {
			// if skladki u = 1
			if(Props.getInstance().getSkladkiUbezpieczonego() == 1) {
				// At 0 percent with skladkiU set to 1, the amount is passed through unchanged and
				// unparsed.
				return value;
			} else {
				// At 0 percent with any other skladkiU value, the result is "0.00".
				return "0.00";
			}			
		}
		//calculate
		double procentValue = zusProcent/100.0;
		// The input must parse as a double here, so a decimal comma must already have been
		// replaced by a dot.
		Double d = Double.valueOf(value);
		Double newValue = d*procentValue;
		
		//zaokráglenie trzecieho miejsca po przecinku ze standardowo obliczonej kwoty		

		String doubleString = (BigDecimal.valueOf(newValue) + "").replace(",", ".");
		// Ensures the split below finds a fraction part, as in tarczaAntykryzysowa.
		if(!doubleString.contains("E") && !doubleString.contains(".")) {
			doubleString += ".00";
		}
		// Exponent-form text is rewritten with two fixed decimals, as in tarczaAntykryzysowa.
		if(doubleString.contains("E")) {
			DecimalFormat formatter = new DecimalFormat("#0.00");
			doubleString = formatter.format(newValue).replace(",", ".");
		}
		//cut extra numbers
		String[] split = doubleString.split("\\.");
		// Truncates to three decimals before rounding, so 50.0617 becomes 50.061.
		if(split[1].length() > 3) {
			newValue = Double.valueOf(split[0] + '.' + split[1].substring(0, 3));
			
		}
		
		BigDecimal result = new BigDecimal(newValue);
		// The same two-stage rounding as tarczaAntykryzysowa: 2.675 becomes 2.68 because the
		// three-place step absorbs the binary error first.
		result = result.setScale(3, BigDecimal.ROUND_HALF_UP);
		result = result.setScale(2, BigDecimal.ROUND_HALF_UP);
		// The result is returned as Double text, so 10.00 becomes "10.0".
		Double toReturn = result.doubleValue();
		return toReturn.toString().replace(',', '.').replaceAll("\\s","");	
		
	}


}
