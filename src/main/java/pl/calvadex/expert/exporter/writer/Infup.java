/*
 * Writes one XML report file for a single person record taken from a flat text line, in which each
 * field appears as its bracketed key, one separator character and a value that ends at a
 * semicolon. generujInfup reads the reporting period from Settings and names the file from that
 * period and the record's pesel field. It creates the directories under the SOD path, then writes
 * the CzescUniwersalna header, the content elements and the closing header, in that order. Each
 * field is pulled out by getValue, which XML-escapes it, and most fields then pass through
 * Validator mappers that turn input codes into the letters and number formats the attributes use.
 * File errors are reported to MailError with a numeric code and are not rethrown.
 */
package pl.calvadex.expert.exporter.writer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import pl.calvadex.expert.exporter.core.Props;
import pl.calvadex.expert.exporter.core.Settings;
import pl.calvadex.expert.exporter.logging.MailError;

public class Infup {

    public static void generujInfup(String lineData, String path) {

        // In debug or help-desk mode the raw input line is echoed to standard output before any
        // parsing, so it is visible even if a later step throws.
        if (Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk()) {
            System.out.println(lineData);
        } //end if

        try {

            String okresSprawozdawczy = "";
            // The month is zero-padded to two digits, so month 3 gives "03-" followed by the year;
            // the same string is reused below in the file name and in the okresSprawozdawczy
            // attribute.
            if(Settings.getInstance().getMonth()<10) okresSprawozdawczy += "0";
            okresSprawozdawczy += Settings.getInstance().getMonth().toString()+"-"+Settings.getInstance().getYear();

            // The file name uses the escaped pesel value, so two records with the same period and
            // pesel write to the same file, and the later call overwrites the earlier one.
            String nazwa = "infup_"+okresSprawozdawczy+"_"+getValue(lineData, "pesel")+".xml";

            // The path argument is appended directly after the SOD path with no separator added,
            // so any separator between the two must already be part of one of them.
            File plik_infup = new File(Props.getInstance().getSodPath()+path+Settings.getInstance().getFS()+nazwa);

            try {
                // A failure here is only reported, with code 1011, and execution goes on; the
                // FileOutputStream below creates or truncates the file itself, and if it cannot,
                // the FileNotFoundException branch reports code 1006.
                plik_infup.getParentFile().mkdirs();
                plik_infup.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011);
            } //end try

            // The stream auto-flushes and encodes as UTF-8; an unsupported charset would go to the
            // 1005 branch.
            PrintStream out = new PrintStream(new FileOutputStream(plik_infup), true, "UTF-8");

            // The header has to be opened before any content is printed and closed by
            // zamknijNaglowek before out.close(), or the elements end up outside the document
            // structure.
            CzescUniwersalna.otworzNaglowek(out, "30", "1");

            out.print("<tresc>");
            // rodzajInformacji maps "1" to Z and "2" to K, with Z as the default; sposobRozlPomocy
            // maps "1", "2" and "3" to K, R and N, with K as the default.
            out.print("<daneInformacji nrKolejny=\""+getValue(lineData, "information_number")+"\" nrPfron=\""+getValue(lineData, "pfron")+"\" okresSprawozdawczy=\""+okresSprawozdawczy+"\" rodzajInformacji=\""+Validator.walidujrodzajInformacji(getValue(lineData, "information_type"))+"\" sposobRozlPomocy=\""+Validator.walidujsposobRozlPom(getValue(lineData, "settlement_type"))+"\" />");
            out.print("<metrykaPracownika>");

            // plec maps "1" to K and "2" to M; any other value gives an empty attribute.
            out.print("<daneEwidencyjne imie1=\""+getValue(lineData, "imie")+"\" imie2=\""+getValue(lineData, "second_name")+"\" nazwisko=\""+getValue(lineData, "nazwisko")+"\" nip=\""+getValue(lineData, "nip")+"\" nrDowodu=\""+getValue(lineData, "nr_dowodu")+"\" pesel=\""+getValue(lineData, "pesel")+"\" plec=\""+Validator.walidujplec(getValue(lineData, "gender"))+"\" wyksztalcenie=\""+getValue(lineData, "education")+"\" zawod=\""+getValue(lineData, "position_type")+"\"/>");

            out.print("<adresPracownika>");
            // msceZamieszk maps "1" to M and "2" to W, otherwise empty. walidujWoj doubles the
            // province code and pads it, so "7" gives "14" and "3" gives "06"; results above 32
            // are capped at "32", and a non-numeric value throws NumberFormatException out of this
            // method.
            out.print("<adres gmina=\""+getValue(lineData, "commune")+"\" kodPocztowy=\""+getValue(lineData, "kod_pocztowy")+"\" miejscowosc=\""+getValue(lineData, "miejscowosc")+"\" msceZamieszk=\""+Validator.walidujmsceZamieszk(getValue(lineData, "place"))+"\" nrDomu=\""+getValue(lineData, "nr_ulica")+"\" nrLokalu=\""+getValue(lineData, "place_number")+"\" poczta=\""+getValue(lineData, "post")+"\" powiat=\""+getValue(lineData, "district")+"\" ulica=\""+getValue(lineData, "ulica")+"\" wojewodztwo=\""+Validator.walidujWoj(getValue(lineData, "province"))+"\"/>");
            out.print("</adresPracownika>");

            // Every day count is padded to two characters, so "5" becomes "05" and an empty field
            // becomes "00"; longer values are written as they are.
            out.print("<infNiepelnospr chronZnaczny=\""+Validator.walidujchronDni(getValue(lineData, "ZPCHR_considerable_degree"))+"\" chronUmiarkowany=\""+Validator.walidujchronDni(getValue(lineData, "ZPCHR_measured_degree"))+"\" chronLekki=\""+Validator.walidujchronDni(getValue(lineData, "ZPCHR_slight_degree"))+"\" chronNieokreslony=\""+Validator.walidujchronDni(getValue(lineData, "ZPCHR_undefined_degree"))+"\" normZnaczny=\""+Validator.walidujchronDni(getValue(lineData, "OR1_considerable_degree"))+"\" normUmiarkowany=\""+Validator.walidujchronDni(getValue(lineData, "OR1_measured_degree"))+"\" normLekki=\""+Validator.walidujchronDni(getValue(lineData, "OR1_slight_degree"))+"\" ust4Znaczny=\""+Validator.walidujchronDni(getValue(lineData, "OR2_considerable_degree"))+"\" ust4Umiarkowany=\""+Validator.walidujchronDni(getValue(lineData, "OR2_measured_degree"))+"\" ust4Lekki=\""+Validator.walidujchronDni(getValue(lineData, "OR2_slight_degree"))+"\" chronSZnaczny=\""+Validator.walidujchronDni(getValue(lineData, "ZPCHR_considerable_plus_degree"))+"\" chronSUmiarkowany=\""+Validator.walidujchronDni(getValue(lineData, "ZPCHR_measured_plus_degree"))+"\" chronSLekki=\""+Validator.walidujchronDni(getValue(lineData, "ZPCHR_slight_plus_degree"))+"\" chronSNieokreslony=\""+Validator.walidujchronDni(getValue(lineData, "ZPCHR_undefined_plus_degree"))+"\" normSZnaczny=\""+Validator.walidujchronDni(getValue(lineData, "OR1_considerable_plus_degree"))+"\" normSUmiarkowany=\""+Validator.walidujchronDni(getValue(lineData, "OR1_measured_plus_degree"))+"\" normSLekki=\""+Validator.walidujchronDni(getValue(lineData, "OR1_slight_plus_degree"))+"\" ust4SZnaczny=\""+Validator.walidujchronDni(getValue(lineData, "OR2_considerable_plus_degree"))+"\" ust4SUmiarkowany=\""+Validator.walidujchronDni(getValue(lineData, "OR2_measured_plus_degree"))+"\" ust4SLekki=\""+Validator.walidujchronDni(getValue(lineData, "OR2_slight_plus_degree"))+"\" />");

            // Money fields go through dot2Coma, so "12.5" is written as "12,50" and an empty field
            // as "0,00"; razem and kwDoWyplaty are always written as the fixed value "0,00".
            out.print("<zatrudnienieRef okresZatr=\""+Validator.walidujchronDni(getValue(lineData, "total_work_days"))+"\" podwKoszty=\""+Validator.dot2Coma(getValue(lineData, "lowest_limit_intensity"))+"\" kosztyPlacy=\""+Validator.dot2Coma(getValue(lineData, "bailout_refund"))+"\" dofinansowanie=\""+Validator.dot2Coma(getValue(lineData, "disbursed_bailout_refund"))+"\" uzyskanaRef=\""+Validator.dot2Coma(getValue(lineData, "bailout_period"))+"\" podstawaWymiaru=\""+Validator.dot2Coma(getValue(lineData, "dimension_base"))+"\" pracEmerytalne=\""+Validator.dot2Coma(getValue(lineData, "cost_pension"))+"\" pracRentowe=\""+Validator.dot2Coma(getValue(lineData, "cost_rent"))+"\" pracWypadkowe=\""+Validator.dot2Coma(getValue(lineData, "cost_accident"))+"\" wynEmerytalne=\""+Validator.dot2Coma(getValue(lineData, "salary_pension"))+"\" wynChorobowe=\""+Validator.dot2Coma(getValue(lineData, "salary_disease"))+"\" razem=\"0,00\" kwDoWyplaty=\"0,00\" />");

            out.print("</metrykaPracownika>");
            out.print("</tresc>");

            CzescUniwersalna.zamknijNaglowek(out);

            out.close();
        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1005);
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1006);
        } //end try
    } //end generujInfup

    /**
     * The start index skips the bracketed key plus one more character, so for "[pesel]:123;" the
     * key is at 0, the start is 0+5+3=8 and the result is "123". The value must be terminated by
     * ';', and only the first occurrence of the bracketed key is read.
     */
    private static String getValue(String s, String valName) {
        int poczatek = s.indexOf("[" + valName + "]") + valName.length() + 3;
        int koniec = poczatek + s.substring(poczatek).indexOf(";");
        return escapeXml(s.substring(poczatek, koniec));
    } //end getValue

    /**
     * Replaces the five XML special characters with entities, so that a value containing a quote
     * or an ampersand cannot end an attribute early or form markup; for example a&"b becomes
     * a&amp;&quot;b.
     */
    private static String escapeXml(String v) {
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    } //end escapeXml

} //end Infup
