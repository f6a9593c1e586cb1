/*
 * Checks the SOD parsers: Parser turns exporter files in a working folder into "&data=..."
 * strings, FileFilter lists the month folders, and SodXMLParser and SodHTMLParser read single
 * files. The first test needs a logged-in main panel because Parser reports warnings and errors
 * into its log pane, whose tab titles carry the counts. Files are written into fresh temporary
 * folders, and the working dir or SOD path is set before any parsing.
 */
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
        // SodPliki writes the 12-2008 files for PFRON number 12345678 into wyslane/12-2008.
        SodPliki.write(sod, 12, 2008, "12345678");
        // getParsedData takes bare file names, resolved against this working folder.
        Settings.getInstance().setWorkingDir(sod + "wyslane/12-2008/");

        // The result is "&data=" followed by fields separated by "|", beginning with the type and
        // the PFRON number. It ends with &type_id and, for personal files, &file_name.
        assertTrue(Parser.getParsedData("wnd2_12-2008.xml").startsWith("&data=wnd|12345678|1|1|1|"));
        assertTrue(Parser.getParsedData("wnd3_12-2008.xml").contains("&type_id=wnd"));
        assertTrue(Parser.getParsedData("wnu_12-2008.xml").contains("|2008-12|"));
        String infdp = Parser.getParsedData("infdp_12-2008_65063012345.xml");
        assertTrue(infdp, infdp.startsWith("&data=infdp|12345678|1|65063012345|Anna|Nowak|2008-12|"));
        assertTrue(infdp.endsWith("&type_id=infdp&file_name=infdp_12-2008_65063012345.xml"));
        String infup = Parser.getParsedData("infup_12-2008_65063012345.xml");
        assertTrue(infup, infup.startsWith("&data=infup|12345678|1|65063012345|Anna|Nowak|2008-12|1|01|"));

        // This file yields null and one entry on log tab 1, whose title carries the count "(1)".
        assertNull(Parser.getParsedData("infup_12-2008_60063012355.xml"));
        assertEquals("Ostrze\ufffdenia (1)", Settings.getInstance().getMainPanel().getLogPane().getTitleAt(1));

        // a file that is not XML is listed as an error, besides the PFRON warning
        Files.writeString(new File(sod + "wyslane/12-2008/wnd2_zly.xml").toPath(), "nie XML");
        assertNull(Parser.getParsedData("wnd2_zly.xml"));
        assertEquals("B\ufffd\ufffddy (1)", Settings.getInstance().getMainPanel().getLogPane().getTitleAt(2));
    }

    @Test
    public void monthFoldersAreListedByYearThenMonth() throws Exception {
        TestSetup.home();
        String sod = Files.createTempDirectory("sod").toString() + "/";
        // "import-2009" does not match MM-YYYY and is left out. The rest are sorted by year, then
        // by month, not by name.
        for (String dir : new String[] {"03-2009", "12-2008", "01-2009", "import-2009", "10-2008", "02-2011"}) {
            new File(sod + "wyslane/" + dir).mkdirs();
        }
        Props.getInstance().setSodPath(sod);
        FileFilter.getInstance().initialize();

        assertEquals(Arrays.asList("10-2008", "12-2008", "01-2009", "03-2009", "02-2011"), FileFilter.getInstance().getMonthsList());

        // a SOD folder without its wyslane folder lists no months
        Props.getInstance().setSodPath(sod + "brak/");
        FileFilter.getInstance().initialize();
        assertEquals(Arrays.asList(), FileFilter.getInstance().getMonthsList());
    }

    @Test
    public void sodDegreesAndHtmlEntitiesAreReadAsWritten() throws Exception {
        TestSetup.home();
        File dir = Files.createTempDirectory("sod").toFile();
        File infdp = new File(dir, "infdp_12-2008_65063012345.xml");
        // All ten of these attributes are zero, as is normZnaczny; normUmiarkowany is "1,000". So
        // "Umiarkowany" is expected from the one attribute that is non-zero.
        String zera = "chronLekki=\"0,000\" chronSLekki=\"0,000\" chronSUmiarkowany=\"0,000\" chronSZnaczny=\"0,000\" chronUmiarkowany=\"0,000\" "
            + "chronZnaczny=\"0,000\" normLekki=\"0,000\" normSLekki=\"0,000\" normSUmiarkowany=\"0,000\" normSZnaczny=\"0,000\" ";
        Files.writeString(infdp.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><dokument><daneInformacji okresSprawozdawczy=\"12.2008\" />"
            + "<infNiepelnospr " + zera + "normUmiarkowany=\"1,000\" normZnaczny=\"0,000\" /></dokument>");
        assertEquals("Umiarkowany", new SodXMLParser(infdp.getPath()).getNiepelnosprawnosc());

        // A document without daneInformacji must be rejected in the constructor with
        // IllegalArgumentException.
        Files.writeString(infdp.toPath(), "<dokument></dokument>");
        try {
            new SodXMLParser(infdp.getPath());
            org.junit.Assert.fail("a file without its declaration is kept");
        } catch (IllegalArgumentException e) {
            // rejected
        }

        File html = new File(dir, "infdp_12-2009_65063012345.html");
        // Each value sits on the line after its label row. &nbsp; is stripped from the PESEL, and
        // in the surname the entities are dropped rather than decoded, giving "NowakKowalwna".
        Files.writeString(html.toPath(), "<tr> 2.PESEL</tr>\n&nbsp;65063012345</td>\n<tr> 5.Nazwisko</tr>\nNowak&amp;Kowal&#243;wna</td>\n");
        SodHTMLParser parser = new SodHTMLParser(html.getPath());
        assertEquals("65063012345", parser.getPesel());
        assertEquals("NowakKowalwna", parser.getNazwisko());
    }
}
