/*
 * Imports employee sheets through the Excel preview panel into a TestSetup endpoint, checking what
 * is posted, which dialogs appear and what ExcelParser reads from several sheet layouts.
 * @BeforeClass logs the main panel in against the endpoint and writes two workbooks with
 * PracownicyXls, the second with its flag set to true. Each import test sets up the main panel's
 * column-selection panel, then a new PanelPodgladuExcel on the same file, clears posts and
 * messages and calls doImport. The ticks on the column panel decide which fields are posted.
 */
package pl.calvadex.expert.importer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

import excel.PracownicyXls;
import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.importer.core.MainPanel;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuExcel;

public class ExcelImportTest {

    /**
     * Each post received by the endpoint, form-decoded, as "query body". The server thread fills
     * it.
     */
    private static List<String> posts = new CopyOnWriteArrayList<>();
    private static MainPanel mainPanel;
    /**
     * Paths of the two workbooks in the temporary home folder. The second one is the workbook the
     * parser reports one mask error for.
     */
    private static String dobry, bledy;

    @BeforeClass
    public static void sheets() throws Exception {
        mainPanel = TestSetup.loggedInMainPanel(TestSetup.endpoint(posts), "12345678");
        dobry = TestSetup.home() + "/pracownicy.xls";
        bledy = TestSetup.home() + "/bledy.xls";
        PracownicyXls.write(dobry, false);
        PracownicyXls.write(bledy, true);
    }

    @Test
    public void tickedRowsAreSentWithTheTickedColumnsOnly() throws Exception {
        // NIP is unticked after the column panel is set up from the file, so the import must leave
        // that field out.
        mainPanel.getPanelSelekcjiKolumnExcel().initComponents(dobry);
        ((JCheckBox) mainPanel.getPanelSelekcjiKolumnExcel().getColsMap().get("NIP")).setSelected(false);
        PanelPodgladuExcel podglad = new PanelPodgladuExcel();
        podglad.initComponents(dobry);
        posts.clear();
        TestSetup.messages.clear();

        podglad.doImport();

        assertTrue(TestSetup.messages.toString(), TestSetup.messages.contains("Zaimportowano dane 3 pracownik\u00f3w"));
        // Four posts are expected: one per employee for the three employees, then a closing post
        // carrying count=true.
        assertEquals(4, posts.size());
        String nowak = posts.get(0);
        assertTrue(nowak, nowak.contains("pesel=65063012345&adresowe1=Anna&adresowe2=Maria&adresowe3=Nowak&adresowe5=ABC100001"));
        assertTrue(nowak, nowak.contains("&pieniezne1=3000.00&") && nowak.contains("&year=2009&month=3"));
        for (String post : posts) {
            // No post may contain adresowe4=, the field expected to disappear when NIP is
            // unticked.
            assertFalse(post, post.contains("adresowe4="));
        }
        assertTrue(posts.get(3).contains("count=true"));
    }

    @Test
    public void aRefusedLastRowStillEndsWithTheCalculationAndTheSummary() throws Exception {
        mainPanel.getPanelSelekcjiKolumnExcel().initComponents(dobry);
        PanelPodgladuExcel podglad = new PanelPodgladuExcel();
        podglad.initComponents(dobry);
        posts.clear();
        TestSetup.messages.clear();
        // The endpoint answers 500 to the post with this PESEL. refused is a static shared with
        // the other tests, so finally clears it even when the import throws.
        TestSetup.refused = "pesel=70070712348";
        try {
            podglad.doImport();
        } finally {
            TestSetup.refused = null;
        }
        // Only two of the three employees are counted, yet the closing count=true post is still
        // the fourth one.
        assertTrue(TestSetup.messages.toString(), TestSetup.messages.contains("Zaimportowano dane 2 pracownik\u00f3w"));
        assertTrue(posts.get(3).contains("count=true"));
    }

