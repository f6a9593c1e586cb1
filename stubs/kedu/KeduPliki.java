/*
 * EXAMPLE DATA for the KEDU .KDU import (not a stand-in): writes into a folder
 *   rca.kdu  - a ZUS RCA declaration of 03-2009 for three insured persons (one with a disability
 *              degree in the title code) in the fixed layout KDUParser reads,
 *   rsa.kdu  - a ZUS RSA declaration with sickness pay (code 331) for two of them, as KDURSAParser
 *              reads it,
 *   rca.xml, rsa.xml - the same two declarations in the KEDU XML layout that XML2010Parser and
 *              XML2010RSAParser read,
 *   sod/     - a SOD folder (import/ and wyslane/03-2009/) with one INF-D-P file for the first
 *              person, from which the import adds the address data.
 * Run: java stubs/kedu/KeduPliki.java /tmp/kedu
 */
package kedu;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class KeduPliki {

    static final String[][] OSOBY = {
        // nazwisko, imię, PESEL, kod tytułu, wymiar, podstawa, składki (emer., rent., chor., wyp.), RSA 331
        {"NOWAK", "ANNA", "65063012345", "011022", "001001", "300000", "29280", "4500", "7350", "2010", "25000"},
        {"KOWALSKI", "JAN", "60063012355", "011000", "001002", "400000", "39040", "6000", "9800", "2680", ""},
        {"WIŚNIEWSKA", "EWA", "80010112346", "011021", "001001", "200000", "19520", "3000", "4900", "1340", "12345"}};

    public static void main(String[] args) throws Exception {
        write(new File(args[0]));
        System.out.println("written " + args[0]);
    }

    public static void write(File dir) throws Exception {
        StringBuilder rca = new StringBuilder("<KEDU>\n<ZUSRCA>\n<DADRA>\n01032009\n</DADRA>\n");
        StringBuilder rsa = new StringBuilder("<KEDU>\n<ZUSRSA>\n<DORSA>\n01032009\n</DORSA>\n");
        for (String[] o : OSOBY) {
            String osoba = pad(o[0], 31) + pad(o[1], 22) + "P" + o[2];
            rca.append("<DDORCA>\n").append(osoba).append(o[3]).append(" ").append(o[4]).append(num(o[5], 8)).append(num("", 8))
                .append(num(o[5], 8)).append(num(o[6], 7)).append(num(o[7], 7)).append(num(o[8], 7)).append(num("", 7))
                .append(num("", 7)).append(num(o[6], 7)).append(num(o[7], 7)).append(num(o[9], 7)).append(num(o[6], 6))
                .append("   ").append("\n</DDORCA>\n");
            if (!o[10].isEmpty()) {
                rsa.append("<DDORSA>\n").append(osoba).append("      331").append(num("", 12)).append(num(o[10], 7))
                    .append(pad("", 30)).append("\n</DDORSA>\n");
            }
        }
        dir.mkdirs();
        Files.write(new File(dir, "rca.kdu").toPath(), (rca + "</ZUSRCA>\n</KEDU>\n").getBytes(Charset.forName("ISO-8859-2")));
        Files.write(new File(dir, "rsa.kdu").toPath(), (rsa + "</ZUSRSA>\n</KEDU>\n").getBytes(Charset.forName("ISO-8859-2")));
        StringBuilder rcaXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><KEDU><ZUSRCA><I><p1><p1>01</p1><p2>2009-03</p2></p1></I>");
        StringBuilder rsaXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><KEDU><ZUSRSA><I><p1><p1>01</p1><p2>2009-03</p2></p1></I>");
        for (String[] o : OSOBY) {
            String a = "<A><p1>" + o[0] + "</p1><p2>" + o[1] + "</p2><p3>P</p3><p4>" + o[2] + "</p4></A>";
            String[] wymiar = {String.valueOf(Integer.parseInt(o[4].substring(0, 3))), String.valueOf(Integer.parseInt(o[4].substring(3)))};
            rcaXml.append("<III>").append(a).append("<B><p1><p1>").append(o[3], 0, 4).append("</p1><p2>").append(o[3].charAt(4))
                .append("</p2><p3>").append(o[3].charAt(5)).append("</p3></p1><p3><p1>").append(wymiar[0]).append("</p1><p2>").append(wymiar[1])
                .append("</p2></p3><p5>").append(amount(o[5])).append("</p5><p6>").append(amount(o[5])).append("</p6><p7>").append(amount(o[6]))
                .append("</p7><p8>").append(amount(o[7])).append("</p8><p9>").append(amount(o[8])).append("</p9><p10>").append(amount(o[9]))
                .append("</p10><p11>0.00</p11><p12>").append(amount(o[6])).append("</p12><p13>").append(amount(o[7]))
                .append("</p13></B><C><p4>").append(amount(o[6])).append("</p4></C></III>");
            if (!o[10].isEmpty()) {
                rsaXml.append("<III>").append(a).append("<B><p1><p1>").append(o[3], 0, 4).append("</p1><p2>0</p2><p3>0</p3></p1></B>")
                    .append("<C><p1>01</p1><p2>331</p2><p3>2009-03-02</p3><p4>2009-03-06</p4><p5>5</p5><p6>").append(amount(o[10]))
                    .append("</p6></C></III>");
            }
        }
        Files.write(new File(dir, "rca.xml").toPath(), (rcaXml + "</ZUSRCA></KEDU>").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "rsa.xml").toPath(), (rsaXml + "</ZUSRSA></KEDU>").getBytes(StandardCharsets.UTF_8));
        File wyslane = new File(dir, "sod/wyslane/03-2009");
        wyslane.mkdirs();
        new File(dir, "sod/import").mkdirs();
        Files.write(new File(wyslane, "infdp_03-2009_65063012345.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<wniosek><pytanie><parametry><dokument idTypu=\"10\" okresSprawozdawczy=\"03-2009\"><tresc>"
            + "<daneInformacji nrKolejny=\"1\" nrPfron=\"12345678\" okresSprawozdawczy=\"03-2009\" rodzajInformacji=\"Z\"/>"
            + "<metrykaPracownika><daneEwidencyjne imie1=\"Anna\" imie2=\"Maria\" nazwisko=\"Nowak\" nip=\"1111111111\""
            + " nrDowodu=\"ABC100001\" pesel=\"65063012345\" plec=\"K\" wyksztalcenie=\"5\" zawod=\"123456\"/>"
            + "<adresPracownika><adres gmina=\"Warszawa\" kodPocztowy=\"00-950\" miejscowosc=\"Warszawa\" msceZamieszk=\"M\""
            + " nrDomu=\"1\" nrLokalu=\"2\" poczta=\"Warszawa\" powiat=\"warszawski\" ulica=\"Prosta\" wojewodztwo=\"14\"/></adresPracownika>"
            + "<infNiepelnospr chronLekki=\"0,000\" chronUmiarkowany=\"0,000\" chronZnaczny=\"0,000\" chronSLekki=\"0,000\""
            + " chronSUmiarkowany=\"0,000\" chronSZnaczny=\"0,000\" normLekki=\"0,000\" normUmiarkowany=\"1,000\" normZnaczny=\"0,000\""
            + " normSLekki=\"0,000\" normSUmiarkowany=\"0,000\" normSZnaczny=\"0,000\"/>"
            + "<zatrudnienie okresZatrOdDnia=\"2005-02-01\" wynOsiagane=\"3000,00\" wynWyplacone=\"2500,00\"/></metrykaPracownika>"
            + "</tresc></dokument></parametry></pytanie></wniosek>").getBytes(StandardCharsets.UTF_8));
    }

    private static String pad(String s, int width) {
        return String.format("%-" + width + "s", s);
    }

    private static String amount(String hundredths) {
        return String.format("%d.%02d", Integer.parseInt(hundredths) / 100, Integer.parseInt(hundredths) % 100);
    }

    private static String num(String hundredths, int width) {
        return String.format("%" + width + "s", hundredths.isEmpty() ? "0" : hundredths).replace(' ', '0');
    }
}
