/*
 * Lazy process-wide singleton that holds the state of one import session through plain accessors:
 * company, nrPfron, session cookie, chosen period and document, import type and flags. Several
 * methods reach through mainPanel, so setMainPanel has to run before the panel getters or
 * appendLog are used. getConnection builds a JDBC URL from the Props values for the current
 * importType and caches the open connection together with the key it was opened with. Some getters
 * return constants rather than stored state.
 */
package pl.calvadex.expert.importer.core;

import java.awt.Color;
import java.awt.Rectangle;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import pl.calvadex.expert.importer.logging.MailError;
import pl.calvadex.expert.importer.panele.importer.PanelImportuXML;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiXML;

/**
 * Process-wide holder of import parameters, written after exporter.core.Settings where the two
 * share a member.
 */
public class Settings {

    /**
     * Read through the static getAppletVersion, which MainAppForm puts in its window title.
     */
    private static final String APPLET_VERSION = "2.0";

    private Integer id_firmy;
    private Rectangle bou;
    private String host;
    private String nrPfron;
    private String sessionCookie;
    private String month;
    private String year;
    private String type;
    private String docId;
    private String workingDir;
    private int importType;
    private int platnikVersion;
    private boolean help;
    private boolean admin;
    /**
     * Both are boxed and start as null; getHelpDesk unboxes helpDesk, so setHelpDesk must have
     * been called first or it throws NullPointerException.
     */
    private Boolean demo;
    private Boolean helpDesk;
    private MainPanel mainPanel;
    /**
     * The cached connection and the url|login|password string it was opened with; getConnection
     * compares a freshly built key with this one to see whether the saved credentials have
     * changed.
     */
    private Connection connection;
    private String connectionKey;
    private static Settings settings;

    private Settings() {
    }

    public static Settings getInstance() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    public static String getAppletVersion() {
        return APPLET_VERSION;
    }

    public Color getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * ISO8859_2 is Java's name for the Latin-2 charset; Converter.urlencode encodes with it.
     */
    public String getKodowanie() {
        return "ISO8859_2";
    }

    public String getFS() {
        return System.getProperty("file.separator");
    }

    /**
     * Only reports whether this JVM supports Cp1250; it changes no setting.
     */
    public boolean isSupportedEncoding() {
        return Charset.isSupported("Cp1250");
    }

    /**
     * Constant true; no member of this class changes it.
     */
    public boolean getDebug() {
        return true;
    }

    public void setDemo(Boolean b) {
        demo = b;
    }

    public Boolean getDemo() {
        return demo;
    }

    public void setHelpDesk(Boolean b) {
        helpDesk = b;
    }

    public boolean getHelpDesk() {
        return helpDesk.booleanValue();
    }

    public void setBounds(Rectangle b) {
        bou = b;
    }

    public Rectangle getBounds() {
        return bou;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String s) {
        host = s;
    }

    public Integer getIdFirmy() {
        return id_firmy;
    }

    public void setIdFirmy(Integer i) {
        id_firmy = i;
    }

    public String getNrPfron() {
        return nrPfron;
    }

    public void setNrPfron(String s) {
        nrPfron = s;
    }

    public String getSessionCookie() {
        return sessionCookie;
    }

    public void setSessionCookie(String s) {
        sessionCookie = s;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String s) {
        month = s;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String s) {
        year = s;
    }

    public String getType() {
        return type;
    }

    public void setType(String s) {
        type = s;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String s) {
        docId = s;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public void setWorkingDir(String s) {
        workingDir = s;
    }

    public int getImportType() {
        return importType;
    }

    public void setImportType(int i) {
        importType = i;
    }

    public int getPlatnikVersion() {
        return platnikVersion;
    }

    public void setPlatnikVersion(int i) {
        platnikVersion = i;
    }

    public boolean getHelp() {
        return help;
    }

    public void setHelp(boolean b) {
        help = b;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean b) {
        admin = b;
    }

    public MainPanel getMainPanel() {
        return mainPanel;
    }

    public void setMainPanel(MainPanel panel) {
        mainPanel = panel;
    }

    /**
     * Both delegate to mainPanel and throw NullPointerException while setMainPanel has not been
     * called.
     */
    public PanelImportuXML getPanelImportuXML() {
        return mainPanel.getPanelImportuXML();
    }

    public PanelKonfiguracjiXML getPanelKonfiguracjiXML() {
        return mainPanel.getPanelKonfiguracjiXML();
    }

    public void appendLog(String level, String msg) {
        mainPanel.getLogPane().appendLog(level, msg);
    }

    public void appendLog(String level, String msg, Color color) {
        mainPanel.getLogPane().appendLog(level, msg, color);
    }

    /**
     * Connection to Płatnik's base: MS Access for import type 1, MS SQL Server for type 3, with the
     * credentials saved in Props. The open connection is reused until other credentials are saved.
     * A failure is reported as error 1010 and gives null.
     */
    public Connection getConnection() {
        Props p = Props.getInstance();
        String url, login, password;
        // Any importType other than 3 takes the Access branch, including 0 before setImportType is
        // called.
        if (importType == 3) {
            url = "jdbc:sqlserver://" + p.getMSSQLHost()
                    + (isEmpty(p.getMSSQLInstance()) ? "" : "\\" + p.getMSSQLInstance())
                    + (isEmpty(p.getMSSQLPort()) ? "" : ":" + p.getMSSQLPort())
                    + ";databaseName=" + p.getMSSQLDB() + ";encrypt=false";
            login = p.getMSSQLLogin();
            password = p.getMSSQLPassword();
        } else {
            url = "jdbc:ucanaccess://" + p.getAccessPath();
            login = p.getAccessLogin();
            password = p.getAccessPassword();
        }
        // Because the key includes the password, a changed password alone is enough to force a
        // reconnect.
        String key = url + "|" + login + "|" + password;
        try {
            // Reconnects in three cases: nothing has been opened yet, the old connection is
            // closed, or the credentials in Props differ from those it was opened with.
            if (connection == null || connection.isClosed() || !key.equals(connectionKey)) {
                if (connection != null) {
                    connection.close();
                }
                // Cleared before connecting, so if getConnection throws, the method returns null
                // rather than the connection that was just closed.
                connection = null;
                connection = DriverManager.getConnection(url, login, password);
                connectionKey = key;
            }
        } catch (SQLException e) {
            // The exception goes to MailError with code 1010 and is not rethrown, so callers have
            // to handle a null result.
            MailError.getInstance().addError(e, 1010);
        }
        return connection;
    }

    /**
     * A value of only whitespace counts as empty, so a port of two spaces is left out of the URL.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.trim().equals("");
    }
}
