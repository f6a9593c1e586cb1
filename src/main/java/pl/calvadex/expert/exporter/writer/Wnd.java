/*
 * Turns one employer record, held as a single string of "[key] value;" pairs, into an XML report
 * file under the directory from Props.getSodPath plus the caller's path. Each generator builds the
 * reporting period and file name from the month and year in the Settings singleton and opens the
 * file. It writes a header through CzescUniwersalna.otworzNaglowek, prints the <tresc> body
 * element by element, and finishes with CzescUniwersalna.zamknijNaglowek before closing the
 * stream. Every attribute value comes from getValue, which finds the key, cuts out the value and
 * XML-escapes it, and many values also pass through the Validator, Validator2009 or Validator2011
 * helpers. generujWnd chooses between the 2008 and 2015 layouts, the other layouts are separate
 * public entry points, and file errors are reported to MailError with a numeric code instead of
 * being thrown.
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

/**
 * Has only static methods and no fields. All input comes from the lineData argument and the
 * Settings and Props singletons, so no state is kept inside the class between calls.
 */
public class Wnd {

    /**
     * Reads the year through Settings.getInstance().getYear() on every call instead of caching it,
     * so changing the configured year between calls changes the layout. The two targets read
     * different keys: the 2008 layout looks up named keys such as petition_type and
     * amount_bailout, while the 2015 layout reads numbered wnd_ keys. lineData must therefore
     * carry the key set of the layout that the year selects.
     */
    public static void generujWnd(String linedata, String path) {
        // Only 2008 has its own layout here. Every other configured year, earlier or later, is
        // written with the wnd6 layout of generujWnd2015.
        if (Settings.getInstance().getYear() == 2008) {
            generujWnd2008(linedata, path);
        } else {
            generujWnd2015(linedata, path);
        }
    }
    
    

    /**
     * Writes the wnd2 layout. The report kind comes from petition_type. The flags wnOPrzedluzenie,
     * jestINFDP, jestINFDZ and oswSytEkon, the count liczbaINFDZ and the empty uwagi, imie and
     * nazwisko are fixed literals, not record values. Nothing is returned, so success shows only
     * as the file on disk.
     */
    public static void generujWnd2008(String lineData, String path) {
        if (!Settings.getInstance().getDebug()) {
            Settings.getInstance().getHelpDesk();
        }
        try {
            String okres = "";
            // Zero-pads the month to two digits. Month 3 in year 2008 gives "03-2008", and month
            // 11 gives "11-2008". The same string goes into the file name and into
            // okresSprawozdawczy, so within this method the two always agree.
            if (Settings.getInstance().getMonth().intValue() < 10) {
                okres += "0";
            }
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // For month 3 of 2008 the file is named wnd2_03-2008.xml. The digit after "wnd"
            // matches the second argument passed to otworzNaglowek below.
            String nazwa = "wnd2_" + okres + ".xml";

            // The path is joined from the Props sod path, the caller's path, the value of
            // Settings.getFS() and the file name, in that order. No separator is added here, so
            // path must fit between them as given.
            File plik_wnd = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);
            try {
                // Creates any missing parent directories first. createNewFile then creates an
                // empty file only if none exists and leaves an existing file alone.
                plik_wnd.getParentFile().mkdirs();
                plik_wnd.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011);
            }
            // FileOutputStream truncates an existing file, so a second run for the same period and
            // path replaces the earlier report. Autoflush is on and text is encoded as UTF-8. An
            // unknown encoding name raises UnsupportedEncodingException, which is reported as
            // 1003.
            PrintStream out = new PrintStream(new FileOutputStream(plik_wnd), true, "UTF-8");

            // petition_type is compared after escaping, which leaves "checked" unchanged. Any
            // other value, including the "" returned for a missing key, selects the "8" header.
            if (getValue(lineData, "petition_type").equals("checked")) {
                CzescUniwersalna.otworzNaglowek(out, "9", "2");
            } else {
                CzescUniwersalna.otworzNaglowek(out, "8", "2");
            }

            // Everything from here to "</tresc>" must stay between the otworzNaglowek call above
            // and the zamknijNaglowek call below, which runs only after the body is complete.
            out.print("<tresc>");

            // okresSprawozdawczy reuses okres. The same petition_type value that chose the header
            // is passed to Validator.walidujRodzajInformacji. The remaining flags and liczbaINFDZ
            // are constants in this layout.
            out.print("<daneInformacji "
                    + " dataWypelnienia=\"" + getValue(lineData, "petition_date") + "\" "
                    + " imieNazwiskoOsobyPodpisujacej=\"" + getValue(lineData, "person_name") + "\" "
                    + "nrPfron=\"" + getValue(lineData, "pfron") + "\" "
                    + " rodzajInformacji=\"" + Validator.walidujRodzajInformacji(getValue(lineData, "petition_type")) + "\" "
                    + " wnOPrzedluzenie=\"N\" "
                    + " okresSprawozdawczy=\"" + okres + "\" "
                    + "uwagi=\"\" "
                    + " jestINFDP=\"T\" "
                    + " jestINFDZ=\"N\" "
                    + " liczbaINFDP=\"" + getValue(lineData, "infdp_attachment_count") + "\" "
                    + " liczbaINFDZ=\"0\" "
                    + " oswSytEkon=\"N\"/>");

