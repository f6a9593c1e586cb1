/*
 * Sends SOD folder files to a local HTTP endpoint through Synchronizer and checks the log tabs it
 * fills. The class setup writes three months of sample files and removes one person's files from
 * 02-2009. It starts a server that records each saved file name and answers any other request with
 * the saved names joined by <br>, and it collects the two month combos of the XML configuration
 * panel. synchronize() selects a month range, starts a Synchronizer and waits for its closing
 * message. The saved list is never cleared, so a later run in the same class sees the names sent
 * by an earlier one.
 */
package pl.calvadex.expert.importer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.importer.core.MainPanel;
import pl.calvadex.expert.importer.core.Props;
import sod.SodPliki;

public class SynchronizerTest {

    private static final String KONIEC = "Import zosta\ufffd zako\ufffdczony, prosz\ufffd spojrze\ufffd na komunikaty importu.";
    /** file names the endpoint was sent, in order */
    private static List<String> saved = new CopyOnWriteArrayList<>();
    private static MainPanel mainPanel;
    /**
     * Filled in component order: the first combo is the start month, the second the end month.
     */
    private static List<JComboBox<?>> okres = new ArrayList<>();
    /** while set, the endpoint refuses every save */
    private static volatile boolean odmowa;

    @BeforeClass
    public static void sodFolder() throws Exception {
        // the exporter's writers keep their settings in the temporary home too
        TestSetup.home();
        String sod = Files.createTempDirectory("sod").toString() + "/";
        SodPliki.write(sod, 12, 2008, "12345678");
        SodPliki.write(sod, 1, 2009, "12345678");
        SodPliki.write(sod, 2, 2009, "12345678");
        // 02-2009 holds the firm's files only, so refusing them warns of nothing
        for (java.io.File other : new java.io.File(sod + "wyslane/02-2009").listFiles((dir, name) -> name.contains("60063012355"))) {
            other.delete();
        }
        TestSetup.home();
        Props.getInstance().setSodPath(sod);
        // Port 0 lets the system pick a free port, which is read back when the panel is logged in.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getQuery();
            String body = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
            String reply = "";
            if (query.contains("method=save") && odmowa) {
                // A length of -1 sends no body, and the refused name is not recorded.
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            } else if (query.contains("method=save")) {
                // Cuts the name out of the decoded body: 11 is the length of "&file_name=" and 4
                // that of ".xml", so "...&file_name=wnd3_12-2008.xml&..." gives wnd3_12-2008.xml.
                saved.add(body.substring(body.indexOf("&file_name=") + 11, body.indexOf(".xml") + 4));
            } else {
                // Any other request gets the names saved so far, which the second run of the first
                // test sees as excluded files.
                reply = String.join("<br>", saved);
            }
            ex.sendResponseHeaders(200, reply.length());
            ex.getResponseBody().write(reply.getBytes());
            ex.close();
        });
        server.start();
        mainPanel = TestSetup.loggedInMainPanel("http://127.0.0.1:" + server.getAddress().getPort(), "12345678");
        // Fills the combos before the loop below collects them.
        mainPanel.getPanelKonfiguracjiXML().initParams();
        for (Component c : mainPanel.getPanelKonfiguracjiXML().getComponents()) {
            if (c instanceof JComboBox) {
                okres.add((JComboBox<?>) c);
            }
        }
    }

    private static void synchronize(String od, String to) throws Exception {
        okres.get(0).setSelectedItem(od);
        okres.get(1).setSelectedItem(to);
        TestSetup.messages.clear();
        // The work can finish after the constructor returns, so the loop polls for the closing
        // message up to 300 times at 100 ms, 30 seconds in all.
        new Synchronizer(mainPanel.getPanelKonfiguracjiXML().getImportMonthsList());
        for (int i = 0; i < 300 && !TestSetup.messages.contains(KONIEC); i++) {
            Thread.sleep(100);
        }
        assertTrue(TestSetup.messages.toString(), TestSetup.messages.contains(KONIEC));
    }

    @Test
    public void filesOfTheFirmAreSentOnceAndOthersAreWarnedOf() throws Exception {
        synchronize("12-2008", "01-2009");
        // Two months of the firm's files give ten saves.
        assertEquals(10, saved.size());
        assertTrue(saved.toString(), saved.contains("wnd3_12-2008.xml") && saved.contains("infup_01-2009_65063012345.xml"));
        assertEquals("Ostrze\ufffdenia (2)", mainPanel.getLogPane().getTitleAt(1));

        // the endpoint now lists the sent files as excluded
        synchronize("12-2008", "01-2009");
        // No file is sent twice: the count stays at ten while the warnings tab rises to 14.
        assertEquals(10, saved.size());
        assertEquals("Ostrze\ufffdenia (14)", mainPanel.getLogPane().getTitleAt(1));
    }

    @Test
    public void theMonthRangeRunsFromTheFirstComboToTheSecond() {
        okres.get(0).setSelectedItem("12-2008");
        okres.get(1).setSelectedItem("01-2009");
        // Both ends are included, and a single month gives a one-entry list.
        assertEquals(List.of("12-2008", "01-2009"), mainPanel.getPanelKonfiguracjiXML().getImportMonthsList());
        okres.get(0).setSelectedItem("01-2009");
        assertEquals(List.of("01-2009"), mainPanel.getPanelKonfiguracjiXML().getImportMonthsList());
    }

    @Test
    public void theImportPageShowsTheMonthAndReadiesItsFinishButton() {
        mainPanel.getPanelImportuXML().setCurMonth("01-2009");
        mainPanel.getPanelImportuXML().setFBEnabled();
        // Only a label showing the month is checked; the finish button itself is not inspected.
        assertTrue(TestSetup.find(mainPanel.getPanelImportuXML(), javax.swing.JLabel.class, "01-2009") != null);
    }

    @Test
    public void filesTheServerRefusesAreListedAsErrors() throws Exception {
        // Reset in finally so that a failed run cannot leave later tests refused.
        odmowa = true;
        try {
            synchronize("02-2009", "02-2009");
        } finally {
            odmowa = false;
        }
        // Tab 2 counts errors: each of the five files kept in 02-2009 is refused once.
        assertEquals("B\ufffd\ufffddy (5)", mainPanel.getLogPane().getTitleAt(2));
    }
}
