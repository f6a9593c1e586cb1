package pl.calvadex.expert.importer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import pl.calvadex.expert.TestSetup;
import sod.SodPliki;
import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;

public class ParserTest {

    @Test
    public void sodFilesOfTheExporterAreParsedForTheirPfronNumber() throws Exception {
        TestSetup.loggedInMainPanel("http://localhost:1", "12345678");
        String sod = Files.createTempDirectory("sod").toString() + "/";
        SodPliki.write(sod, 12, 2008, "12345678");
        Settings.getInstance().setWorkingDir(sod + "wyslane/12-2008/");

        assertTrue(Parser.getParsedData("wnd2_12-2008.xml").startsWith("&data=wnd|12345678|1|1|1|"));
        assertTrue(Parser.getParsedData("wnd3_12-2008.xml").contains("&type_id=wnd"));
        assertTrue(Parser.getParsedData("wnu_12-2008.xml").contains("|2008-12|"));
        String infdp = Parser.getParsedData("infdp_12-2008_65063012345.xml");
        assertTrue(infdp, infdp.startsWith("&data=infdp|12345678|1|65063012345|Anna|Nowak|2008-12|"));
        assertTrue(infdp.endsWith("&type_id=infdp&file_name=infdp_12-2008_65063012345.xml"));
        String infup = Parser.getParsedData("infup_12-2008_65063012345.xml");
        assertTrue(infup, infup.startsWith("&data=infup|12345678|1|65063012345|Anna|Nowak|2008-12|1|01|"));

        assertNull(Parser.getParsedData("infup_12-2008_60063012355.xml"));
        assertEquals("Ostrze\ufffdenia (1)", Settings.getInstance().getMainPanel().getLogPane().getTitleAt(1));
    }

    @Test
    public void monthFoldersAreListedByYearThenMonth() throws Exception {
        TestSetup.home();
        String sod = Files.createTempDirectory("sod").toString() + "/";
        for (String dir : new String[] {"03-2009", "12-2008", "01-2009", "import-2009", "10-2008"}) {
            new File(sod + "wyslane/" + dir).mkdirs();
        }
        Props.getInstance().setSodPath(sod);
        FileFilter.getInstance().initialize();

        assertEquals(Arrays.asList("10-2008", "12-2008", "01-2009", "03-2009"), FileFilter.getInstance().getMonthsList());
    }
}