            out.print("<kartaPracodawcy>");

            // imie and nazwisko are always written empty. Only nip, regon and the short name come
            // from the record.
            out.print("<daneEwidencyjne "
                    + "nip=\"" + getValue(lineData, "nip") + "\" "
                    + "regon=\"" + getValue(lineData, "regon") + "\" "
                    + "skroconaNazwaPracodawcy=\"" + getValue(lineData, "name") + "\" "
                    + "imie=\"\" nazwisko=\"\" />");

            out.print("<adresPracodawcy>");

            // Each address part is copied as escaped text. A missing key produces an empty
            // attribute, not a missing one, so the element always carries all five attributes.
            out.print("<adres "
                    + "kodPocztowy=\"" + getValue(lineData, "billing_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "billing_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "billing_address_place_number") + "\" "
                    + "ulica=\"" + getValue(lineData, "billing_address_street") + "\" />");

            // The contact data is the pfron contact email together with the office fax and phone,
            // not the alternate ones that later layouts use for the correspondence address.
            out.print("<kontakt "
                    + "email=\"" + getValue(lineData, "pfron_contact_email") + "\" "
                    + "faks=\"" + getValue(lineData, "phone_fax") + "\" "
                    + "telefon=\"" + getValue(lineData, "phone_office") + "\"/>");

            out.print("</adresPracodawcy>");

            // amount_bailout is the only value in this layout that passes through
            // Validator.dot2Coma before being written.
            out.print("<infDofinansowanie ogolem=\"" + Validator.dot2Coma(getValue(lineData, "amount_bailout")) + "\" />");

            out.print("</kartaPracodawcy>");

            out.print("</tresc>");

            // Must run after "</tresc>" so that the header opened by otworzNaglowek encloses the
            // whole body.
            CzescUniwersalna.zamknijNaglowek(out);

