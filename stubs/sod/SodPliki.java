/*
 * EXAMPLE DATA for the synchronisation import (not a stand-in): writes, with the exporter's own
 * writers, a SOD folder with import/ and wyslane/, whose month folders 12-2008 and 01-2009 each hold
 * a wnd2_, wnd3_ and wnu_ file of the firm, an infdp_ and an infup_ file of one employee, and an
 * infup_ file of a second employee under another PFRON number (99999999). Run with the project's
 * class path, naming the folder and the firm's PFRON number:
 *     java -cp "target/classes:$(cat target/classpath.txt)" stubs/sod/SodPliki.java /tmp/sod 12345678
 */
package sod;

import java.io.File;
import java.nio.file.Files;

import pl.calvadex.expert.exporter.core.Props;
import pl.calvadex.expert.exporter.core.Settings;
import pl.calvadex.expert.exporter.writer.Infdp;
import pl.calvadex.expert.exporter.writer.Infup;
import pl.calvadex.expert.exporter.writer.Wnd;
import pl.calvadex.expert.exporter.writer.Wnu;

public class SodPliki {

    /** Every field the writers of these files read, besides the firm's and the person's own. */
    private static final String KEYS = "OR1_considerable_degree OR1_considerable_plus_degree OR1_measured_degree OR1_measured_plus_degree"
        + " OR1_slight_degree OR1_slight_plus_degree OR2_considerable_degree OR2_considerable_plus_degree"
        + " OR2_measured_degree OR2_measured_plus_degree OR2_slight_degree OR2_slight_plus_degree"
        + " OR_considerable_degree OR_considerable_plus_degree OR_measured_degree OR_measured_plus_degree"
        + " OR_slight_degree OR_slight_plus_degree ZPCHR_considerable_degree ZPCHR_considerable_plus_degree"
        + " ZPCHR_measured_degree ZPCHR_measured_plus_degree ZPCHR_slight_degree ZPCHR_slight_plus_degree"
        + " ZPCHR_undefined_degree ZPCHR_undefined_plus_degree amount_bailout amount_refund bailout_period"
        + " bailout_refund billing_address_city billing_address_number billing_address_place_number"
        + " billing_address_postalcode billing_address_street commune cost_accident cost_pension cost_rent"
        + " decreases dimension_base disbursed_bailout_refund district education email2 employment_date"
        + " full_name gender infdp_19 infdp_attachment_count information_number information_type kod_pocztowy"
        + " liczba_infup lowest_limit_intensity miejscowosc name nip nr_dowodu nr_ulica person_name"
        + " petition_type pfron_contact_email phone_alternate phone_fax phone_fax_alternate phone_office place"
        + " place_number position_type post province quarter refund_period regon salary_disbursed salary_disease"
        + " salary_pension salary_real second_name settlement_type shipping_address_city shipping_address_number"
        + " shipping_address_place_number shipping_address_postalcode shipping_address_street total_work_days"
        + " ulica wnd_1 wnd_10 wnd_12 wnd_14 wnd_33 wnd_34 wnd_35 wnd_36 wnd_37 wnd_38 wnd_39 wnd_42 wnd_43"
        + " wnd_44 wnd_45 wnd_7 wnd_8 wnd_9";

    public static void main(String[] args) throws Exception {
        // the exporter keeps its SOD folder in infobaza.properties: give it a home of its own
        System.setProperty("user.home", Files.createTempDirectory("sod-home").toString());
        String sodPath = new File(args[0]).getAbsolutePath() + File.separator;
        new File(sodPath + "import").mkdirs();
        write(sodPath, 12, 2008, args[1]);
        write(sodPath, 1, 2009, args[1]);
        System.out.println("written " + sodPath);
    }

    /**
     * Writes the files of one month into <sodPath>wyslane/MM-YYYY/.
     */
    public static void write(String sodPath, int month, int year, String nrPfron) throws Exception {
        Props.getInstance().setSodPath(sodPath);
        Settings.getInstance().setMonth(month);
        Settings.getInstance().setYear(year);
        String path = "wyslane/" + (month < 10 ? "0" : "") + month + "-" + year;
        StringBuilder line = new StringBuilder();
        for (String key : KEYS.split(" ")) {
            line.append("[").append(key).append("]=1;");
        }
        String firm = line + "[pfron]=" + nrPfron + ";[petition_date]=2009-01-15;";
        Wnd.generujWnd2008(firm, path);
        Wnd.generujWnd2009(firm, path);
        Wnu.generujWnu(firm, path);
        String person = firm + "[pesel]=65063012345;[imie]=Anna;[nazwisko]=Nowak;";
        Infdp.generujInfdp2008(person, path);
        Infup.generujInfup(person, path);
        Infup.generujInfup(line + "[pfron]=99999999;[pesel]=60063012355;[imie]=Jan;[nazwisko]=Inny;", path);
    }
}
