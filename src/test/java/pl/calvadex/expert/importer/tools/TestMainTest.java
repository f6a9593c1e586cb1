/*
 * Writes test.xls into the working folder and runs the tools Test class with standard error
 * redirected into a UTF-8 buffer. It restores the stream and deletes the sheet in finally, then
 * compares the printed lines.
 */
package pl.calvadex.expert.importer.tools;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import excel.PracownicyXls;

public class TestMainTest {

    @Test
    public void printsTheFactsOfTestXlsInTheWorkingFolder() throws Exception {
        File sheet = new File("test.xls");
        PracownicyXls.write(sheet.getPath(), false);
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setErr(new PrintStream(printed, true, "UTF-8"));
            pl.calvadex.expert.importer.tools.Test.main(new String[0]);
        } finally {
            System.setErr(err);
            sheet.delete();
        }
        // sheet name, column of NAZWISKO, bold weight of D2, A1, B2, D2
        assertEquals("Pracownicy\n3\n400\nPESEL\nAnna\nNowak\n", printed.toString("UTF-8"));
    }
}
