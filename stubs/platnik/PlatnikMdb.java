/*
 * STAND-IN tool for the Płatnik program's MS Access base: writes a platnik.mdb from platnik.sql
 * through UCanAccess (an Access 2003 file). Run with the project's class path:
 *     java -cp "$(cat target/classpath.txt)" stubs/platnik/PlatnikMdb.java stubs/platnik/platnik.sql platnik.mdb
 */
package platnik;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class PlatnikMdb {

    public static void main(String[] args) throws Exception {
        create(Paths.get(args[0]), Paths.get(args[1]));
        System.out.println("written " + args[1]);
    }

    public static void create(Path sql, Path mdb) throws Exception {
        Files.deleteIfExists(mdb);
        try (Connection c = DriverManager.getConnection("jdbc:ucanaccess://" + mdb.toAbsolutePath() + ";newDatabaseVersion=V2003;immediatelyReleaseResources=true");
             Statement st = c.createStatement()) {
            for (String line : Files.readAllLines(sql, StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("--")) {
                    st.execute(line.substring(0, line.lastIndexOf(';')));
                }
            }
        }
    }
}