    @Test
    public void aCellBreakingItsMaskIsListedAndNothingIsSent() throws Exception {
        // Parsing the faulty workbook gives exactly one error, located at row 3, column 4.
        ExcelParser parser = new ExcelParser(bledy);
        assertEquals(1, parser.getError().size());
        assertTrue(parser.getError().get(0).toString(), parser.getError().get(0).toString().startsWith("wiersz: 3, kolumna: 4, warto"));

        mainPanel.getPanelSelekcjiKolumnExcel().initComponents(bledy);
        PanelPodgladuExcel podglad = new PanelPodgladuExcel();
        podglad.initComponents(bledy);
        posts.clear();
        TestSetup.messages.clear();
        podglad.doImport();

        // With a mask error nothing is posted. The first collected message is itself a component
        // holding a JTextArea that lists the offending value.
        assertTrue(posts.isEmpty());
        JTextArea list = TestSetup.find((Container) TestSetup.messages.get(0), JTextArea.class, null);
        assertNotNull(list);
        assertTrue(list.getText(), list.getText().contains("666-666-66-66"));
    }

    @Test
    public void sheetsWithoutHeaderOrWithBlankRowsAreReadWhole() throws Exception {
        // no header, a PESEL stored as a number, the second row's A cell in bold
        String bezNaglowka = TestSetup.home() + "/bez-naglowka.xls";
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(bezNaglowka)) {
            HSSFSheet sheet = workbook.createSheet("Pracownicy");
            // The PESEL is stored as a number, so the parser has to give back "65063012345"
            // without a decimal point or exponent.
            sheet.createRow(0).createCell(0).setCellValue(65063012345d);
            sheet.createRow(1).createCell(0).setCellValue("80010112346");
            HSSFCellStyle bold = workbook.createCellStyle();
            HSSFFont font = workbook.createFont();
            font.setBold(true);
            bold.setFont(font);
            sheet.getRow(1).getCell(0).setCellStyle(bold);
            workbook.write(out);
        }
        ExcelParser parser = new ExcelParser(bezNaglowka);
        assertEquals(2, parser.getDane().size());
        assertEquals("65063012345", parser.getDane().get(0)[0]);
        // Index 44 is asserted to be empty for the plain first row and "A" for the row whose A
        // cell is bold.
        assertEquals("", parser.getDane().get(0)[44]);
        assertEquals("A", parser.getDane().get(1)[44]);

        // the sheet-numbered reader: a blank row between the header's employees
        String zPrzerwa = TestSetup.home() + "/z-przerwa.xls";
        PracownicyXls.write(zPrzerwa, false);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new java.io.FileInputStream(zPrzerwa))) {
            // shiftRows(2, 3, 1) moves rows 2 and 3 down by one, leaving a blank row among the
            // employees. The reader for sheet 0 must still return all three.
            workbook.getSheetAt(0).shiftRows(2, 3, 1);
            try (FileOutputStream out = new FileOutputStream(zPrzerwa)) {
                workbook.write(out);
            }
        }
        assertEquals(3, new ExcelParser(zPrzerwa, 0).getDane().size());

        // the employees on the second sheet, an empty one first
        String drugiArkusz = TestSetup.home() + "/drugi-arkusz.xls";
        PracownicyXls.write(drugiArkusz, false);
        try (HSSFWorkbook workbook = new HSSFWorkbook(new java.io.FileInputStream(drugiArkusz))) {
            // An empty sheet is moved to position 0, so the employees sit on sheet index 1, which
            // the table model is asked for.
            workbook.createSheet("Pusty").createRow(0).createCell(0).setCellValue("");
            workbook.setSheetOrder("Pusty", 0);
            try (FileOutputStream out = new FileOutputStream(drugiArkusz)) {
                workbook.write(out);
            }
        }
        assertEquals(3, new pl.calvadex.expert.importer.tableModel.ExcelTableModel(drugiArkusz, 1).getRowCount());
    }
}
