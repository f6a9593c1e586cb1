/*
 * EXAMPLE DATA for the Excel import (not a stand-in): writes a sheet in the column layout that
 * ExcelParser reads, a header row and three employees of 03-2009. With a third argument "bledy"
 * the third employee's NIP holds dashes, which the NIP mask rejects. Run with the project's class
 * path:
 *     java -cp "$(cat target/classpath.txt)" stubs/excel/PracownicyXls.java pracownicy.xls
 */
package excel;

import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class PracownicyXls {

    static final String[] HEADER = {"PESEL", "IMIĘ1", "IMIĘ2", "NAZWISKO", "NIP", "NR DOWODU", "PŁEĆ", "WYKSZTAŁCENIE",
        "ZAWÓD", "GMINA", "KOD POCZTOWY", "MIEJSCOWOŚĆ", "MIASTO/WIEŚ", "NR DOMU", "NR LOKALU", "ULICA", "POCZTA", "POWIAT",
        "WOJEWÓDZTWO", "ETAT1", "ETAT2", "ETAT3", "ETAT4", "ETAT5", "ETAT6", "ZATR. OD", "DNI1", "DNI2", "DNI3", "DNI4", "DNI5",
        "DNI6", "DNI7", "DNI8", "WYN. OSIĄG.", "WYN. WYPŁ.", "PODSTAWA ZUS", "SKŁ. EMERYTALNA", "SKŁ. RENTOWA",
        "SKŁ. CHOROBOWA", "SKŁ. WYPADKOWA", "OKRES SPR.", "CHOROBOWE", "ETAT", "FGŚP I F. PRACY"};
    static final String[][] EMPLOYEES = {
        {"65063012345", "Anna", "Maria", "Nowak", "1111111111", "ABC100001", "K", "5", "123456", "Warszawa", "00-950",
            "Warszawa", "M", "1", "2", "Prosta", "Warszawa", "warszawski", "14", "1", "0", "0", "0", "0", "0", "2005-02-01",
            "31", "0", "0", "0", "0", "0", "0", "0", "3000,00", "2500,00", "3000,00", "292,80", "45,00", "73,50", "20,10",
            "03-2009", "0", "1", "0,00"},
        {"80010112346", "Ewa", "", "Wiśniewska", "3333333333", "ABC100003", "K", "3", "234567", "Łódź", "90-001", "Łódź",
            "M", "7", "1", "Krótka", "Łódź", "łódzki", "10", "0", "1", "0", "0", "0", "0", "2007-06-01", "0", "31", "0", "0",
            "0", "0", "0", "0", "2000,00", "1700,00", "2000,00", "195,20", "30,00", "49,00", "13,40", "03-2009", "0", "0,5",
            "0,00"},
        {"70070712348", "Olga", "", "Mazur", "6666666666", "ABC100006", "K", "4", "345678", "Lublin", "20-001", "Lublin",
            "M", "4", "", "Leśna", "Lublin", "lubelski", "06", "0", "0", "1", "0", "0", "0", "2008-01-01", "0", "0", "31", "0",
            "0", "0", "0", "0", "2800,00", "2350,00", "2800,00", "273,28", "42,00", "68,60", "18,76", "03-2009", "0", "1",
            "0,00"}};

    public static void main(String[] args) throws Exception {
        write(args[0], args.length > 1 && args[1].equals("bledy"));
        System.out.println("written " + args[0]);
    }

    public static void write(String path, boolean bledy) throws Exception {
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(path)) {
            HSSFSheet sheet = workbook.createSheet("Pracownicy");
            row(sheet, 0, HEADER);
            for (int i = 0; i < EMPLOYEES.length; i++) {
                row(sheet, i + 1, EMPLOYEES[i]);
            }
            if (bledy) {
                sheet.getRow(3).getCell(4).setCellValue("666-666-66-66");
            }
            workbook.write(out);
        }
    }

    private static void row(HSSFSheet sheet, int number, String[] values) {
        HSSFRow row = sheet.createRow(number);
        for (int i = 0; i < values.length; i++) {
            row.createCell(i).setCellValue(values[i]);
        }
    }
}
