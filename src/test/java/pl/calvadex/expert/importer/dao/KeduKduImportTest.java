/*
 * Imports KEDU .kdu files, an RCA file with an optional RSA file of amounts, through
 * PanelPodgladuKDU into a TestSetup endpoint. It also checks the two parsers and the KDU
 * configuration panel directly. @BeforeClass writes the files with KeduPliki into a kedu folder
 * under the temporary home, adds a non-month folder beside the month folders, points the SOD path
 * there and logs the main panel in. All tests share these files and the posts list.
 */
package pl.calvadex.expert.importer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;

import kedu.KeduPliki;
import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuKDU;

public class KeduKduImportTest {

    private static List<String> posts = new CopyOnWriteArrayList<>();
    private static String rca, rsa;

    @BeforeClass
    public static void files() throws Exception {
        File dir = new File(TestSetup.home(), "kedu");
        KeduPliki.write(dir);
        // a folder of another kind beside the month folders leaves the newest month found
        new File(dir, "sod/wyslane/archiwa").mkdirs();
        rca = dir + "/rca.kdu";
        rsa = dir + "/rsa.kdu";
        // The trailing "/" matters because getBestPath is expected to return the month folder
        // ending in a separator.
        Props.getInstance().setSodPath(dir + "/sod/");
        TestSetup.loggedInMainPanel(TestSetup.endpoint(posts), "12345678");
    }

    @Test
    public void personsAreSentWithTheirRsaAmountsAndTheSodData() throws Exception {
        assertTrue(SodDirChooser.getBestPath(), SodDirChooser.getBestPath().endsWith("03-2009" + File.separator));
        PanelPodgladuKDU podglad = new PanelPodgladuKDU();
        podglad.initComponents(rca, 1, rsa);
        // Every person in the preview is ticked so that all three are sent.
        TestSetup.find(podglad, JButton.class, "Zaznacz wszystkich").doClick();
        TestSetup.messages.clear();

        podglad.doImport();

        assertTrue(TestSetup.messages.toString(), TestSetup.messages.contains("Zaimportowano dane 3 pracownik\u00f3w"));
        // Four posts are expected: three persons, then the closing post.
        assertEquals(4, posts.size());
        String nowak = posts.get(0);
        // pieniezne8 is the amount taken from the RSA file for this PESEL. Under payout mode 1,
        // month is 2 while realMonth stays 3.
        assertTrue(nowak, nowak.contains("pesel=65063012345&pieniezne1=3000.00&pieniezne2=292.80&"));
        assertTrue(nowak, nowak.contains("&pieniezne8=250.00&adresowe3=Nowak&adresowe1=Anna&"));
        assertTrue(nowak, nowak.contains("&adresowe9=Warszawa&adresowe10=00-950&"));
        assertTrue(nowak, nowak.contains("&year=2009&month=2&realYear=2009&realMonth=3"));
        assertTrue(posts.get(1), posts.get(1).endsWith("adresowe3=Kowalski&adresowe1=Jan&year=2009&month=2&realYear=2009&realMonth=3"));
    }

    @Test
    public void rsaAmountsGoToTheirOwnPersonAndTheFileIsOptional() {
        // The RSA map is keyed by PESEL. Index 20 of each RCA row holds the matched amount, or ""
        // when the person, like the second one, has none.
        HashMap<?, ?> daneRSA = new KDURSAParser(rsa, 1).getDane();
        assertEquals("250.00", daneRSA.get("65063012345"));
        assertEquals("123.45", daneRSA.get("80010112346"));
        List<?> dane = new KDUParser(rca, 1, daneRSA).getDane();
        assertEquals("250.00", ((Object[]) dane.get(0))[20]);
        assertEquals("", ((Object[]) dane.get(1))[20]);
        assertEquals("123.45", ((Object[]) dane.get(2))[20]);

        // A path with no file behind it gives an empty map, and the RCA rows then hold "" at index
        // 20.
        HashMap<?, ?> bezRSA = new KDURSAParser(rca + ".brak", 1).getDane();
        assertTrue(bezRSA.isEmpty());
        assertEquals("", ((Object[]) new KDUParser(rca, 1, bezRSA).getDane().get(0))[20]);
    }

    @Test
    public void theRsaPathFollowsTheChosenRcaFileByItsMarkerOnly() throws Exception {
        pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiKDU panel =
            pl.calvadex.expert.importer.core.Settings.getInstance().getMainPanel().getPanelKonfiguracjiKDU();
        String dir = new File(rca).getParent();
        // The file chooser is answered with this file through TestSetup. The panel is expected to
        // derive the RSA path in the same folder by swapping only the "rca" marker in the name.
        TestSetup.chosenFile = new File(dir, "rca_marzec.kdu");
        TestSetup.find(panel, JButton.class, "...").doClick();
        assertEquals(dir + File.separator + "rsa_marzec.kdu", panel.getRSASciezka());
    }

    @Test
    public void thePayoutModeChoosesTheMonth() {
        // For the first row, payout mode 0 gives month "3" and mode 1 gives "2".
        assertEquals("3", new KDUParser(rca, 0, new HashMap<Object, Object>()).getMiesiacImportu(0));
        assertEquals("2", new KDUParser(rca, 1, new HashMap<Object, Object>()).getMiesiacImportu(0));
    }
}
