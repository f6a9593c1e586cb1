/*
 * Drives the Płatnik import end to end over an Access base that is built from an SQL script before
 * any test runs. The class setup makes a temporary SOD folder holding one INF-D-P file. It then
 * logs a main panel in against an endpoint that records each request into posts, creates the base
 * and points Props and Settings at it. The first two tests pick the firm's radio button and the
 * month on the shared panel, refresh the preview, and then either import the ticked rows or
 * inspect the table. The third test calls the query helper directly and reads the PESEL column of
 * what it returns.
 */
package pl.calvadex.expert.importer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import platnik.PlatnikMdb;
import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.importer.core.MainPanel;
import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuPlatnik;
import pl.calvadex.expert.importer.tools.AppTableSearcher;
import pl.calvadex.expert.importer.tools.TableSorter;

public class PlatnikAccessImportTest {

    /**
     * Shared by the setup and every test; each recorded request is one entry, in arrival order,
     * which the first test reads by index.
     */
    private static List<String> posts = new CopyOnWriteArrayList<>();
    private static MainPanel mainPanel;

    @BeforeClass
    public static void accessBase() throws Exception {
        // a SOD folder with an INF-D-P of the first person whose only disability category is
        // normSZnaczny, at another headcount than the Płatnik row's
        TestSetup.home();
        java.io.File sod = java.nio.file.Files.createTempDirectory("sod").toFile();
        new java.io.File(sod, "import").mkdirs();
        new java.io.File(sod, "wyslane/03-2009").mkdirs();
        // Builds one attribute string that gives every listed category "0,000", e.g.
        // chronLekki="0,000" chronSLekki="0,000" and so on; normSZnaczny is left out of the array
        // so the file can give it 0,500 as its only non-zero category.
        String zera = "";
        for (String k : new String[] {"chronLekki", "chronSLekki", "chronSUmiarkowany", "chronSZnaczny", "chronUmiarkowany", "chronZnaczny",
                "normLekki", "normSLekki", "normSUmiarkowany", "normUmiarkowany", "normZnaczny"}) {
            zera += k + "=\"0,000\" ";
        }
        java.nio.file.Files.writeString(new java.io.File(sod, "wyslane/03-2009/infdp_03-2009_65063012345.xml").toPath(),
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><dokument><daneInformacji okresSprawozdawczy=\"03.2009\" />"
            + "<daneEwidencyjne pesel=\"65063012345\" /><infNiepelnospr " + zera + "normSZnaczny=\"0,500\" /></dokument>");
        Props.getInstance().setSodPath(sod + "/");
        mainPanel = TestSetup.loggedInMainPanel(TestSetup.endpoint(posts), "12345678");
        Path mdb = TestSetup.home().toPath().resolve("platnik.mdb");
        // Creates the Access file in the temporary home from the script's tables and rows; the
        // settings that follow connect to it with an empty login and password.
        PlatnikMdb.create(Paths.get("stubs/platnik/platnik.sql"), mdb);
        Props.getInstance().setAccessPath(mdb.toString());
        Props.getInstance().setAccessLogin("");
        Props.getInstance().setAccessPassword("");
        Settings.getInstance().setImportType(1);
        Settings.getInstance().setPlatnikVersion(0);
    }

