/*
 * Turns one delimited data line per employee into one XML file, choosing among several file
 * layouts by the reporting year and month held in Settings. generujInfdp is the entry point: it
 * reads the period and calls one generator. That generator builds the MM-YYYY period, the file
 * name and path, opens a UTF-8 PrintStream, writes the CzescUniwersalna header, the tresc body and
 * the closing header, then closes the stream. Every field comes from the line through getValue,
 * which XML-escapes the raw text before any Validator sees it. Checked encoding and file errors
 * are reported to MailError with a numeric code instead of reaching the caller.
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

/**Klasa służy do generowania plików infdp.xml.
 **/
public class Infdp {

    /**
     * Funkcja generująca infdp.xml
     */
    public static void generujInfdp(String linedata, String path) {
        // The year and month come from Settings, not from the data line, so every line in one run
        // goes to the same layout. The one exception is the "K" information-kind rule for July to
        // November 2024.
        int rokInt = Settings.getInstance().getYear();
        // Both values are read once here and reused by every branch test below; the generators
        // read Settings again to build their period strings.
        int miesiacInt = Settings.getInstance().getMonth();

        // Only the year 2008 gets the oldest layout. The next test holds from April 2020 on: in
        // 2020 the month must be 4 or more, and any year after 2020 passes for every month. Month
        // 3 of 2020 fails both halves (3 > 3 and 2020 > 2020 are false), so it falls to
        // generujInfdp2015. So do 2009 through 2019 and the years before 2008.
        if (rokInt == 2008) {
            // This generator reads the information kind from information_type through Validator,
            // so the infdp_19 value is not computed on this path.
            generujInfdp2008(linedata, path);
        } else if ((rokInt > 2019 && miesiacInt > 3) || rokInt > 2020) {
            // The kind is validated here only to pick the layout; the chosen generator reads
            // infdp_19 again when it writes rodzajInformacji. Because getValue escapes first, the
            // comparison with "K" below sees the escaped text, which is unchanged for a plain
            // letter.
            String rodzinf = Validator2009.walidujrodzajInformacji(getValue(linedata, "infdp_19"));
            // Trace lines to standard output for each routed line, including the pesel value; they
            // do not affect the file written.
            System.out.println("informationType = " + rodzinf);
            System.out.println("pesel = " + getValue(linedata, "pesel"));
            System.out.println("yearInt = " + rokInt);
            System.out.println("monthInt = " + miesiacInt);
            // Version 10 applies to every year after 2024 and to December 2024, and from July 2024
            // when the kind equals "K". Examples: 2024-12 goes to 10 for any kind, and 2024-08
            // with "K" goes to 10. 2024-08 with another kind, 2024-06 with "K", and all of 2021 to
            // 2023 go to version 9. The literal comes first in "K".equals, so a null kind compares
            // false instead of throwing.
            if (rokInt > 2024 || (rokInt == 2024 && miesiacInt > 11) || (rokInt == 2024 && miesiacInt > 6 && "K".equals(rodzinf))) {
                // The printed type number matches the infdp10_ file prefix and the header argument
                // "10" used by generujInfdp2025.
                System.out.println("Generuje typ 10 dla = " + getValue(linedata, "pesel"));
                generujInfdp2025(linedata, path);
            } else {
                // Type 9 likewise matches the infdp9_ prefix and the header argument "9" of
                // generujInfdp2020.
                System.out.println("Generuje typ 9 dla = " + getValue(linedata, "pesel"));
                generujInfdp2020(linedata, path);
            }
        } else {
            // Handles every year other than 2008 that comes before April 2020.
            generujInfdp2015(linedata, path);
        }
    }

