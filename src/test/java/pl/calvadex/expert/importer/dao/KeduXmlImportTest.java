/*
 * Imports the KEDU .xml files through PanelPodgladuXML2010 into a TestSetup endpoint and checks
 * the XML2010 parsers directly. @BeforeClass writes the files with KeduPliki and logs the shared
 * main panel in. The tests change checkboxes on that shared panel; a test that needs a tick only
 * for itself resets it in finally. RSA amounts reach each row by building the RSA parser's map
 * first and passing it to XML2010Parser with the same payout mode.
 */
package pl.calvadex.expert.importer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.BeforeClass;
import org.junit.Test;

import kedu.KeduPliki;
import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.importer.core.MainPanel;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuXML2010;

public class KeduXmlImportTest {

    private static List<String> posts = new CopyOnWriteArrayList<>();
    private static MainPanel mainPanel;
    private static String rca, rsa;

    @BeforeClass
    public static void files() throws Exception {
        File dir = new File(TestSetup.home(), "kedu");
        KeduPliki.write(dir);
        rca = dir + "/rca.xml";
        rsa = dir + "/rsa.xml";
        mainPanel = TestSetup.loggedInMainPanel(TestSetup.endpoint(posts), "12345678");
    }

    /**
     * Both parsers get the same payout mode. A missing RSA file is expected to give an empty map
     * rather than fail.
     */
    private static List<?> rows(int miesiacImp, String pathRSA) {
        return new XML2010Parser(rca, miesiacImp, new XML2010RSAParser(pathRSA, miesiacImp).getDane()).getDane();
    }

    @Test
    public void personsAreSentWithTheirAmounts() throws Exception {
        // the .XML page's ticks are sent, not the hidden .KDU page's (dane adresowe off, etaty on)
        TestSetup.find(mainPanel.getPanelMain(), JComboBox.class, null).setSelectedItem("z pliku KEDU w formacie *.XML");
        TestSetup.find(mainPanel.getPanelKonfiguracjiXML2010(), JCheckBox.class, "dane adresowe").setSelected(true);
        TestSetup.find(mainPanel.getPanelKonfiguracjiXML2010(), JCheckBox.class, "etaty").setSelected(false);
        PanelPodgladuXML2010 podglad = new PanelPodgladuXML2010();
        podglad.initComponents(rca, 1, rsa);
        TestSetup.find(podglad, JButton.class, "Zaznacz wszystkich").doClick();
        TestSetup.messages.clear();

        podglad.doImport();

        assertTrue(TestSetup.messages.toString(), TestSetup.messages.contains("Zaimportowano dane 3 pracownik\u00f3w"));
        assertEquals(4, posts.size());
        // The import flags in the post follow the ticks set above: adresowe on, etaty off.
        assertTrue(posts.get(0), posts.get(0).contains("importAdresowe=true&importPieniezne=true&importEtaty=false&"));
        assertTrue(posts.get(0), posts.get(0).contains("pesel=65063012345&pieniezne1=3000.00&pieniezne2=292.80&pieniezne3=73.50&pieniezne4=292.80&pieniezne5=45.00&pieniezne8=250.00&adresowe3=NOWAK"));
        // Unlike the .kdu import, names come through in capitals and realMonth is zero-padded
        // ("03").
        assertTrue(posts.get(1), posts.get(1).endsWith("adresowe3=KOWALSKI&adresowe1=JAN&year=2009&month=2&realYear=2009&realMonth=03"));
    }

    @Test
    public void rsaAmountsGoToTheirOwnPersonAndTheFileIsOptional() {
        List<?> dane = rows(1, rsa);
        assertEquals("250.00", ((Object[]) dane.get(0))[20]);
        assertEquals("", ((Object[]) dane.get(1))[20]);
        assertEquals("123.45", ((Object[]) dane.get(2))[20]);
        // Index 19 of the second person's row carries "0.5" as read from the file.
        assertEquals("0.5", ((Object[]) dane.get(1))[19]);
        assertEquals("", ((Object[]) rows(1, rsa + ".brak").get(0))[20]);
    }

    @Test
    public void aPersonWithoutTitleCodeIsKeptWithTheOthers() throws Exception {
        String bezKodu = rca.replace("rca.xml", "rca-bez-kodu.xml");
        // The regex blanks only the first four-digit code that follows "<B><p1><p1>". The parser
        // must still return three rows, and the import must still report three persons.
        java.nio.file.Files.writeString(new File(bezKodu).toPath(),
            java.nio.file.Files.readString(new File(rca).toPath()).replaceFirst("<B><p1><p1>[0-9]{4}</p1>", "<B><p1><p1></p1>"));
        assertEquals(3, new XML2010Parser(bezKodu, 1, new HashMap<Object, Object>()).getDane().size());

        PanelPodgladuXML2010 podglad = new PanelPodgladuXML2010();
        podglad.initComponents(bezKodu, 1, rsa);
        TestSetup.find(podglad, JButton.class, "Zaznacz wszystkich").doClick();
        TestSetup.messages.clear();
        podglad.doImport();
        assertTrue(TestSetup.messages.toString(), TestSetup.messages.contains("Zaimportowano dane 3 pracownik\u00f3w"));
    }

    @Test
    public void thePayoutModeChoosesTheMonthAndTheDisabledMayBeChosenAlone() {
        XML2010Parser parser = new XML2010Parser(rca, 0, new HashMap<Object, Object>());
        // In payout mode 0 this parser gives the month zero-padded ("03"), whereas mode 1 gives
        // "2".
        assertEquals("03", parser.getMiesiacImportu(0));
        assertEquals("2", new XML2010Parser(rca, 1, new HashMap<Object, Object>()).getMiesiacImportu(0));

        // Ticking "tylko osoby" narrows the rows to two, the second being PESEL 80010112346. The
        // tick is cleared in finally because the checkbox belongs to the shared main panel.
        TestSetup.find(mainPanel.getPanelKonfiguracjiXML2010(), JCheckBox.class, "tylko osoby").setSelected(true);
        try {
            List<?> dane = rows(1, rsa);
            assertEquals(2, dane.size());
            assertEquals("80010112346", ((Object[]) dane.get(1))[3]);
        } finally {
            TestSetup.find(mainPanel.getPanelKonfiguracjiXML2010(), JCheckBox.class, "tylko osoby").setSelected(false);
        }
    }
}
