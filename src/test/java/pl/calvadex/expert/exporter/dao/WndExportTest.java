package pl.calvadex.expert.exporter.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.dto.ExpertInfo;
import pl.calvadex.expert.dto.User;
import pl.calvadex.expert.exporter.core.Deklaracje;
import pl.calvadex.expert.exporter.core.Props;
import pl.calvadex.expert.exporter.core.Settings;
import pl.calvadex.expert.exporter.writer.Infopp;

public class WndExportTest {

    /**
     * The server's count reply gives this number, and its pages serve exactly this many records.
     * With 25 records the pages are 0-10, 10-20 and 20-30, which is why one export makes four
     * requests: one count request plus three pages.
     */
    private static final int EMPLOYEES = 25;
    /**
     * Each request is kept as "path?query cookie". The server thread appends to this list while
     * the test thread reads it, hence the copy-on-write list.
     */
    private static List<String> queries = new CopyOnWriteArrayList<>();
    private static Deklaracje deklaracje;
    /**
     * The SOD path. Offline exports land in its import folder and online exports in
     * wyslane/MM-YYYY.
     */
    private static File sod;

    @BeforeClass
    public static void exportTab() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host in
        // the user's JSON.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String query = ex.getRequestURI().getQuery();
            queries.add(ex.getRequestURI().getPath() + "?" + query + " " + ex.getRequestHeaders().getFirst("Cookie"));
            StringBuilder reply = new StringBuilder();
            // A count request gets the total. Any other request that carries &from= gets one page
            // of records, and every other request gets an empty body.
            if (query.contains("mode=getData2XmlCount")) {
                reply.append("<count>\n").append(EMPLOYEES).append("\n</count>\n");
            } else if (query.contains("&from=")) {
                // The page bounds are cut out of the query by regex. "to" is capped at EMPLOYEES,
                // so the last page, from=20&to=30, yields only records 20 to 24.
                int from = Integer.parseInt(query.replaceAll(".*&from=(\\d+).*", "$1"));
                int to = Math.min(EMPLOYEES, Integer.parseInt(query.replaceAll(".*&to=(\\d+).*", "$1")));
                // The WND header record goes only with the first page, so each export receives
                // exactly one WND.
                if (from == 0) {
                    reply.append("<wnd>\n[pfron]=12345678;\n[nip]=5260250995;\n[full_name]=Przyk\u0142adowa;\n[infdp_attachment_count]=25;\n</wnd>\n");
                }
                // The PESEL is "650630" followed by 10000+i: record 0 gives 65063010000 and record
                // 24 gives 65063010024, the numbers the file names below and written() look for.
                for (int i = from; i < to; i++) {
                    reply.append("<infdp>\n[pfron]=12345678;\n[pesel]=650630").append(10000 + i).append(";\n[imie]=Anna;\n[nazwisko]=Nowak")
                        .append(i).append(";\n[infdp_19]=1;\n[monthW]=3;\n[yearW]=2009;\n</infdp>\n");
                }
            }
            // The reply holds Polish letters and is sent in ISO-8859-2.
            byte[] body = reply.toString().getBytes("ISO-8859-2");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // home() comes first so that user.home points at the temporary folder and dialogs are
        // already answered before the panel is built.
        TestSetup.home();
        sod = Files.createTempDirectory("sod").toFile();
        Props.getInstance().setSodPath(sod + "/");
        User user = new User();
        user.setSessionId("PHPSESSID=abc");
        // The host ends in "/expert", which produces the doubled slash asserted in the first
        // query. The three wndInfos become combo indices 0, 1 and 2, with periods 03-2009, 12-2008
        // and 01-2025.
        user.setExpertInfo(new Gson().fromJson("{\"id_firma\":\"7\",\"host\":\"http://127.0.0.1:" + server.getAddress().getPort()
            + "/expert\",\"wndInfos\":[{\"doc_id\":\"101\",\"year\":\"2009\",\"month\":3},{\"doc_id\":\"102\",\"year\":\"2008\",\"month\":12},"
            + "{\"doc_id\":\"103\",\"year\":\"2025\",\"month\":1}]}", ExpertInfo.class));
        deklaracje = new Deklaracje();
        deklaracje.setUser(user);
        deklaracje.init();
    }

    /**
     * Chooses the document in the button's combo box, clicks the button and waits until the four
     * requests are answered, the last employee's INF-D-P is written and the bar shows the end.
     */
    private static void export(String button, int document, File folder) throws Exception {
        // The document combo box is taken to be the sibling just before the button in the same
        // parent. Choosing an index there picks the wndInfo to export.
        JButton jButton = TestSetup.find(deklaracje, JButton.class, button);
        ((JComboBox<?>) jButton.getParent().getComponent(Arrays.asList(jButton.getParent().getComponents()).indexOf(jButton) - 1)).setSelectedIndex(document);
        queries.clear();
        // This polls for up to five seconds until Settings holds a progress bar. The bar is then
        // blanked, so the check on text starting with "Eksport" cannot be met by an earlier run's
        // text.
        for (int i = 0; i < 50 && Settings.getInstance().progres == null; i++) {
            Thread.sleep(100);
        }
        Settings.getInstance().progres.setString("");
        jButton.doClick();
        // This waits for up to ten seconds until all three conditions hold: four requests
        // answered, the last employee's file complete, and the bar showing its final text.
        for (int i = 0; i < 100 && (queries.size() < 4 || !written(folder) || !Settings.getInstance().progres.getString().startsWith("Eksport")); i++) {
            Thread.sleep(100);
        }
        assertEquals("Eksport zako\u0144czony. Wyeksportowano: 25 z 25 INFDP oraz 1 WND.", Settings.getInstance().progres.getString());
    }

    private static boolean written(File folder) throws Exception {
        // The last record served has PESEL 65063010024. Its file only counts once it ends in
        // "</wniosek>", so a file that is still being written is not mistaken for a finished one.
        File[] last = folder.listFiles((dir, name) -> name.contains("65063010024"));
        return last != null && last.length == 1 && Files.readString(last[0].toPath()).endsWith("</wniosek>");
    }

    @Test
    public void offlineExportWritesTheWndAndOneInfdpPerEmployeeIntoImport() throws Exception {
        // Index 0 is document 101 for 03-2009. The offline button writes into sod/import.
        export("SOD Offline", 0, new File(sod, "import"));

        String[] files = new File(sod, "import").list();
        Arrays.sort(files);
        // The folder holds 26 files: 25 INF-D-P files plus one WND. After sorting, the "infdp"
        // names come before "wnd", so files[0] is employee 0, files[24] is employee 24 and
        // files[25] is the WND.
        assertEquals(26, files.length);
        assertEquals("infdp8_03-2009_65063010000.xml", files[0]);
        assertEquals("wnd6_03-2009.xml", files[25]);
        Document wnd = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sod, "import/wnd6_03-2009.xml"));
        assertEquals("12345678", wnd.getElementsByTagName("daneInformacji").item(0).getAttributes().getNamedItem("nrPfron").getNodeValue());
        Document infdp = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sod, "import/" + files[24]));
        assertEquals("Nowak24", infdp.getElementsByTagName("daneEwidencyjne").item(0).getAttributes().getNamedItem("nazwisko").getNodeValue());
    }

    @Test
    public void recordsAreAskedForInTensWithTheSession() throws Exception {
        export("SOD Offline", 0, new File(sod, "import"));

        // The four requests are the count followed by pages from=0, 10 and 20. Each request
        // carries the session cookie set in exportTab.
        assertEquals(4, queries.size());
        assertTrue(queries.get(0), queries.get(0).startsWith("/expert//index_main.php?action=declarations&mode=getData2XmlCount&doc_type=wnd&year=2009&doc_id=101&month=3 PHPSESSID=abc"));
        assertTrue(queries.get(1), queries.get(1).contains("&month=3&from=0&to=10 "));
        assertTrue(queries.get(3), queries.get(3).contains("&month=3&from=20&to=30 "));
    }

    @Test
    public void onlineExportGoesToTheMonthFolderInTheLayoutOfItsPeriod() throws Exception {
        // Index 1 is document 102 for 12-2008, and index 2 is document 103 for 01-2025. Online
        // exports go into wyslane/MM-YYYY, and the asserted file names differ between the two
        // periods (wnd2/infdp against wnd6/infdp10).
        export("SOD Online", 1, new File(sod, "wyslane/12-2008"));
        assertTrue(new File(sod, "wyslane/12-2008/wnd2_12-2008.xml").isFile());
        assertTrue(new File(sod, "wyslane/12-2008/infdp_12-2008_65063010000.xml").isFile());

        export("SOD Online", 2, new File(sod, "wyslane/01-2025"));
        assertTrue(new File(sod, "wyslane/01-2025/wnd6_01-2025.xml").isFile());
        assertTrue(new File(sod, "wyslane/01-2025/infdp10_01-2025_65063010000.xml").isFile());
    }

    @Test
    public void anAmpersandInAnInfoppValueIsEscapedAndTheNextValueStaysWhole() throws Exception {
        // Month and year are set so the file name gets "03-2009". The input is a list of
        // "[key]=value" pairs separated by "|". The value containing & has to parse back
        // unchanged, and the nip after it must stay whole.
        Settings.getInstance().setMonth(3);
        Settings.getInstance().setYear(2009);
        Infopp.generujInfopp(" [pelnaNazwaPracodawcy]=Kowalski & Syn| [nip]=5260250995| [rodzajInformacji]=1|", "infopp");
        Document infopp = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sod, "infopp/infopp_03-2009_1.xml"));
        org.w3c.dom.NamedNodeMap dane = infopp.getElementsByTagName("daneEwidencyjne").item(0).getAttributes();
        assertEquals("Kowalski & Syn", dane.getNamedItem("pelnaNazwaPracodawcy").getNodeValue());
        assertEquals("5260250995", dane.getNamedItem("nip").getNodeValue());
    }

    @Test
    public void aFailedExportIsShownToTheUser() throws Exception {
        String host = Settings.getInstance().getHost();
        TestSetup.messages.clear();
        try {
            Settings.getInstance().setHost("http://127.0.0.1:1/");
            TestSetup.find(deklaracje, JButton.class, "SOD Offline").doClick();
            for (int i = 0; i < 50 && TestSetup.messages.isEmpty(); i++) {
                Thread.sleep(100);
            }
        } finally {
            Settings.getInstance().setHost(host);
        }
        // The whole list of collected dialog messages is compared as one string, so exactly one
        // dialog is expected.
        assertEquals("[B\ufffd\ufffdd: 1012]", TestSetup.messages.toString());
    }
}
