/*
 * Reads Płatnik data from its SQL Server base through PlatnikTableModel and the connection kept in
 * Settings. The class setup stores host, instance, port, database and credentials in Props and
 * sets import type 3. rows() then switches the Płatnik version on the shared Settings before each
 * read, so every call changes what later reads use.
 */
package pl.calvadex.expert.importer.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Container;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tableModel.PlatnikTableModel;

/**
 * Płatnik's SQL Server base, here PostgreSQL behind the stand-in driver (stubs/sqlserver, started by
 * stubs/sqlserver/start-postgres.sh).
 */
public class PlatnikSqlServerImportTest {

    @BeforeClass
    public static void sqlServerBase() throws Exception {
        // Logged in against port 1 of the loopback host; these tests only read the database.
        TestSetup.loggedInMainPanel("http://127.0.0.1:1", "12345678");
        Props.getInstance().setMSSQLHost("localhost");
        Props.getInstance().setMSSQLInstance("PLATNIK");
        Props.getInstance().setMSSQLPort("5432");
        Props.getInstance().setMSSQLDB("platnik");
        Props.getInstance().setMSSQLLogin("platnik");
        Props.getInstance().setMSSQLPassword("platnik");
        Settings.getInstance().setImportType(3);
    }

    private static List<Object> rows(int platnikVersion, boolean niepelnosprawni) {
        Settings.getInstance().setPlatnikVersion(platnikVersion);
        // Copied into a new list whose rows the tests index as Object arrays: column 0 is the
        // PESEL, 1 the surname and 11 the 3000.00 amount.
        return new ArrayList<Object>(new PlatnikTableModel("032009", niepelnosprawni, "012345678", 1).getData());
    }

    @Test
    public void bothPlatnikVersionsReadTheFirmsPersonsOfTheMonth() {
        for (int version = 0; version < 2; version++) {
            List<Object> rows = rows(version, true);
            assertEquals(3, rows.size());
            assertEquals("Nowak", ((Object[]) rows.get(0))[1]);
            assertEquals("65063012345", ((Object[]) rows.get(0))[0]);
            assertEquals("3000.00", ((Object[]) rows.get(0))[11]);
        }
        // With the flag false, the first row is Kowalski's instead of Nowak's.
        assertEquals("Kowalski", ((Object[]) rows(1, false).get(0))[1]);
    }

    @Test
    public void onlyVersion0ReadsTheInsuredPersonsAmounts() {
        assertEquals("146.40", ((Object[]) rows(0, true).get(0))[18]);
        assertEquals("45.00", ((Object[]) rows(0, true).get(0))[19]);
        // Version 1 leaves column 18 null where version 0 gives 146.40.
        assertNull(((Object[]) rows(1, true).get(0))[18]);
    }

    @Test
    public void theConnectionIsKeptUntilOtherCredentialsAreSaved() {
        Connection first = Settings.getInstance().getConnection();
        // The second call returns the same Connection object, not a new one.
        assertSame(first, Settings.getInstance().getConnection());

        TestSetup.messages.clear();
        Props.getInstance().setMSSQLPassword("wrong");
        // Saving another password drops the kept connection; the failed attempt posts a message
        // whose container holds a label with 1010.
        assertNull(Settings.getInstance().getConnection());
        assertNotNull(TestSetup.find((Container) TestSetup.messages.get(0), JLabel.class, "1010"));

        // Restored so the class's other tests can connect again.
        Props.getInstance().setMSSQLPassword("platnik");
        assertNotNull(Settings.getInstance().getConnection());
    }
}