    @Test
    public void tickedPersonsOfTheChosenFirmAndMonthAreSent() throws Exception {
        mainPanel.getPanelWyboruFirmyPlatnik().initComponents();
        TestSetup.find(mainPanel.getPanelWyboruFirmyPlatnik(), JRadioButton.class, "(012345678)").setSelected(true);
        JComboBox<?> miesiace = TestSetup.find(mainPanel.getPanelKonfiguracjiDanychPlatnika(), JComboBox.class, null);
        // The next assertion pins which entry index 12 + 2 reaches: 3-2009.
        miesiace.setSelectedIndex(12 + 2);
        assertEquals("3-2009", miesiace.getSelectedItem().toString());
        mainPanel.getPanelPodgladuPlatnik().refresh();
        TestSetup.find(mainPanel.getPanelPodgladuPlatnik(), JButton.class, "Zaznacz wszystkich").doClick();
        // Cleared after the setup clicks so the assertion below sees only what the import reports.
        TestSetup.messages.clear();

        mainPanel.getPanelPodgladuPlatnik().doImport();

        assertTrue(TestSetup.messages.toString(), TestSetup.messages.contains("Zaimportowano dane 2 pracownik\u00f3w"));
        // Three requests in all: one per imported person, then a last one carrying count=true.
        assertEquals(3, posts.size());
        // The first person's post carries month=2 for the 3-2009 period chosen above.
        assertTrue(posts.get(0), posts.get(0).contains("pesel=65063012345&pieniezne1=3000") && posts.get(0).contains("year=2009&month=2"));
        // the headcount of the Płatnik row, not the SOD file's figure
        assertTrue(posts.get(0), posts.get(0).contains("&zatrudnienieMie5=1.0&"));
        assertTrue(posts.get(1), posts.get(1).contains("pesel=80010112346&"));
        assertTrue(posts.get(2), posts.get(2).contains("count=true"));
    }

    @Test
    public void aRefreshShowsTheChosenGroupSortableWithOneSearcher() throws Exception {
        mainPanel.getPanelWyboruFirmyPlatnik().initComponents();
        TestSetup.find(mainPanel.getPanelWyboruFirmyPlatnik(), JRadioButton.class, "(012345678)").setSelected(true);
        TestSetup.find(mainPanel.getPanelKonfiguracjiDanychPlatnika(), JComboBox.class, null).setSelectedIndex(12 + 2);
        PanelPodgladuPlatnik podglad = mainPanel.getPanelPodgladuPlatnik();
        podglad.refresh();
        // The first combo found in the preview chooses the group of persons that is shown.
        JComboBox<?> grupa = TestSetup.find(podglad, JComboBox.class, null);
        try {
            // Group 1 holds a single row for this firm and month.
            grupa.setSelectedIndex(1);
            podglad.refresh();
            JTable tabela = TestSetup.find(podglad, JTable.class, null);
            assertEquals(1, tabela.getRowCount());

            grupa.setSelectedIndex(0);
            podglad.refresh();
            ((TableSorter) tabela.getModel()).setSortingStatus(3, TableSorter.DESCENDING);
            assertTrue(tabela.getValueAt(0, 3).toString(), tabela.getValueAt(0, 3).toString().contains("80010112346"));
            int searchers = 0;
            // Three refreshes ran on this panel, yet its first child must hold exactly one
            // searcher, so refresh must not add another each time.
            for (java.awt.Component c : ((java.awt.Container) podglad.getComponent(0)).getComponents()) {
                searchers += c instanceof AppTableSearcher ? 1 : 0;
            }
            assertEquals(1, searchers);
        } finally {
            // The panel is static and shared, so the group goes back to 0 even when an assertion
            // fails, leaving the other tests their default view.
            grupa.setSelectedIndex(0);
        }
    }

    @Test
    public void disabledAndAssistantsAreQueriedApartAndRowsWithoutPeselOrOfExcludedTitlesAreLeftOut() throws Exception {
        // With the flag true, firm 012345678 in March 2009 yields two PESELs; with it false it
        // yields only 60063012355; firm 987654321 yields its own single person, so rows are
        // filtered by firm as well as by group.
        assertEquals(List.of("65063012345", "80010112346"), pesels(Query2PlatnikODBC.getDane("032009", true, "012345678")));
        assertEquals(List.of("60063012355"), pesels(Query2PlatnikODBC.getDane("032009", false, "012345678")));
        assertEquals(List.of("70070712348"), pesels(Query2PlatnikODBC.getDane("032009", true, "987654321")));
    }

    /**
     * Reads the pesel column of every row in result order and leaves the cursor past the last row.
     */
    static List<String> pesels(ResultSet rs) throws Exception {
        List<String> pesels = new ArrayList<>();
        while (rs.next()) {
            pesels.add(rs.getString("pesel"));
        }
        return pesels;
    }
}
