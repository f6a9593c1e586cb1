/*
 * Checks that two settings pages save their choice into infobaza.properties in the test home. The
 * SOD path page accepts a folder only once it holds import and wyslane subfolders. It then saves
 * the folder with a trailing separator and hands it to the exporter's Props as well. The
 * workplace-kind page saves the picked radio button, and a new page reads it back.
 */
package pl.calvadex.expert.importer.panele;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.junit.Test;

import pl.calvadex.expert.TestSetup;

public class SettingsPagesTest {

    /**
     * Read fresh on each call; while the file does not exist yet the result is empty, so
     * containsKey gives false.
     */
    private static Properties saved() throws Exception {
        Properties properties = new Properties();
        File file = new File(TestSetup.home(), "infobaza.properties");
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
        return properties;
    }

    @Test
    public void aSodFolderWithImportAndWyslaneIsSavedForTheExportToo() throws Exception {
        TestSetup.loggedInMainPanel("http://127.0.0.1:1", "12345678");
        PanelSciezkiSod panel = new PanelSciezkiSod();
        File sod = Files.createTempDirectory("sod").toFile();

        // The folder handed through TestSetup for the clicks on the button whose label starts with
        // Przegl.
        TestSetup.chosenFile = sod;
        TestSetup.find(panel, JButton.class, "Przegl").doClick();
        assertTrue(TestSetup.find(panel, JLabel.class, "nie jest poprawna").isVisible());
        assertFalse(saved().containsKey("sodPath"));

        new File(sod, "import").mkdir();
        new File(sod, "wyslane").mkdir();
        TestSetup.find(panel, JButton.class, "Przegl").doClick();
        assertFalse(TestSetup.find(panel, JLabel.class, "nie jest poprawna").isVisible());
        assertEquals(sod + File.separator, saved().getProperty("sodPath"));
        assertEquals(sod + File.separator, pl.calvadex.expert.exporter.core.Props.getInstance().getSodPath());
    }

    @Test
    public void theWorkplaceKindIsSaved() throws Exception {
        TestSetup.loggedInMainPanel("http://127.0.0.1:1", "12345678");
        PanelWyboruRodzajuZakladu panel = new PanelWyboruRodzajuZakladu();
        assertTrue(TestSetup.find(panel, JRadioButton.class, "ZPCHR").isSelected());

        TestSetup.find(panel, JRadioButton.class, "OR > 25").doClick();

        // OR > 25 is stored as 3.
        assertEquals("3", saved().getProperty("rodzajZakladu"));
        assertTrue(TestSetup.find(new PanelWyboruRodzajuZakladu(), JRadioButton.class, "OR > 25").isSelected());
    }
}
