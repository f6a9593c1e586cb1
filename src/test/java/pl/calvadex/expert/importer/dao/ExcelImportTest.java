package pl.calvadex.expert.importer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import excel.PracownicyXls;
import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.importer.core.MainPanel;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuExcel;

public class ExcelImportTest {

    private static List<String> posts = new CopyOnWriteArrayList<>();
    private static MainPanel mainPanel;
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
        mainPanel.getPanelSelekcjiKolumnExcel().initComponents(dobry);
        ((JCheckBox) mainPanel.getPanelSelekcjiKolumnExcel().getColsMap().get("NIP")).setSelected(false);
        PanelPodgladuExcel podglad = new PanelPodgladuExcel();
        podglad.initComponents(dobry);
        posts.clear();
        TestSetup.messages.clear();

        podglad.doImport();

        assertTrue(TestSetup.messages.toString(), TestSetup.messages.contains("Zaimportowano dane 3 pracownik\u00f3w"));
        assertEquals(4, posts.size());
        String nowak = posts.get(0);
        assertTrue(nowak, nowak.contains("pesel=65063012345&adresowe1=Anna&adresowe2=Maria&adresowe3=Nowak&adresowe5=ABC100001"));
        assertTrue(nowak, nowak.contains("&pieniezne1=3000.00&") && nowak.contains("&year=2009&month=3"));
        for (String post : posts) {
            assertFalse(post, post.contains("adresowe4="));
        }
        assertTrue(posts.get(3).contains("count=true"));
    }

    @Test
    public void aCellBreakingItsMaskIsListedAndNothingIsSent() throws Exception {
        ExcelParser parser = new ExcelParser(bledy);
        assertEquals(1, parser.getError().size());
        assertTrue(parser.getError().get(0).toString(), parser.getError().get(0).toString().startsWith("wiersz: 3, kolumna: 4, warto"));

        mainPanel.getPanelSelekcjiKolumnExcel().initComponents(bledy);
        PanelPodgladuExcel podglad = new PanelPodgladuExcel();
        podglad.initComponents(bledy);
        posts.clear();
        TestSetup.messages.clear();
        podglad.doImport();

        assertTrue(posts.isEmpty());
        JTextArea list = TestSetup.find((Container) TestSetup.messages.get(0), JTextArea.class, null);
        assertNotNull(list);
        assertTrue(list.getText(), list.getText().contains("666-666-66-66"));
    }
}