    /**
     * Writes the oldest layout, with the file prefix infdp_ (no digit) and header arguments
     * "5","4". Unlike the later generators it writes no okresSprawozdawczyWynagrodzenie. It adds
     * gender, education, profession, place of residence and sposobRozlPomocy, and it reads the
     * information kind from information_type through Validator rather than from infdp_19 through
     * Validator2009.
     */
    public static void generujInfdp2008(String lineData, String path) {
        try {
            // okres is MM-YYYY: a month below 10 gets a leading zero, so month 3 of 2008 gives
            // "03-2008" and month 11 gives "11-2008". The same string goes into the file name and
            // into okresSprawozdawczy, so the two always agree.
            String okres = "";
            if (Settings.getInstance().getMonth() < 10) {
                okres += "0";
            }
            // getMonth returns a boxed number, since toString is called on it. Month 3 renders as
            // "3", which is why the zero is added separately above.
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // For month 3 of 2008 and a pesel value P, the name is infdp_03-2008_P.xml. P is the
            // escaped text from getValue. A line without a pesel key gives infdp_03-2008_.xml, so
            // two such lines in one period write to the same file and the later one replaces the
            // earlier.
            String nazwa = "infdp_" + okres + "_" + getValue(lineData, "pesel") + ".xml";
            // The path is sodPath, then the caller's path, then the separator from Settings, then
            // the name. sodPath and path are joined with nothing between them, so one of them has
            // to supply the separator.
            File plik_infdp = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);
            try {
                // Missing parent directories are created first so that the FileOutputStream below
                // can open the file.
                plik_infdp.getParentFile().mkdirs();
                // createNewFile makes an empty file only when none exists. A file left by an
                // earlier run stays in place here and is truncated when the FileOutputStream opens
                // it.
                plik_infdp.createNewFile();
            } catch (Exception e) {
                // A failure here is logged with code 1011 and execution goes on. If the file still
                // cannot be opened, the FileOutputStream below throws FileNotFoundException, so
                // one problem can be reported both as 1011 and as 1002.
                MailError.getInstance().addError(e, 1011); //error creating files error
            }
            // Text is encoded as UTF-8. The printed strings contain no newline, so the autoflush
            // flag never fires for them, and the data reaches the file when close runs at the end.
            PrintStream out = new PrintStream(new FileOutputStream(plik_infdp), true, "UTF-8");

            // The header is written before tresc and closed after it by zamknijNaglowek on the
            // same stream. The third argument differs per generator: "4" here, and "5" to "10" in
            // the others, matching the digit in their file prefix.
            CzescUniwersalna.otworzNaglowek(out, "5", "4");
            // Elements are printed back to back, so the body contains no line breaks of its own.
            out.print("<tresc>");
            //tresc:
            out.print("<daneInformacji nrKolejny=\"" + (getValue(lineData, "information_number")) + "\" nrPfron=\"" + (getValue(lineData, "pfron")) + "\" okresSprawozdawczy=\"" + okres + "\" rodzajInformacji=\"" + Validator.walidujrodzajInformacji(getValue(lineData, "information_type")) + "\" sposobRozlPomocy=\"" + Validator.walidujsposobRozlPom(getValue(lineData, "settlement_type")) + "\"/>");
            // metrykaPracownika holds the personal data, the address, the disability breakdown and
            // the employment element; each opening tag printed here is matched by a closing tag
            // printed further down.
            out.print("<metrykaPracownika>");
            // Names, nip, nrDowodu, pesel, education and profession are written as getValue
            // returns them, escaped but not checked. Only gender goes through a validator in this
            // element.
            out.print("<daneEwidencyjne imie1=\"" + (getValue(lineData, "imie")) + "\" imie2=\"" + (getValue(lineData, "second_name")) + "\" nazwisko=\"" + (getValue(lineData, "nazwisko")) + "\" nip=\"" + (getValue(lineData, "nip")) + "\" nrDowodu=\"" + (getValue(lineData, "nr_dowodu")) + "\" pesel=\"" + (getValue(lineData, "pesel")) + "\" plec=\"" + Validator.walidujplec(getValue(lineData, "gender")) + "\" wyksztalcenie=\"" + getValue(lineData, "education") + "\" zawod=\"" + getValue(lineData, "position_type") + "\"/>");
            out.print("<adresPracownika>");
            // In the address, only place of residence and province pass through Validator. A key
            // missing from the line becomes an empty attribute, such as nrLokalu="".
            out.print("<adres gmina=\"" + getValue(lineData, "commune") + "\" kodPocztowy=\"" + getValue(lineData, "kod_pocztowy") + "\" miejscowosc=\"" + getValue(lineData, "miejscowosc") + "\" msceZamieszk=\"" + Validator.walidujmsceZamieszk(getValue(lineData, "place")) + "\" nrDomu=\"" + getValue(lineData, "nr_ulica") + "\" nrLokalu=\"" + getValue(lineData, "place_number") + "\" poczta=\"" + getValue(lineData, "post") + "\" powiat=\"" + getValue(lineData, "district") + "\" ulica=\"" + getValue(lineData, "ulica") + "\" wojewodztwo=\"" + Validator.walidujWoj(getValue(lineData, "province")) + "\"/>");
            out.print("</adresPracownika>");
            // All twelve attributes pass through walidujchron. chron* attributes read keys ending
            // in _plus_degree and norm* read the plain _degree keys; the S variants take OR_ keys
            // and the others take ZPCHR_ keys. The later generators map the same names to
            // different keys (there chronSLekki reads ZPCHR_slight_degree), so the two mappings
            // are not interchangeable.
            out.print("<infNiepelnospr chronLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree")) + "\" chronSLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree")) + "\" chronSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree")) + "\" chronSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree")) + "\" chronUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree")) + "\" chronZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree")) + "\" normLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree")) + "\" normUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree")) + "\" normZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree")) + "\" normSLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree")) + "\" normSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree")) + "\" normSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree")) + "\" />");

            // Amounts from the line go through dot2Coma. Six amounts (wynMinimalne, kwDofNalezna,
            // kwDofZFRON, kwPoPomniejszeniach, kwUstalona, kwDofWyplata) are always the literal
            // 0,00 with a comma decimal. Key names do not follow attribute names: kosztyPlacy
            // reads bailout_refund, podwKoszty reads lowest_limit_intensity, skladki reads
            // disbursed_bailout_refund and uzyskaneDof reads refund_period.
            out.print("<zatrudnienie okresZatrOdDnia=\"" + Validator.walidujZatrudnienie(getValue(lineData, "employment_date")) + "\" wynOsiagane=\"" + Validator.dot2Coma(getValue(lineData, "salary_real")) + "\" wynWyplacone=\"" + Validator.dot2Coma(getValue(lineData, "salary_disbursed")) + "\" wynMinimalne=\"0,00\" pomniejszenia=\"" + Validator.dot2Coma(getValue(lineData, "decreases")) + "\" kwDofNalezna=\"0,00\" kwDofZFRON=\"0,00\" kwPoPomniejszeniach=\"0,00\" kwUstalona=\"0,00\" kwDofWyplata=\"0,00\" kosztyPlacy=\"" + Validator.dot2Coma(getValue(lineData, "bailout_refund")) + "\" podwKoszty=\"" + Validator.dot2Coma(getValue(lineData, "lowest_limit_intensity")) + "\" skladki=\"" + Validator.dot2Coma(getValue(lineData, "disbursed_bailout_refund")) + "\" uzyskaneDof=\"" + Validator.dot2Coma(getValue(lineData, "refund_period")) + "\" />");

            // Elements close in reverse order of opening: metrykaPracownika, then tresc, then the
            // header.
            out.print("</metrykaPracownika>");
            out.print("</tresc>");
            // zamknijNaglowek writes into the still-open stream, so it has to run before close.
            CzescUniwersalna.zamknijNaglowek(out);
            // close pushes the buffered UTF-8 bytes to the file and releases it.
            out.close();
        } catch (UnsupportedEncodingException e) {
            // The PrintStream constructor throws this when the named charset is unavailable. It is
            // logged as 1001 and nothing is written.
            MailError.getInstance().addError(e, 1001);//encoding error
        } catch (FileNotFoundException e) {
            // FileOutputStream throws this when the file cannot be opened for writing, for example
            // when the directories above could not be made. It is logged as 1002 and the method
            // returns without writing.
            MailError.getInstance().addError(e, 1002);//file not found
        }
    }

    /**
     * Writes the layout with prefix infdp5_ and header "5". Compared with generujInfdp2008 it adds
     * okresSprawozdawczyWynagrodzenie and drops gender, education, profession, place of residence
     * and sposobRozlPomocy. It reads the kind from infdp_19 through Validator2009 and takes the
     * employment values from numbered keys between infdp_33 and infdp_41.
     */
    public static void generujInfdp2009(String lineData, String path) {
        try {
            // Same MM-YYYY period as in generujInfdp2008; month 7 of 2009 gives "07-2009".
            String okres = "";
            if (Settings.getInstance().getMonth() < 10) {
                okres += "0";
            }
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // For that period and pesel value P, the name is infdp5_07-2009_P.xml. The digit after
            // infdp keeps files of different layouts for the same person and period apart.
            String nazwa = "infdp5_" + okres + "_" + getValue(lineData, "pesel") + ".xml";
            // As in generujInfdp2008, sodPath and path are joined with no separator between them.
            File plik_infdp = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);
            try {
                plik_infdp.getParentFile().mkdirs();
                plik_infdp.createNewFile();
            } catch (Exception e) {
                // Logged as 1011 without returning; the stream opened below decides whether
                // anything gets written.
                MailError.getInstance().addError(e, 1011); //error creating files error
            }
            PrintStream out = new PrintStream(new FileOutputStream(plik_infdp), true, "UTF-8");

            // Header argument "5" pairs with the infdp5_ prefix; the matching zamknijNaglowek call
            // comes after </tresc>.
            CzescUniwersalna.otworzNaglowek(out, "5", "5");
            // okresSprawozdawczyWynagrodzenie is built from the line (walidujMonth of monthW, then
            // "-", then yearW), so it can differ from okresSprawozdawczy, which comes from
            // Settings. In the disability element, chron* read ZPCHR_ keys and norm* read OR_
            // keys, unlike generujInfdp2008. stanowiPomocPubliczna, wWynikuRozwUmowy and
            // wzrostNettoZatrudnienia go through walidujTakNie, and pomocPubliczna kwota reads
            // infdp_37 through dot2Coma.
            out.print("<tresc>");
            //daneInformacji
            out.print("<daneInformacji nrKolejny=\"" + (getValue(lineData, "information_number")) + "\" nrPfron=\"" + (getValue(lineData, "pfron")) + "\" okresSprawozdawczy=\"" + okres + "\" okresSprawozdawczyWynagrodzenie=\"" + Validator.walidujMonth(getValue(lineData, "monthW")) + "-" + (getValue(lineData, "yearW")) + "\" rodzajInformacji=\"" + Validator2009.walidujrodzajInformacji(getValue(lineData, "infdp_19")) + "\" />");
            //metrykaPracownika
            out.print("<metrykaPracownika><daneEwidencyjne imie1=\"" + (getValue(lineData, "imie")) + "\" imie2=\"" + (getValue(lineData, "second_name")) + "\" nazwisko=\"" + (getValue(lineData, "nazwisko")) + "\" nip=\"" + (getValue(lineData, "nip")) + "\" nrDowodu=\"" + (getValue(lineData, "nr_dowodu")) + "\" pesel=\"" + (getValue(lineData, "pesel")) + "\" /><adresPracownika><adres gmina=\"" + getValue(lineData, "commune") + "\" kodPocztowy=\"" + getValue(lineData, "kod_pocztowy") + "\" miejscowosc=\"" + getValue(lineData, "miejscowosc") + "\" nrDomu=\"" + getValue(lineData, "nr_ulica") + "\" nrLokalu=\"" + getValue(lineData, "place_number") + "\" poczta=\"" + getValue(lineData, "post") + "\" powiat=\"" + getValue(lineData, "district") + "\" ulica=\"" + getValue(lineData, "ulica") + "\" wojewodztwo=\"" + Validator.walidujWoj(getValue(lineData, "province")) + "\" /></adresPracownika><infNiepelnospr chronLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree")) + "\" chronUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree")) + "\" chronZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree")) + "\" chronSLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree")) + "\" chronSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree")) + "\" chronSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree")) + "\" normLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree")) + "\" normUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree")) + "\" normZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree")) + "\" normSLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree")) + "\" normSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree")) + "\" normSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree")) + "\" /><zatrudnienie kosztyPlacy=\"" + Validator.dot2Coma(getValue(lineData, "infdp_40")) + "\" kwDofWyplata=\"0,00\" kwUstalona=\"0,00\" limitKosztowPlacy=\"0,00\" okresZatrOdDnia=\"" + Validator.walidujZatrudnienie(getValue(lineData, "infdp_33")) + "\" pomniejszenia=\"" + Validator.dot2Coma(getValue(lineData, "infdp_41")) + "\" stanowiPomocPubliczna=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_34")) + "\" wWynikuRozwUmowy=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_36")) + "\" wynMinimalne=\"0,00\" wzrostNettoZatrudnienia=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_35")) + "\" /><pomocPubliczna kwota=\"" + Validator.dot2Coma(getValue(lineData, "infdp_37")) + "\" /></metrykaPracownika>");
            //koniec
            out.print("</tresc>");
            // The header closes only after </tresc>, which keeps the elements nested.
            CzescUniwersalna.zamknijNaglowek(out);
            out.close();
        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1001);//encoding error
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1002);//file not found
        }
    }

    /**
     * Writes the layout with prefix infdp6_ and header "6". The disability element extends the
     * 2009 mapping with twelve *Emeryt attributes, read from the same keys with a _retire suffix.
     * Employment values move to keys infdp_45 to infdp_53, and efektZachety and pracWykDzG replace
     * wWynikuRozwUmowy and wzrostNettoZatrudnienia. pomocPubliczna kwota is the literal 0,00
     * rather than a value from the line.
     */
    public static void generujInfdp2011(String lineData, String path) {
        try {
            String okres = "";
            if (Settings.getInstance().getMonth() < 10) {
                okres += "0";
            }
            // Month 1 of 2012 gives "01-2012", used for both the name and okresSprawozdawczy.
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // Example: infdp6_01-2012_P.xml for a pesel value P.
            String nazwa = "infdp6_" + okres + "_" + getValue(lineData, "pesel") + ".xml";
            File plik_infdp = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);
            try {
                plik_infdp.getParentFile().mkdirs();
                plik_infdp.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011); //error creating files error
            }
            PrintStream out = new PrintStream(new FileOutputStream(plik_infdp), true, "UTF-8");

            // Header argument "6" pairs with the infdp6_ prefix.
            CzescUniwersalna.otworzNaglowek(out, "5", "6");
            out.print("<tresc>");
            //daneInformacji
            out.print("<daneInformacji nrKolejny=\"" + (getValue(lineData, "information_number")) + "\" nrPfron=\"" + (getValue(lineData, "pfron")) + "\" okresSprawozdawczy=\"" + okres + "\" okresSprawozdawczyWynagrodzenie=\"" + Validator.walidujMonth(getValue(lineData, "monthW")) + "-" + (getValue(lineData, "yearW")) + "\" rodzajInformacji=\"" + Validator2009.walidujrodzajInformacji(getValue(lineData, "infdp_19")) + "\" />");
            //metrykaPracownika
            out.print("<metrykaPracownika><daneEwidencyjne imie1=\"" + (getValue(lineData, "imie")) + "\" imie2=\"" + (getValue(lineData, "second_name")) + "\" nazwisko=\"" + (getValue(lineData, "nazwisko")) + "\" nip=\"" + (getValue(lineData, "nip")) + "\" nrDowodu=\"" + (getValue(lineData, "nr_dowodu")) + "\" pesel=\"" + (getValue(lineData, "pesel")) + "\" /><adresPracownika><adres gmina=\"" + getValue(lineData, "commune") + "\" kodPocztowy=\"" + getValue(lineData, "kod_pocztowy") + "\" miejscowosc=\"" + getValue(lineData, "miejscowosc") + "\" nrDomu=\"" + getValue(lineData, "nr_ulica") + "\" nrLokalu=\"" + getValue(lineData, "place_number") + "\" poczta=\"" + getValue(lineData, "post") + "\" powiat=\"" + getValue(lineData, "district") + "\" ulica=\"" + getValue(lineData, "ulica") + "\" wojewodztwo=\"" + Validator.walidujWoj(getValue(lineData, "province")) + "\" /></adresPracownika><infNiepelnospr chronLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree")) + "\" chronUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree")) + "\" chronZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree")) + "\" chronSLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree")) + "\" chronSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree")) + "\" chronSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree")) + "\" normLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree")) + "\" normUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree")) + "\" normZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree")) + "\" normSLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree")) + "\" normSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree")) + "\" normSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree")) + "\" chronLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree_retire")) + "\" chronUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree_retire")) + "\" chronZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree_retire")) + "\" chronSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree_retire")) + "\" chronSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree_retire")) + "\" chronSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree_retire")) + "\" normLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree_retire")) + "\" normUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree_retire")) + "\" normZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree_retire")) + "\" normSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree_retire")) + "\" normSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree_retire")) + "\" normSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree_retire")) + "\" /><zatrudnienie efektZachety=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_48")) + "\" kosztyPlacy=\"" + Validator.dot2Coma(getValue(lineData, "infdp_52")) + "\" kwDofWyplata=\"0,00\" kwUstalona=\"0,00\" limitKosztowPlacy=\"0,00\" okresZatrOdDnia=\"" + Validator.walidujZatrudnienie(getValue(lineData, "infdp_45")) + "\" pomniejszenia=\"" + Validator.dot2Coma(getValue(lineData, "infdp_53")) + "\" stanowiPomocPubliczna=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_46")) + "\" pracWykDzG=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_47")) + "\" wynMinimalne=\"0,00\" /><pomocPubliczna kwota=\"0,00\" /></metrykaPracownika>");
            //koniec
            out.print("</tresc>");
            CzescUniwersalna.zamknijNaglowek(out);
            out.close();
        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1001);//encoding error
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1002);//file not found
        }
    }

    /**
     * Writes the layout with prefix infdp7_ and header "7". Its body is the infdp6_ body with one
     * change: pomocPubliczna kwota reads infdp_49 through dot2Coma instead of being fixed at 0,00.
     */
    public static void generujInfdp2014(String lineData, String path) {
        try {
            String okres = "";
            if (Settings.getInstance().getMonth() < 10) {
                okres += "0";
            }
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // Example: month 10 of 2014 gives infdp7_10-2014_P.xml, with no zero added because 10
            // is not below 10.
            String nazwa = "infdp7_" + okres + "_" + getValue(lineData, "pesel") + ".xml";
            File plik_infdp = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);
            try {
                plik_infdp.getParentFile().mkdirs();
                plik_infdp.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011); //error creating files error
            }
            PrintStream out = new PrintStream(new FileOutputStream(plik_infdp), true, "UTF-8");

            // Header argument "7" pairs with the infdp7_ prefix.
            CzescUniwersalna.otworzNaglowek(out, "5", "7");
            out.print("<tresc>");
            //daneInformacji
            out.print("<daneInformacji nrKolejny=\"" + (getValue(lineData, "information_number")) + "\" nrPfron=\"" + (getValue(lineData, "pfron")) + "\" okresSprawozdawczy=\"" + okres + "\" okresSprawozdawczyWynagrodzenie=\"" + Validator.walidujMonth(getValue(lineData, "monthW")) + "-" + (getValue(lineData, "yearW")) + "\" rodzajInformacji=\"" + Validator2009.walidujrodzajInformacji(getValue(lineData, "infdp_19")) + "\" />");
            //metrykaPracownika
            out.print("<metrykaPracownika><daneEwidencyjne imie1=\"" + (getValue(lineData, "imie")) + "\" imie2=\"" + (getValue(lineData, "second_name")) + "\" nazwisko=\"" + (getValue(lineData, "nazwisko")) + "\" nip=\"" + (getValue(lineData, "nip")) + "\" nrDowodu=\"" + (getValue(lineData, "nr_dowodu")) + "\" pesel=\"" + (getValue(lineData, "pesel")) + "\" /><adresPracownika><adres gmina=\"" + getValue(lineData, "commune") + "\" kodPocztowy=\"" + getValue(lineData, "kod_pocztowy") + "\" miejscowosc=\"" + getValue(lineData, "miejscowosc") + "\" nrDomu=\"" + getValue(lineData, "nr_ulica") + "\" nrLokalu=\"" + getValue(lineData, "place_number") + "\" poczta=\"" + getValue(lineData, "post") + "\" powiat=\"" + getValue(lineData, "district") + "\" ulica=\"" + getValue(lineData, "ulica") + "\" wojewodztwo=\"" + Validator.walidujWoj(getValue(lineData, "province")) + "\" /></adresPracownika><infNiepelnospr chronLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree")) + "\" chronUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree")) + "\" chronZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree")) + "\" chronSLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree")) + "\" chronSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree")) + "\" chronSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree")) + "\" normLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree")) + "\" normUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree")) + "\" normZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree")) + "\" normSLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree")) + "\" normSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree")) + "\" normSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree")) + "\" chronLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree_retire")) + "\" chronUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree_retire")) + "\" chronZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree_retire")) + "\" chronSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree_retire")) + "\" chronSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree_retire")) + "\" chronSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree_retire")) + "\" normLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree_retire")) + "\" normUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree_retire")) + "\" normZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree_retire")) + "\" normSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree_retire")) + "\" normSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree_retire")) + "\" normSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree_retire")) + "\" /><zatrudnienie efektZachety=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_48")) + "\" kosztyPlacy=\"" + Validator.dot2Coma(getValue(lineData, "infdp_52")) + "\" kwDofWyplata=\"0,00\" kwUstalona=\"0,00\" limitKosztowPlacy=\"0,00\" okresZatrOdDnia=\"" + Validator.walidujZatrudnienie(getValue(lineData, "infdp_45")) + "\" pomniejszenia=\"" + Validator.dot2Coma(getValue(lineData, "infdp_53")) + "\" stanowiPomocPubliczna=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_46")) + "\" pracWykDzG=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_47")) + "\" wynMinimalne=\"0,00\" /><pomocPubliczna kwota=\"" + Validator.dot2Coma(getValue(lineData, "infdp_49")) + "\" /></metrykaPracownika>");
            //koniec
            out.print("</tresc>");
            CzescUniwersalna.zamknijNaglowek(out);
            out.close();
        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1001);//encoding error
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1002);//file not found
        }
    }

    /**
     * generujInfdp reaches this for every year except 2008 up to March 2020. The body uses the
     * same keys, validators and attribute order as generujInfdp2014; what sets it apart is the
     * file prefix infdp8_ and the header argument "8".
     */
    public static void generujInfdp2015(String lineData, String path) {
        try {
            String okres = "";
            if (Settings.getInstance().getMonth() < 10) {
                okres += "0";
            }
            // Month 3 of 2020 gives "03-2020", the last period routed here by generujInfdp.
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // Example: infdp8_03-2020_P.xml. A second run for the same person and period
            // overwrites this file.
            String nazwa = "infdp8_" + okres + "_" + getValue(lineData, "pesel") + ".xml";
            File plik_infdp = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);
            try {
                plik_infdp.getParentFile().mkdirs();
                plik_infdp.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011); //error creating files error
            }
            PrintStream out = new PrintStream(new FileOutputStream(plik_infdp), true, "UTF-8");

            // Header argument "8" pairs with the infdp8_ prefix; the body after it is shared with
            // the infdp7_ layout.
            CzescUniwersalna.otworzNaglowek(out, "5", "8");
            out.print("<tresc>");
            //daneInformacji
            out.print("<daneInformacji nrKolejny=\"" + (getValue(lineData, "information_number")) + "\" nrPfron=\"" + (getValue(lineData, "pfron")) + "\" okresSprawozdawczy=\"" + okres + "\" okresSprawozdawczyWynagrodzenie=\"" + Validator.walidujMonth(getValue(lineData, "monthW")) + "-" + (getValue(lineData, "yearW")) + "\" rodzajInformacji=\"" + Validator2009.walidujrodzajInformacji(getValue(lineData, "infdp_19")) + "\" />");
            //metrykaPracownika
            out.print("<metrykaPracownika><daneEwidencyjne imie1=\"" + (getValue(lineData, "imie")) + "\" imie2=\"" + (getValue(lineData, "second_name")) + "\" nazwisko=\"" + (getValue(lineData, "nazwisko")) + "\" nip=\"" + (getValue(lineData, "nip")) + "\" nrDowodu=\"" + (getValue(lineData, "nr_dowodu")) + "\" pesel=\"" + (getValue(lineData, "pesel")) + "\" /><adresPracownika><adres gmina=\"" + getValue(lineData, "commune") + "\" kodPocztowy=\"" + getValue(lineData, "kod_pocztowy") + "\" miejscowosc=\"" + getValue(lineData, "miejscowosc") + "\" nrDomu=\"" + getValue(lineData, "nr_ulica") + "\" nrLokalu=\"" + getValue(lineData, "place_number") + "\" poczta=\"" + getValue(lineData, "post") + "\" powiat=\"" + getValue(lineData, "district") + "\" ulica=\"" + getValue(lineData, "ulica") + "\" wojewodztwo=\"" + Validator.walidujWoj(getValue(lineData, "province")) + "\" /></adresPracownika><infNiepelnospr chronLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree")) + "\" chronUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree")) + "\" chronZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree")) + "\" chronSLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree")) + "\" chronSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree")) + "\" chronSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree")) + "\" normLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree")) + "\" normUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree")) + "\" normZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree")) + "\" normSLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree")) + "\" normSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree")) + "\" normSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree")) + "\" chronLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree_retire")) + "\" chronUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree_retire")) + "\" chronZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree_retire")) + "\" chronSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree_retire")) + "\" chronSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree_retire")) + "\" chronSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree_retire")) + "\" normLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree_retire")) + "\" normUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree_retire")) + "\" normZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree_retire")) + "\" normSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree_retire")) + "\" normSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree_retire")) + "\" normSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree_retire")) + "\" /><zatrudnienie efektZachety=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_48")) + "\" kosztyPlacy=\"" + Validator.dot2Coma(getValue(lineData, "infdp_52")) + "\" kwDofWyplata=\"0,00\" kwUstalona=\"0,00\" limitKosztowPlacy=\"0,00\" okresZatrOdDnia=\"" + Validator.walidujZatrudnienie(getValue(lineData, "infdp_45")) + "\" pomniejszenia=\"" + Validator.dot2Coma(getValue(lineData, "infdp_53")) + "\" stanowiPomocPubliczna=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_46")) + "\" pracWykDzG=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_47")) + "\" wynMinimalne=\"0,00\" /><pomocPubliczna kwota=\"" + Validator.dot2Coma(getValue(lineData, "infdp_49")) + "\" /></metrykaPracownika>");
            //koniec
            out.print("</tresc>");
            CzescUniwersalna.zamknijNaglowek(out);
            out.close();
        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1001);//encoding error
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1002);//file not found
        }
    }

    /**
     * Writes version 9, which generujInfdp picks from April 2020 to June 2024, and for July to
     * November 2024 when the kind is not "K". The body matches generujInfdp2015; only the prefix
     * infdp9_ and the header "9" differ.
     */
    public static void generujInfdp2020(String lineData, String path) {
        try {
            String okres = "";
            if (Settings.getInstance().getMonth() < 10) {
                okres += "0";
            }
            // Month 4 of 2020, the first period routed here, gives "04-2020".
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // Example: infdp9_04-2020_P.xml.
            String nazwa = "infdp9_" + okres + "_" + getValue(lineData, "pesel") + ".xml";
            File plik_infdp = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);
            try {
                plik_infdp.getParentFile().mkdirs();
                plik_infdp.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011); //error creating files error
            }
            PrintStream out = new PrintStream(new FileOutputStream(plik_infdp), true, "UTF-8");

            // Header argument "9" pairs with the infdp9_ prefix and with the "typ 9" trace printed
            // by generujInfdp.
            CzescUniwersalna.otworzNaglowek(out, "5", "9");
            out.print("<tresc>");
            //daneInformacji
            out.print("<daneInformacji nrKolejny=\"" + (getValue(lineData, "information_number")) + "\" nrPfron=\"" + (getValue(lineData, "pfron")) + "\" okresSprawozdawczy=\"" + okres + "\" okresSprawozdawczyWynagrodzenie=\"" + Validator.walidujMonth(getValue(lineData, "monthW")) + "-" + (getValue(lineData, "yearW")) + "\" rodzajInformacji=\"" + Validator2009.walidujrodzajInformacji(getValue(lineData, "infdp_19")) + "\" />");
            //metrykaPracownika
            out.print("<metrykaPracownika><daneEwidencyjne imie1=\"" + (getValue(lineData, "imie")) + "\" imie2=\"" + (getValue(lineData, "second_name")) + "\" nazwisko=\"" + (getValue(lineData, "nazwisko")) + "\" nip=\"" + (getValue(lineData, "nip")) + "\" nrDowodu=\"" + (getValue(lineData, "nr_dowodu")) + "\" pesel=\"" + (getValue(lineData, "pesel")) + "\" /><adresPracownika><adres gmina=\"" + getValue(lineData, "commune") + "\" kodPocztowy=\"" + getValue(lineData, "kod_pocztowy") + "\" miejscowosc=\"" + getValue(lineData, "miejscowosc") + "\" nrDomu=\"" + getValue(lineData, "nr_ulica") + "\" nrLokalu=\"" + getValue(lineData, "place_number") + "\" poczta=\"" + getValue(lineData, "post") + "\" powiat=\"" + getValue(lineData, "district") + "\" ulica=\"" + getValue(lineData, "ulica") + "\" wojewodztwo=\"" + Validator.walidujWoj(getValue(lineData, "province")) + "\" /></adresPracownika><infNiepelnospr chronLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree")) + "\" chronUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree")) + "\" chronZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree")) + "\" chronSLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree")) + "\" chronSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree")) + "\" chronSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree")) + "\" normLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree")) + "\" normUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree")) + "\" normZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree")) + "\" normSLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree")) + "\" normSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree")) + "\" normSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree")) + "\" chronLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree_retire")) + "\" chronUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree_retire")) + "\" chronZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree_retire")) + "\" chronSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree_retire")) + "\" chronSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree_retire")) + "\" chronSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree_retire")) + "\" normLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree_retire")) + "\" normUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree_retire")) + "\" normZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree_retire")) + "\" normSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree_retire")) + "\" normSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree_retire")) + "\" normSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree_retire")) + "\" /><zatrudnienie efektZachety=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_48")) + "\" kosztyPlacy=\"" + Validator.dot2Coma(getValue(lineData, "infdp_52")) + "\" kwDofWyplata=\"0,00\" kwUstalona=\"0,00\" limitKosztowPlacy=\"0,00\" okresZatrOdDnia=\"" + Validator.walidujZatrudnienie(getValue(lineData, "infdp_45")) + "\" pomniejszenia=\"" + Validator.dot2Coma(getValue(lineData, "infdp_53")) + "\" stanowiPomocPubliczna=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_46")) + "\" pracWykDzG=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_47")) + "\" wynMinimalne=\"0,00\" /><pomocPubliczna kwota=\"" + Validator.dot2Coma(getValue(lineData, "infdp_49")) + "\" /></metrykaPracownika>");
            //koniec
            out.print("</tresc>");
            CzescUniwersalna.zamknijNaglowek(out);
            out.close();
        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1001);//encoding error
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1002);//file not found
        }
    }

    /**
     * Writes version 10, used from December 2024 on and for July to November 2024 with kind "K".
     * The body uses the same keys as generujInfdp2020; only the prefix infdp10_ and the header
     * "10" differ. The body string is repeated in each generator, so a change to one is not picked
     * up by the others.
     */
    public static void generujInfdp2025(String lineData, String path) {
        try {
            String okres = "";
            if (Settings.getInstance().getMonth() < 10) {
                okres += "0";
            }
            // Month 12 of 2024 gives "12-2024".
            okres += Settings.getInstance().getMonth().toString() + "-" + Settings.getInstance().getYear();
            // The prefix carries two digits here; month 12 of 2024 gives infdp10_12-2024_P.xml.
            String nazwa = "infdp10_" + okres + "_" + getValue(lineData, "pesel") + ".xml";
            File plik_infdp = new File(Props.getInstance().getSodPath() + path + Settings.getInstance().getFS() + nazwa);
            try {
                plik_infdp.getParentFile().mkdirs();
                plik_infdp.createNewFile();
            } catch (Exception e) {
                MailError.getInstance().addError(e, 1011); //error creating files error
            }
            PrintStream out = new PrintStream(new FileOutputStream(plik_infdp), true, "UTF-8");

            // Header argument "10" pairs with the infdp10_ prefix and with the "typ 10" trace in
            // generujInfdp.
            CzescUniwersalna.otworzNaglowek(out, "5", "10");
            out.print("<tresc>");
            //daneInformacji
            out.print("<daneInformacji nrKolejny=\"" + (getValue(lineData, "information_number")) + "\" nrPfron=\"" + (getValue(lineData, "pfron")) + "\" okresSprawozdawczy=\"" + okres + "\" okresSprawozdawczyWynagrodzenie=\"" + Validator.walidujMonth(getValue(lineData, "monthW")) + "-" + (getValue(lineData, "yearW")) + "\" rodzajInformacji=\"" + Validator2009.walidujrodzajInformacji(getValue(lineData, "infdp_19")) + "\" />");
            //metrykaPracownika
            out.print("<metrykaPracownika><daneEwidencyjne imie1=\"" + (getValue(lineData, "imie")) + "\" imie2=\"" + (getValue(lineData, "second_name")) + "\" nazwisko=\"" + (getValue(lineData, "nazwisko")) + "\" nip=\"" + (getValue(lineData, "nip")) + "\" nrDowodu=\"" + (getValue(lineData, "nr_dowodu")) + "\" pesel=\"" + (getValue(lineData, "pesel")) + "\" /><adresPracownika><adres gmina=\"" + getValue(lineData, "commune") + "\" kodPocztowy=\"" + getValue(lineData, "kod_pocztowy") + "\" miejscowosc=\"" + getValue(lineData, "miejscowosc") + "\" nrDomu=\"" + getValue(lineData, "nr_ulica") + "\" nrLokalu=\"" + getValue(lineData, "place_number") + "\" poczta=\"" + getValue(lineData, "post") + "\" powiat=\"" + getValue(lineData, "district") + "\" ulica=\"" + getValue(lineData, "ulica") + "\" wojewodztwo=\"" + Validator.walidujWoj(getValue(lineData, "province")) + "\" /></adresPracownika><infNiepelnospr chronLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree")) + "\" chronUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree")) + "\" chronZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree")) + "\" chronSLekki=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree")) + "\" chronSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree")) + "\" chronSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree")) + "\" normLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree")) + "\" normUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree")) + "\" normZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree")) + "\" normSLekki=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree")) + "\" normSUmiarkowany=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree")) + "\" normSZnaczny=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree")) + "\" chronLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_plus_degree_retire")) + "\" chronUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_plus_degree_retire")) + "\" chronZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_plus_degree_retire")) + "\" chronSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_slight_degree_retire")) + "\" chronSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_measured_degree_retire")) + "\" chronSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "ZPCHR_considerable_degree_retire")) + "\" normLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_plus_degree_retire")) + "\" normUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_plus_degree_retire")) + "\" normZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_plus_degree_retire")) + "\" normSLekkiEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_slight_degree_retire")) + "\" normSUmiarkowanyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_measured_degree_retire")) + "\" normSZnacznyEmeryt=\"" + Validator.walidujchron(getValue(lineData, "OR_considerable_degree_retire")) + "\" /><zatrudnienie efektZachety=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_48")) + "\" kosztyPlacy=\"" + Validator.dot2Coma(getValue(lineData, "infdp_52")) + "\" kwDofWyplata=\"0,00\" kwUstalona=\"0,00\" limitKosztowPlacy=\"0,00\" okresZatrOdDnia=\"" + Validator.walidujZatrudnienie(getValue(lineData, "infdp_45")) + "\" pomniejszenia=\"" + Validator.dot2Coma(getValue(lineData, "infdp_53")) + "\" stanowiPomocPubliczna=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_46")) + "\" pracWykDzG=\"" + Validator.walidujTakNie(getValue(lineData, "infdp_47")) + "\" wynMinimalne=\"0,00\" /><pomocPubliczna kwota=\"" + Validator.dot2Coma(getValue(lineData, "infdp_49")) + "\" /></metrykaPracownika>");
            //koniec
            out.print("</tresc>");
            CzescUniwersalna.zamknijNaglowek(out);
            out.close();
        } catch (UnsupportedEncodingException e) {
            MailError.getInstance().addError(e, 1001);//encoding error
        } catch (FileNotFoundException e) {
            MailError.getInstance().addError(e, 1002);//file not found
        }
    }

    // Zwraca wartość zapisaną jako "[nazwa]=wartość;" w linii danych (ze znakami specjalnymi XML zamienionymi na encje) albo pusty ciąg
    private static String getValue(String s, String valName) {
        // The key is searched with its brackets, so "[imie]" does not match inside "[imie2]". When
        // a key occurs twice, the first occurrence wins. A missing key yields an empty string,
        // which the generators write as an empty attribute.
        if (s.indexOf("[" + valName + "]") == -1) {
            return "";
        } else {
            // The offset skips the bracketed name plus one more character, the separator after
            // "]". In "[pesel]=123;[imie]=Jan;" the key "[pesel]" is at 0, so poczatek = 0 + 5 + 3
            // = 8, which is where '1' sits.
            int poczatek = s.indexOf("[" + valName + "]") + valName.length() + 3;
            // The end is the first ';' after the start. From 8 the rest reads "123;[imie]=Jan;"
            // with ';' at 3, so koniec = 11 and the value is "123". A value cannot contain ';'. If
            // no ';' follows, koniec becomes poczatek - 1 and substring throws
            // StringIndexOutOfBoundsException. "[x]=;" gives koniec = poczatek and an empty value.
            int koniec = poczatek + s.substring(poczatek).indexOf(";");
            // The value is escaped before anything else sees it. The Validator methods and the "K"
            // test in generujInfdp therefore receive text in which '&' already reads "&amp;" and
            // '"' reads "&quot;".
            return escapeXml(s.substring(poczatek, koniec));
        }
    }

    /**
     * Replaces the five characters that are special in XML, so a value can sit inside a
     * double-quoted attribute. Without this, a surname containing '"' would end the attribute
     * early and the file would not parse. Example: A&B <"x"> becomes A&amp;B
     * &lt;&quot;x&quot;&gt;. Empty input returns an empty string.
     */
    private static String escapeXml(String v) {
        // The builder starts at the input length, which is the final size when nothing is
        // replaced; each replacement adds to it, for example one '&' grows the result by four
        // characters.
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            // Characters are handled one at a time with no awareness of existing entities, so
            // input holding "&amp;" becomes "&amp;amp;". Values therefore have to reach getValue
            // unescaped, and escaping twice doubles the entities.
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // Every other character, including non-ASCII letters and control characters,
                // passes through unchanged; the UTF-8 stream in the generators encodes them.
                default: sb.append(c);
            }
        }
        // The result is only as long as the input when none of the five characters occurs.
        return sb.toString();
    }
}
