/*
 * Writes the employer-level XML file for one reporting period from a flat text line of bracketed
 * keys, each followed by one separator character and a semicolon-terminated value. generujWnu
 * builds the period from Settings and names the file from the period alone. It picks the header
 * form from the petition_type field, then writes the header, the employer card elements and the
 * closing header through CzescUniwersalna, in that order. Field extraction and escaping work the
 * same way as in Infup, and file errors are reported to MailError and not thrown.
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

public class Wnu {

    public static void generujWnu(String lineData, String path) {
        
        if (Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk()) {
            System.out.println(lineData);
        } //end if

        try{

            String okresSprawozdawczy = "";
            if(Settings.getInstance().getMonth()<10) okresSprawozdawczy += "0";
            okresSprawozdawczy += Settings.getInstance().getMonth().toString()+"-"+Settings.getInstance().getYear();

            // The name has no per-record part, so each call with the same period and path
            // truncates and overwrites the file written by the previous call.
            String nazwa = "wnu_"+okresSprawozdawczy+".xml";

            File plik_wnu = new File(Props.getInstance().getSodPath()+path+Settings.getInstance().getFS()+nazwa);

            try {
                // Failures are only reported with code 1011; opening the stream below still
                // creates the file if it can, or leads to the 1006 branch.
                plik_wnu.getParentFile().mkdirs();
                plik_wnu.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011);
            } //end try

            PrintStream out = new PrintStream(new FileOutputStream(plik_wnu), true, "UTF-8");

            // The same petition_type value also decides rodzajInformacji below, where "checked"
            // maps to K, so the header form and that attribute change together.
            if(getValue(lineData, "petition_type").equals("checked")){
                CzescUniwersalna.otworzNaglowek(out, "32", "1");
            }else{
                CzescUniwersalna.otworzNaglowek(out, "31", "1");
            }
            
            // For the single period named in the literal, the jestINFUG attribute is left out
            // entirely; for every other period it is written as N. The leading space is kept
            // inside the string, so the concatenation on the next line adds none.
            String jestINFUG = (okresSprawozdawczy.equals("12-2008"))?"":" jestINFUG=\"N\"";

            out.print("<tresc>");
            // Most flags and counts are fixed constants. jestINFUP is T only when liczba_infup
            // parses to a number above zero, and a non-numeric value throws NumberFormatException
            // out of this method, since only two checked exceptions are caught.
            out.print("<daneInformacji dataWypelnienia=\""+getValue(lineData, "petition_date")+"\" imieNazwiskoOsobyPodpisujacej=\""+getValue(lineData, "person_name" )+"\" nrPfron=\""+getValue(lineData, "pfron")+"\" rodzajInformacji=\""+Validator.walidujRodzajInformacji(getValue(lineData, "petition_type"))+"\" wnOPrzedluzenie=\"N\" okresSprawozdawczy=\""+okresSprawozdawczy+"\" kwartal=\""+getValue(lineData, "quarter")+"\" uwagi=\"\" jestINFUA=\"N\""+jestINFUG+" jestINFUP=\""+Validator.czyJestInfup(getValue(lineData, "liczba_infup"))+"\" jestINFUZ=\"N\" liczbaINFUPGA=\"0\" liczbaINFUZ=\"0\" oswSytEkon=\"N\" />");
            // Mixing println and print only changes the whitespace between elements, not the XML
            // structure.
            out.println("<kartaPracodawcy>");
            // imie and nazwisko are always written as empty attributes; the employer is identified
            // by nip, regon and name.
            out.println("<daneEwidencyjne nip=\""+getValue(lineData, "nip")+"\" regon=\""+getValue(lineData, "regon")+"\" skroconaNazwaPracodawcy=\""+getValue(lineData, "name")+"\" imie=\"\" nazwisko=\"\" />");
            out.println("<adresPracodawcy>");
            out.println("<adres kodPocztowy=\""+getValue(lineData, "billing_address_postalcode")+"\" miejscowosc=\""+getValue(lineData, "billing_address_city")+"\" nrDomu=\""+getValue(lineData, "billing_address_number")+"\" nrLokalu=\""+getValue(lineData, "billing_address_place_number")+"\" ulica=\""+getValue(lineData, "billing_address_street")+"\" />");
            out.print("<kontakt email=\""+getValue(lineData, "pfron_contact_email")+"\" faks=\""+getValue(lineData, "phone_fax")+"\" telefon=\""+getValue(lineData, "phone_office")+"\" />");
            out.print("</adresPracodawcy>");
            // The refund total is formatted by dot2Coma, so "100" is written as "100,00".
            out.print("<infDofinansowanie ogolem=\""+Validator.dot2Coma(getValue(lineData, "amount_refund" ))+"\" />");
            out.print("</kartaPracodawcy>");
            out.print("</tresc>");

            CzescUniwersalna.zamknijNaglowek(out);

            out.close();
        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1005);
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1006);
        } //end try
    } //end generujWnu

    /**
     * The same extraction as in Infup: the value starts one character after the bracketed key and
     * ends at the next ';', which must be present.
     */
    private static String getValue(String s, String valName) {
        int poczatek = s.indexOf("[" + valName + "]") + valName.length() + 3;
        int koniec = poczatek + s.substring(poczatek).indexOf(";");
        return escapeXml(s.substring(poczatek, koniec));
    } //end getValue

    /**
     * Escapes the same five characters as in Infup, so quotes and ampersands in field values
     * cannot break the attribute quoting.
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
    
}