            // Reached only when nothing above throws. A runtime exception from getValue, for
            // example a value with no following ';', leaves the method without reaching this
            // close.
            out.close();

        } catch (UnsupportedEncodingException e) {
            // The codes tell the causes apart: 1003 for the encoding, 1004 for a file that cannot
            // be opened for writing, and 1011 for the directory and file creation step.
            MailError.getInstance().addError(e, 1003);
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1004);
        }
    }

    /**
     * Writes the wnd3 layout. From this layout on, the report kind comes from wnd_1. The body adds
     * PKD, legal form, size, bank account, correspondence address, employment figures and a
     * statement element. The signer name stays empty, and the correspondence address is always
     * marked adresJak="T" whatever the record holds.
     */
    public static void generujWnd2009(String lineData, String path) {

        if (!Settings.getInstance().getDebug()) {
            Settings.getInstance().getHelpDesk();
        }

        // Only UnsupportedEncodingException and FileNotFoundException are caught. Any other
        // exception thrown while the body is written leaves the method.
        try {

            String okres = "";
            if (Settings.getInstance().getMonth().intValue() < 10) {
                okres += "0";
            }
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // The wnd3 prefix matches the "3" passed to otworzNaglowek below. Month 12 of 2009
            // gives wnd3_12-2009.xml.
            String nazwa = "wnd3_" + okres + ".xml";

            File plik_wnd = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);

            try {
                plik_wnd.getParentFile().mkdirs();
                plik_wnd.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011);
            }
            PrintStream out = new PrintStream(new FileOutputStream(plik_wnd), true, "UTF-8");


            // Only the exact text "3" selects the "9" header, and any other wnd_1 value, or none,
            // gives "8". The same wnd_1 also drives rodzajInformacji and czyZgloszeniowy below
            // through Validator2009.
            if (getValue(lineData, "wnd_1").equals("3")) {
                CzescUniwersalna.otworzNaglowek(out, "9", "3");
            } else {
                CzescUniwersalna.otworzNaglowek(out, "8", "3");
            }
            out.print("<tresc>");

            // dataWypelnienia comes from wnd_39 here, while the later layouts read it from wnd_43.
            // Layouts do not share keys even for the same attribute.
            out.print("<daneInformacji dataWypelnienia=\"" + getValue(lineData, "wnd_39")
                    + "\" imieNazwiskoOsobyPodpisujacej=\"\" okresSprawozdawczy=\"" + okres
                    + "\" rodzajInformacji=\"" + Validator2009.walidujRodzajInformacji(getValue(lineData, "wnd_1"))
                    + "\" uwagi=\"\" nrPfron=\"" + getValue(lineData, "pfron")
                    + "\" czyZgloszeniowy=\"" + Validator2009.czyZgloszeniowy(getValue(lineData, "wnd_1"))
                    + "\" liczbaINFDP=\"" + getValue(lineData, "infdp_attachment_count") + "\"  />");

            out.print("<kartaPracodawcy>");

            // The only layout after 2008 that writes both the full and the short employer name.
            out.print("<daneEwidencyjne nip=\"" + getValue(lineData, "nip") + "\" pkd=\"" + getValue(lineData, "wnd_10")
                    + "\" regon=\"" + getValue(lineData, "regon")
                    + "\" pelnaNazwaPracodawcy=\"" + getValue(lineData, "full_name") + "\" " + " skroconaNazwaPracodawcy=\"" + getValue(lineData, "name")
                    + "\" />");

            // Legal form and size are copied from wnd_7 and wnd_8 as escaped text, with no
            // validator applied.
            out.print("<dodInfPracodawcy formaPrawnaPrzedsiebiorcy=\"" + getValue(lineData, "wnd_7")
                    + "\" wielkoscPracodawcy=\"" + getValue(lineData, "wnd_8") + "\"/>");

            // poczta repeats billing_address_city, so the post office and town attributes are
            // always equal.
            out.print("<adresPracodawcy><adres kodAdresuPrzedsiebiorcy=\"" + getValue(lineData, "wnd_9") + "\" "
                    + "kodPocztowy=\"" + getValue(lineData, "billing_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "billing_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "billing_address_place_number") + "\" "
                    + "poczta=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "ulica=\"" + getValue(lineData, "billing_address_street") + "\"/>");

            // The kontakt element is written inside adresPracodawcy, so the closing tag for that
            // element belongs to this print and not the previous one.
            out.print("<kontakt email=\"" + getValue(lineData, "pfron_contact_email")
                    + "\" faks=\"" + getValue(lineData, "phone_fax")
                    + "\" telefon=\"" + getValue(lineData, "phone_office") + "\" /></adresPracodawcy>");

            // The amount and the bank account are at wnd_12 and wnd_14 here. The 2011 and later
            // layouts move them to wnd_13 and wnd_15.
            out.print("<infDofinansowanie ogolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_12")) + "\"/>");

            out.print("<rachunekBankowy  nrRachunku=\"" + getValue(lineData, "wnd_14") + "\"/>");

            // adresJak is fixed to "T" here even though the shipping fields are written. Only the
            // 2011v4, 2014 and 2015 layouts derive it from wnd_25. The correspondence contact uses
            // email2 and the alternate phone and fax.
            out.print("<adresKorespondencyjny><adres adresJak=\"T\" "
                    + "kodPocztowy=\"" + getValue(lineData, "shipping_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "shipping_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "shipping_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "shipping_address_place_number") + "\" "
                    + "ulica=\"" + getValue(lineData, "shipping_address_street") + "\" "
                    + "poczta=\"" + getValue(lineData, "shipping_address_city") + "\" />"
                    + "<kontakt email=\"" + getValue(lineData, "email2") + "\" "
                    + "faks=\"" + getValue(lineData, "phone_fax_alternate") + "\" "
                    + "telefon=\"" + getValue(lineData, "phone_alternate") + "\" /></adresKorespondencyjny>");

            // stanZatrudnienia and oswiadczenie follow kartaPracodawcy as siblings inside tresc,
            // not inside the employer card.
            out.print("</kartaPracodawcy>");

            // czyPrzyrostNetto goes through Validator.walidujTakNie, and the five counts go
            // through Validator.dot2Coma. poprzedzajacyOkresNiepelnosprawni reads wnd_37 and
            // poprzedzajacyOkresOgolem reads wnd_36, the reverse of the order in which they are
            // written.
            out.print("<stanZatrudnienia czyPrzyrostNetto=\"" + Validator.walidujTakNie(getValue(lineData, "wnd_38"))
                    + "\" nowozatrudnieni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_33"))
                    + "\" wOkresieOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_34"))
                    + "\" wOkresieNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_35"))
                    + "\" poprzedzajacyOkresNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_37"))
                    + "\" poprzedzajacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_36"))
                    + "\" />");


            // One record value, wnd_45, feeds both czyPapierowo through walidujNieTak and
            // czyElektronicznie through walidujTakNie. The three attachment flags go through
            // walidujZaznaczony.
            out.print("<oswiadczenie czyPapierowo=\"" + Validator.walidujNieTak(getValue(lineData, "wnd_45"))
                    + "\" czyElektronicznie=\"" + Validator.walidujTakNie(getValue(lineData, "wnd_45"))
                    + "\" miejscaPracyNiePowstaly=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_42"))
                    + "\" zalaczaInfoONieotrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_44"))
                    + "\" zalaczaInfoOOtrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_43")) + "\"/>");


            out.print("</tresc>");

            CzescUniwersalna.zamknijNaglowek(out);

            out.close();

        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1003);
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1004);
        }
    }

    /**
     * Writes the wnd4 layout. Compared with wnd3 it drops the short name and adds ownership form,
     * detailed legal form and three employer status flags to dodInfPracodawcy. It also adds an
     * osoba element for the proxy name and splits the employment figures into current, previous
     * and in-period counts.
     */
    public static void generujWnd2011(String lineData, String path) {

        if (!Settings.getInstance().getDebug()) {
            Settings.getInstance().getHelpDesk();
        }

        try {

            String okres = "";
            if (Settings.getInstance().getMonth().intValue() < 10) {
                okres += "0";
            }
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // generujWnd2011v4 builds the same wnd4 name. Whichever of the two runs last for the
            // same period and path leaves its content in the file.
            String nazwa = "wnd4_" + okres + ".xml";

            File plik_wnd = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);

            try {
                plik_wnd.getParentFile().mkdirs();
                plik_wnd.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011);
            }

            PrintStream out = new PrintStream(new FileOutputStream(plik_wnd), true, "UTF-8");

            if (getValue(lineData, "wnd_1").equals("3")) {
                CzescUniwersalna.otworzNaglowek(out, "9", "4");
            } else {
                CzescUniwersalna.otworzNaglowek(out, "8", "4");
            }

            out.print("<tresc>");

            // The date now comes from wnd_43. The other attributes are built exactly as in the
            // wnd3 layout.
            out.print("<daneInformacji dataWypelnienia=\"" + getValue(lineData, "wnd_43")
                    + "\" imieNazwiskoOsobyPodpisujacej=\"\" okresSprawozdawczy=\"" + okres
                    + "\" rodzajInformacji=\"" + Validator2009.walidujRodzajInformacji(getValue(lineData, "wnd_1"))
                    + "\" uwagi=\"\" nrPfron=\"" + getValue(lineData, "pfron")
                    + "\" czyZgloszeniowy=\"" + Validator2009.czyZgloszeniowy(getValue(lineData, "wnd_1"))
                    + "\" liczbaINFDP=\"" + getValue(lineData, "infdp_attachment_count") + "\"  />");

            out.print("<kartaPracodawcy>");

            // This layout and the later ones do not write the skroconaNazwaPracodawcy attribute.
            out.print("<daneEwidencyjne nip=\"" + getValue(lineData, "nip") + "\" pkd=\"" + getValue(lineData, "wnd_10")
                    + "\" regon=\"" + getValue(lineData, "regon")
                    + "\" pelnaNazwaPracodawcy=\"" + getValue(lineData, "full_name") + "\" " + " />");

            // wnd_35 is read three times and passed to Validator2011.statusPracodawcy with "1",
            // "2" and "3", which gives the ZPC, ZAZ and IP flags from one record value.
            out.print("<dodInfPracodawcy formaPrawnaPrzedsiebiorcy=\"" + getValue(lineData, "wnd_7") + "\" "
                    + "formaWlasnosci=\"" + getValue(lineData, "wnd_80") + "\" "
                    + "szczegolowaFormaPrawna=\"" + getValue(lineData, "wnd_70") + "\" "
                    + "wielkoscPracodawcy=\"" + getValue(lineData, "wnd_8") + "\" "
                    + "statusPracodawcyZPC=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "1") + "\" "
                    + "statusPracodawcyZAZ=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "2") + "\" "
                    + "statusPracodawcyIP=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "3") + "\"/>");

            out.print("<adresPracodawcy><adres kodAdresuPrzedsiebiorcy=\"" + getValue(lineData, "wnd_9") + "\" "
                    + "kodPocztowy=\"" + getValue(lineData, "billing_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "billing_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "billing_address_place_number") + "\" "
                    + "poczta=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "ulica=\"" + getValue(lineData, "billing_address_street") + "\"/>");

            out.print("<kontakt email=\"" + getValue(lineData, "pfron_contact_email")
                    + "\" faks=\"" + getValue(lineData, "phone_fax")
                    + "\" telefon=\"" + getValue(lineData, "phone_office") + "\" /></adresPracodawcy>");

            out.print("<infDofinansowanie ogolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_13")) + "\"/>");

            out.print("<rachunekBankowy  nrRachunku=\"" + getValue(lineData, "wnd_15") + "\"/>");

            // adresJak is still fixed to "T" and there is no czyPelnomocnik attribute, even though
            // the proxy name is written below in osoba.
            out.print("<adresKorespondencyjny><adres adresJak=\"T\" "
                    + "kodPocztowy=\"" + getValue(lineData, "shipping_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "shipping_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "shipping_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "shipping_address_place_number") + "\" "
                    + "ulica=\"" + getValue(lineData, "shipping_address_street") + "\" "
                    + "poczta=\"" + getValue(lineData, "shipping_address_city") + "\" />"
                    + "<kontakt email=\"" + getValue(lineData, "email2") + "\" "
                    + "faks=\"" + getValue(lineData, "phone_fax_alternate") + "\" "
                    + "telefon=\"" + getValue(lineData, "phone_alternate") + "\" /></adresKorespondencyjny>");

            out.print("</kartaPracodawcy>");

            // nazwaPelnomocnika is written even when wnd_25 is empty. getValue cuts wnd_25 at ";
            // [" instead of the first ';'.
            out.print("<osoba nazwaPelnomocnika=\"" + getValue(lineData, "wnd_25") + "\" />");

            // The seven counts map to wnd_36 through wnd_42 and each passes through
            // Validator.dot2Coma, so an absent key hands "" to it.
            out.print("<stanZatrudnienia biezacyOkresNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_40"))
                    + "\" biezacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_39"))
                    + "\" nowozatrudnieni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_36"))
                    + "\" poprzedzajacyOkresNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_42"))
                    + "\" poprzedzajacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_41"))
                    + "\" wOkresieNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_38"))
                    + "\" wOkresieOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_37"))
                    + "\" />");

            // The statement flags now come from wnd_49 to wnd_51, and the miejscaPracyNiePowstaly
            // attribute of wnd3 is no longer written.
            out.print("<oswiadczenie czyPapierowo=\"" + Validator.walidujNieTak(getValue(lineData, "wnd_49"))
                    + "\" czyElektronicznie=\"" + Validator.walidujTakNie(getValue(lineData, "wnd_49"))
                    + "\" zalaczaInfoONieotrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_51"))
                    + "\" zalaczaInfoOOtrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_50")) + "\"/>");


            out.print("</tresc>");

            CzescUniwersalna.zamknijNaglowek(out);

            out.close();

        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1003);
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1004);
        }
    }

    /**
     * Produces the same output as generujWnd2011 except for the adresKorespondencyjny element,
     * where adresJak and czyPelnomocnik depend on whether wnd_25 is empty. File name and header
     * arguments are the same as well, so the two methods write to one file for a given period and
     * path.
     */
    public static void generujWnd2011v4(String lineData, String path) {

        if (!Settings.getInstance().getDebug()) {
            Settings.getInstance().getHelpDesk();
        }

        try {

            String okres = "";
            if (Settings.getInstance().getMonth().intValue() < 10) {
                okres += "0";
            }
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            String nazwa = "wnd4_" + okres + ".xml";

            File plik_wnd = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);

            try {
                plik_wnd.getParentFile().mkdirs();
                plik_wnd.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011);
            }

            PrintStream out = new PrintStream(new FileOutputStream(plik_wnd), true, "UTF-8");

            if (getValue(lineData, "wnd_1").equals("3")) {
                CzescUniwersalna.otworzNaglowek(out, "9", "4");
            } else {
                CzescUniwersalna.otworzNaglowek(out, "8", "4");
            }

            out.print("<tresc>");

            out.print("<daneInformacji dataWypelnienia=\"" + getValue(lineData, "wnd_43")
                    + "\" imieNazwiskoOsobyPodpisujacej=\"\" okresSprawozdawczy=\"" + okres
                    + "\" rodzajInformacji=\"" + Validator2009.walidujRodzajInformacji(getValue(lineData, "wnd_1"))
                    + "\" uwagi=\"\" nrPfron=\"" + getValue(lineData, "pfron")
                    + "\" czyZgloszeniowy=\"" + Validator2009.czyZgloszeniowy(getValue(lineData, "wnd_1"))
                    + "\" liczbaINFDP=\"" + getValue(lineData, "infdp_attachment_count") + "\"  />");

            out.print("<kartaPracodawcy>");

            out.print("<daneEwidencyjne nip=\"" + getValue(lineData, "nip") + "\" pkd=\"" + getValue(lineData, "wnd_10")
                    + "\" regon=\"" + getValue(lineData, "regon")
                    + "\" pelnaNazwaPracodawcy=\"" + getValue(lineData, "full_name") + "\" " + " />");

            out.print("<dodInfPracodawcy formaPrawnaPrzedsiebiorcy=\"" + getValue(lineData, "wnd_7") + "\" "
                    + "formaWlasnosci=\"" + getValue(lineData, "wnd_80") + "\" "
                    + "szczegolowaFormaPrawna=\"" + getValue(lineData, "wnd_70") + "\" "
                    + "wielkoscPracodawcy=\"" + getValue(lineData, "wnd_8") + "\" "
                    + "statusPracodawcyZPC=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "1") + "\" "
                    + "statusPracodawcyZAZ=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "2") + "\" "
                    + "statusPracodawcyIP=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "3") + "\"/>");

            out.print("<adresPracodawcy><adres kodAdresuPrzedsiebiorcy=\"" + getValue(lineData, "wnd_9") + "\" "
                    + "kodPocztowy=\"" + getValue(lineData, "billing_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "billing_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "billing_address_place_number") + "\" "
                    + "poczta=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "ulica=\"" + getValue(lineData, "billing_address_street") + "\"/>");

            out.print("<kontakt email=\"" + getValue(lineData, "pfron_contact_email")
                    + "\" faks=\"" + getValue(lineData, "phone_fax")
                    + "\" telefon=\"" + getValue(lineData, "phone_office") + "\" /></adresPracodawcy>");

            out.print("<infDofinansowanie ogolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_13")) + "\"/>");

            out.print("<rachunekBankowy  nrRachunku=\"" + getValue(lineData, "wnd_15") + "\"/>");

            // without a proxy (wnd_25) the correspondence address is the same as the employer's
            out.print("<adresKorespondencyjny><adres adresJak=\"" + (getValue(lineData, "wnd_25").equals("") ? "T" : "N") + "\" czyPelnomocnik=\"" + (getValue(lineData, "wnd_25").equals("") ? "N" : "T") + "\" "
                    + "kodPocztowy=\"" + getValue(lineData, "shipping_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "shipping_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "shipping_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "shipping_address_place_number") + "\" "
                    + "ulica=\"" + getValue(lineData, "shipping_address_street") + "\" "
                    + "poczta=\"" + getValue(lineData, "shipping_address_city") + "\" />"
                    + "<kontakt email=\"" + getValue(lineData, "email2") + "\" "
                    + "faks=\"" + getValue(lineData, "phone_fax_alternate") + "\" "
                    + "telefon=\"" + getValue(lineData, "phone_alternate") + "\" /></adresKorespondencyjny>");

            out.print("</kartaPracodawcy>");

            // The same escaped wnd_25 that set the correspondence flags above is written here. An
            // empty wnd_25 gives adresJak="T", czyPelnomocnik="N" and an empty name. A wnd_25 of
            // "ABC" gives adresJak="N", czyPelnomocnik="T" and nazwaPelnomocnika="ABC".
            out.print("<osoba nazwaPelnomocnika=\"" + getValue(lineData, "wnd_25") + "\" />");

            out.print("<stanZatrudnienia biezacyOkresNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_40"))
                    + "\" biezacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_39"))
                    + "\" nowozatrudnieni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_36"))
                    + "\" poprzedzajacyOkresNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_42"))
                    + "\" poprzedzajacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_41"))
                    + "\" wOkresieNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_38"))
                    + "\" wOkresieOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_37"))
                    + "\" />");

            out.print("<oswiadczenie czyPapierowo=\"" + Validator.walidujNieTak(getValue(lineData, "wnd_49"))
                    + "\" czyElektronicznie=\"" + Validator.walidujTakNie(getValue(lineData, "wnd_49"))
                    + "\" zalaczaInfoONieotrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_51"))
                    + "\" zalaczaInfoOOtrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_50")) + "\"/>");


            out.print("</tresc>");

            CzescUniwersalna.zamknijNaglowek(out);

            out.close();

        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1003);
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1004);
        }
    }

    /**
     * Writes the wnd6 layout. Its body matches generujWnd2014 element by element, except that
     * biezacyOkresNiepelnosprawni and poprzedzajacyOkresNiepelnosprawni are written empty, so
     * wnd_40 and wnd_42 are never read.
     */
    public static void generujWnd2015(String lineData, String path) {

        if (!Settings.getInstance().getDebug()) {
            Settings.getInstance().getHelpDesk();
        }

        try {

            String okres = "";
            if (Settings.getInstance().getMonth().intValue() < 10) {
                okres += "0";
            }
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // Month 1 of 2015 produces wnd6_01-2015.xml, and the header below is opened with "6"
            // to match.
            String nazwa = "wnd6_" + okres + ".xml";

            File plik_wnd = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);

            try {
                plik_wnd.getParentFile().mkdirs();
                plik_wnd.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011);
            }

            PrintStream out = new PrintStream(new FileOutputStream(plik_wnd), true, "UTF-8");

            if (getValue(lineData, "wnd_1").equals("3")) {
                CzescUniwersalna.otworzNaglowek(out, "9", "6");
            } else {
                CzescUniwersalna.otworzNaglowek(out, "8", "6");
            }

            out.print("<tresc>");

            out.print("<daneInformacji dataWypelnienia=\"" + getValue(lineData, "wnd_43")
                    + "\" imieNazwiskoOsobyPodpisujacej=\"\" okresSprawozdawczy=\"" + okres
                    + "\" rodzajInformacji=\"" + Validator2009.walidujRodzajInformacji(getValue(lineData, "wnd_1"))
                    + "\" uwagi=\"\" nrPfron=\"" + getValue(lineData, "pfron")
                    + "\" czyZgloszeniowy=\"" + Validator2009.czyZgloszeniowy(getValue(lineData, "wnd_1"))
                    + "\" liczbaINFDP=\"" + getValue(lineData, "infdp_attachment_count") + "\"  />");

            out.print("<kartaPracodawcy>");

            out.print("<daneEwidencyjne nip=\"" + getValue(lineData, "nip") + "\" pkd=\"" + getValue(lineData, "wnd_10")
                    + "\" regon=\"" + getValue(lineData, "regon")
                    + "\" pelnaNazwaPracodawcy=\"" + getValue(lineData, "full_name") + "\" " + " />");

            out.print("<dodInfPracodawcy formaPrawnaPrzedsiebiorcy=\"" + getValue(lineData, "wnd_7") + "\" "
                    + "formaWlasnosci=\"" + getValue(lineData, "wnd_80") + "\" "
                    + "szczegolowaFormaPrawna=\"" + getValue(lineData, "wnd_70") + "\" "
                    + "wielkoscPracodawcy=\"" + getValue(lineData, "wnd_8") + "\" "
                    + "statusPracodawcyZPC=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "1") + "\" "
                    + "statusPracodawcyZAZ=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "2") + "\" "
                    + "statusPracodawcyIP=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "3") + "\"/>");

            out.print("<adresPracodawcy><adres kodAdresuPrzedsiebiorcy=\"" + getValue(lineData, "wnd_9") + "\" "
                    + "kodPocztowy=\"" + getValue(lineData, "billing_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "billing_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "billing_address_place_number") + "\" "
                    + "poczta=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "ulica=\"" + getValue(lineData, "billing_address_street") + "\"/>");

            out.print("<kontakt email=\"" + getValue(lineData, "pfron_contact_email")
                    + "\" faks=\"" + getValue(lineData, "phone_fax")
                    + "\" telefon=\"" + getValue(lineData, "phone_office") + "\" /></adresPracodawcy>");

            // The amount and the bank account come from wnd_13 and wnd_15, the same keys as in the
            // 2011 and 2014 layouts.
            out.print("<infDofinansowanie ogolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_13")) + "\"/>");

            out.print("<rachunekBankowy  nrRachunku=\"" + getValue(lineData, "wnd_15") + "\"/>");

            // without a proxy (wnd_25) the correspondence address is the same as the employer's
            out.print("<adresKorespondencyjny><adres adresJak=\"" + (getValue(lineData, "wnd_25").equals("") ? "T" : "N") + "\" czyPelnomocnik=\"" + (getValue(lineData, "wnd_25").equals("") ? "N" : "T") + "\" "
                    + "kodPocztowy=\"" + getValue(lineData, "shipping_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "shipping_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "shipping_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "shipping_address_place_number") + "\" "
                    + "ulica=\"" + getValue(lineData, "shipping_address_street") + "\" "
                    + "poczta=\"" + getValue(lineData, "shipping_address_city") + "\" />"
                    + "<kontakt email=\"" + getValue(lineData, "email2") + "\" "
                    + "faks=\"" + getValue(lineData, "phone_fax_alternate") + "\" "
                    + "telefon=\"" + getValue(lineData, "phone_alternate") + "\" /></adresKorespondencyjny>");

            out.print("</kartaPracodawcy>");

            out.print("<osoba nazwaPelnomocnika=\"" + getValue(lineData, "wnd_25") + "\" />");

            // The two disabled-count attributes keep empty values instead of being dropped, so the
            // element still carries all seven attribute names.
            out.print("<stanZatrudnienia biezacyOkresNiepelnosprawni=\""
                    + "\" biezacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_39"))
                    + "\" nowozatrudnieni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_36"))
                    + "\" poprzedzajacyOkresNiepelnosprawni=\""
                    + "\" poprzedzajacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_41"))
                    + "\" wOkresieNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_38"))
                    + "\" wOkresieOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_37"))
                    + "\" />");

            out.print("<oswiadczenie czyPapierowo=\"" + Validator.walidujNieTak(getValue(lineData, "wnd_49"))
                    + "\" czyElektronicznie=\"" + Validator.walidujTakNie(getValue(lineData, "wnd_49"))
                    + "\" zalaczaInfoONieotrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_51"))
                    + "\" zalaczaInfoOOtrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_50")) + "\"/>");


            out.print("</tresc>");

            CzescUniwersalna.zamknijNaglowek(out);

            out.close();

        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1003);
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1004);
        }
    }

    /**
     * Writes the wnd5 layout. Its body is the same as generujWnd2011v4, including the
     * correspondence flags based on wnd_25. The output differs only in the wnd5 file prefix and
     * the "5" passed to otworzNaglowek.
     */
    public static void generujWnd2014(String lineData, String path) {

        if (!Settings.getInstance().getDebug()) {
            Settings.getInstance().getHelpDesk();
        }

        try {

            String okres = "";
            if (Settings.getInstance().getMonth().intValue() < 10) {
                okres += "0";
            }
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // Because of the wnd5 prefix, this file name never clashes with the wnd4 or wnd6 files
            // for the same period and path.
            String nazwa = "wnd5_" + okres + ".xml";

            File plik_wnd = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);

            try {
                plik_wnd.getParentFile().mkdirs();
                plik_wnd.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011);
            }
            PrintStream out = new PrintStream(new FileOutputStream(plik_wnd), true, "UTF-8");

            if (getValue(lineData, "wnd_1").equals("3")) {
                CzescUniwersalna.otworzNaglowek(out, "9", "5");
            } else {
                CzescUniwersalna.otworzNaglowek(out, "8", "5");
            }
            out.print("<tresc>");

            out.print("<daneInformacji dataWypelnienia=\"" + getValue(lineData, "wnd_43")
                    + "\" imieNazwiskoOsobyPodpisujacej=\"\" okresSprawozdawczy=\"" + okres
                    + "\" rodzajInformacji=\"" + Validator2009.walidujRodzajInformacji(getValue(lineData, "wnd_1"))
                    + "\" uwagi=\"\" nrPfron=\"" + getValue(lineData, "pfron")
                    + "\" czyZgloszeniowy=\"" + Validator2009.czyZgloszeniowy(getValue(lineData, "wnd_1"))
                    + "\" liczbaINFDP=\"" + getValue(lineData, "infdp_attachment_count") + "\"  />");

            out.print("<kartaPracodawcy>");

            out.print("<daneEwidencyjne nip=\"" + getValue(lineData, "nip") + "\" pkd=\"" + getValue(lineData, "wnd_10")
                    + "\" regon=\"" + getValue(lineData, "regon")
                    + "\" pelnaNazwaPracodawcy=\"" + getValue(lineData, "full_name") + "\" " + " />");

            out.print("<dodInfPracodawcy formaPrawnaPrzedsiebiorcy=\"" + getValue(lineData, "wnd_7") + "\" "
                    + "formaWlasnosci=\"" + getValue(lineData, "wnd_80") + "\" "
                    + "szczegolowaFormaPrawna=\"" + getValue(lineData, "wnd_70") + "\" "
                    + "wielkoscPracodawcy=\"" + getValue(lineData, "wnd_8") + "\" "
                    + "statusPracodawcyZPC=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "1") + "\" "
                    + "statusPracodawcyZAZ=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "2") + "\" "
                    + "statusPracodawcyIP=\"" + Validator2011.statusPracodawcy(getValue(lineData, "wnd_35"), "3") + "\"/>");

            out.print("<adresPracodawcy><adres kodAdresuPrzedsiebiorcy=\"" + getValue(lineData, "wnd_9") + "\" "
                    + "kodPocztowy=\"" + getValue(lineData, "billing_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "billing_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "billing_address_place_number") + "\" "
                    + "poczta=\"" + getValue(lineData, "billing_address_city") + "\" "
                    + "ulica=\"" + getValue(lineData, "billing_address_street") + "\"/>");

            out.print("<kontakt email=\"" + getValue(lineData, "pfron_contact_email")
                    + "\" faks=\"" + getValue(lineData, "phone_fax")
                    + "\" telefon=\"" + getValue(lineData, "phone_office") + "\" /></adresPracodawcy>");

            out.print("<infDofinansowanie ogolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_13")) + "\"/>");

            out.print("<rachunekBankowy  nrRachunku=\"" + getValue(lineData, "wnd_15") + "\"/>");

            // without a proxy (wnd_25) the correspondence address is the same as the employer's
            out.print("<adresKorespondencyjny><adres adresJak=\"" + (getValue(lineData, "wnd_25").equals("") ? "T" : "N") + "\" czyPelnomocnik=\"" + (getValue(lineData, "wnd_25").equals("") ? "N" : "T") + "\" "
                    + "kodPocztowy=\"" + getValue(lineData, "shipping_address_postalcode") + "\" "
                    + "miejscowosc=\"" + getValue(lineData, "shipping_address_city") + "\" "
                    + "nrDomu=\"" + getValue(lineData, "shipping_address_number") + "\" "
                    + "nrLokalu=\"" + getValue(lineData, "shipping_address_place_number") + "\" "
                    + "ulica=\"" + getValue(lineData, "shipping_address_street") + "\" "
                    + "poczta=\"" + getValue(lineData, "shipping_address_city") + "\" />"
                    + "<kontakt email=\"" + getValue(lineData, "email2") + "\" "
                    + "faks=\"" + getValue(lineData, "phone_fax_alternate") + "\" "
                    + "telefon=\"" + getValue(lineData, "phone_alternate") + "\" /></adresKorespondencyjny>");

            out.print("</kartaPracodawcy>");

            out.print("<osoba nazwaPelnomocnika=\"" + getValue(lineData, "wnd_25") + "\" />");

            // Unlike generujWnd2015, this reads all seven counts, including the two disabled
            // counts from wnd_40 and wnd_42.
            out.print("<stanZatrudnienia biezacyOkresNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_40"))
                    + "\" biezacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_39"))
                    + "\" nowozatrudnieni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_36"))
                    + "\" poprzedzajacyOkresNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_42"))
                    + "\" poprzedzajacyOkresOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_41"))
                    + "\" wOkresieNiepelnosprawni=\"" + Validator.dot2Coma(getValue(lineData, "wnd_38"))
                    + "\" wOkresieOgolem=\"" + Validator.dot2Coma(getValue(lineData, "wnd_37"))
                    + "\" />");

            out.print("<oswiadczenie czyPapierowo=\"" + Validator.walidujNieTak(getValue(lineData, "wnd_49"))
                    + "\" czyElektronicznie=\"" + Validator.walidujTakNie(getValue(lineData, "wnd_49"))
                    + "\" zalaczaInfoONieotrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_51"))
                    + "\" zalaczaInfoOOtrzymanejPomocy=\"" + Validator.walidujZaznaczony(getValue(lineData, "wnd_50")) + "\"/>");


            out.print("</tresc>");

            CzescUniwersalna.zamknijNaglowek(out);

            out.close();

        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1003);
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1004);
        }
    }

    // Returns the text after the "[valName]" marker and one separator character, up to the next ';'
    // (for wnd_25 up to the next "; [", since that value may itself contain semicolons),
    // escaped for use inside an XML attribute value.
    private static String getValue(String data, String valName) {
        // The marker includes both brackets, so a lookup of wnd_1 does not match "[wnd_10]". If
        // the record repeats a key, only the first occurrence is used.
        if (data.indexOf("[" + valName + "]") == -1) {
            return "";
        }
        // The offset skips the marker, which is valName.length() + 2 characters, plus one
        // separator. For data "x [pfron] 42; [nip] 7;" and valName "pfron", the marker starts at
        // 2, so poczatek is 2 + 5 + 3 = 10, the position of "4".
        int poczatek = (data.indexOf("[" + valName + "]") + valName.length() + 3);
        // In the same example the first ';' from position 10 is 2 characters on, so koniec is 12
        // and the value is "42". An entry such as "[nip] ;" yields "". If no ';' follows, indexOf
        // returns -1, koniec becomes poczatek - 1, and substring throws
        // StringIndexOutOfBoundsException.
        int koniec = poczatek + data.substring(poczatek).indexOf(";");
        // For wnd_25 the end moves to the next "; [". For "[wnd_25] A; B; [x] 1;" the value is
        // therefore "A; B". wnd_25 must be followed by another "[key]" entry; otherwise indexOf
        // returns -1 and the substring call throws.
        if (valName.equals("wnd_25")) {
            koniec = poczatek + data.substring(poczatek).indexOf("; [");
        }
        // Escaping runs after the cut, so a '&' or '<' in the raw record has no effect on where
        // the value ends.
        return escapeXmlAttribute(data.substring(poczatek, koniec));
    }

    /**
     * '&' must be replaced first. Done later, it would also rewrite the entities made by the other
     * replacements, turning "&lt;" into "&amp;lt;". Apostrophes are left as they are, which only
     * works while every attribute is written in double quotes. Callers receive escaped text, so
     * the validators and the equals checks also see the escaped form.
     */
    private static String escapeXmlAttribute(String value) {
        // The raw value a<b & "c" first becomes a<b &amp; "c", then a&lt;b &amp; "c", and finally
        // a&lt;b &amp; &quot;c&quot;.
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
