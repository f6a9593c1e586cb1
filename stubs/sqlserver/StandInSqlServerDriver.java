/*
 * STAND-IN for MS SQL Server, which cannot run here: a JDBC driver for the "jdbc:sqlserver:" URLs
 * the program builds. It opens PostgreSQL at the same host, port and base, with the same login and
 * password, where stubs/platnik/platnik.sql was loaded (see start-postgres.sh). The named instance
 * is ignored. It is on the test class path only, listed in META-INF/services before the real driver.
 */
package sqlserver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInSqlServerDriver implements Driver {

    private static final Pattern URL = Pattern.compile("jdbc:sqlserver://([^\\\\:;]*)(?:\\\\[^:;]*)?(?::(\\d+))?(;.*)?");

    static {
        try {
            DriverManager.registerDriver(new StandInSqlServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Matcher m = URL.matcher(url);
        if (!m.matches()) {
            return null;
        }
        String base = "";
        for (String option : (m.group(3) == null ? "" : m.group(3)).split(";")) {
            if (option.toLowerCase().startsWith("databasename=")) {
                base = option.substring("databasename=".length());
            }
        }
        String port = m.group(2) == null ? "1433" : m.group(2);
        return DriverManager.getConnection("jdbc:postgresql://" + m.group(1) + ":" + port + "/" + base, info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url.startsWith("jdbc:sqlserver:");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
