/*
 * Lazy singleton over a Properties object that is read from infobaza.properties in the user's home
 * directory on first use. Getters read the copy in memory. Each setter changes one key and writes
 * the whole set back, so after every store that succeeds the file matches memory. Numeric settings
 * fall back to fixed defaults when their key is absent, and getImportExportParams renders every
 * key except password keys.
 */
package pl.calvadex.expert.importer.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The importer's settings, kept in infobaza.properties in the home directory, the same file and
 * the same load/save pattern as exporter.core.Props.
 */
public class Props {

    private Properties properties = new Properties();
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static Props props;

    private Props() {
        try {
            InputStream plik = new FileInputStream(getFile());
            properties.load(plik);
            plik.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Props getInstance() {
        if (props == null) {
            props = new Props();
        }
        return props;
    }

    private File getFile() {
        // The separator comes from the importer's Settings singleton, which returns the system
        // file.separator property.
        return new File(System.getProperty("user.home") + Settings.getInstance().getFS() + "infobaza.properties");
    }

    /**
     * Every setter rewrites the whole file immediately.
     */
    private void set(String key, String value) {
        // A null value makes Properties.setProperty throw NullPointerException. The memory copy
        // changes even if the write below fails, so later getters see the new value while the
        // program runs.
        properties.setProperty(key, value);
        try {
            OutputStream plik = new FileOutputStream(getFile());
            // The text becomes the file's header comment line; store also writes a timestamp line
            // under it.
            properties.store(plik, "Ustawienia programu Utilis");
            plik.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int getInt(String key, int absent) {
        String value = properties.getProperty(key);
        // Only an absent key gives the default; a stored value that is not a whole number makes
        // parseInt throw NumberFormatException.
        return value != null ? Integer.parseInt(value) : absent;
    }

    /**
     * The stored import settings as one line of key=value pairs, passwords left out.
     */
    public String getImportExportParams() {
        StringBuilder sb = new StringBuilder();
        // The keys are copied into a TreeSet so that pairs come out in alphabetical order rather
        // than in hash order.
        for (String key : new TreeSet<String>(properties.stringPropertyNames())) {
            // The match ignores case, so both accessPassword and mssqlPassword are left out.
            if (!key.toLowerCase().contains("password")) {
                // The separator goes before every pair except the first, e.g. accessLogin=a;
                // rodzajZakladu=1.
                sb.append(sb.length() > 0 ? "; " : "").append(key).append("=").append(properties.getProperty(key));
            }
        }
        return sb.toString();
    }

    public String getSodPath() {
        return properties.getProperty("sodPath");
    }

    public void setSodPath(String sodPath) {
        set("sodPath", sodPath);
    }

    /**
     * Defaults when never saved: rodzajZakladu 1, zusProcent 100, skladkiUbezpieczonego 0.
     */
    public int getRodzajZakladu() {
        return getInt("rodzajZakladu", 1);
    }

    public void setRodzajZakladu(int i) {
        set("rodzajZakladu", String.valueOf(i));
    }

    public int getZusProcent() {
        return getInt("zusProcent", 100);
    }

    public void setZusProcent(int i) {
        set("zusProcent", String.valueOf(i));
    }

    public int getSkladkiUbezpieczonego() {
        return getInt("skladkiUbezpieczonego", 0);
    }

    public void setSkladkiUbezpieczonego(int i) {
        set("skladkiUbezpieczonego", String.valueOf(i));
    }

    public String getAccessLogin() {
        return properties.getProperty("accessLogin");
    }

    public void setAccessLogin(String accessLogin) {
        set("accessLogin", accessLogin);
    }

    public String getAccessPassword() {
        return properties.getProperty("accessPassword");
    }

    public void setAccessPassword(String accessPassword) {
        set("accessPassword", accessPassword);
    }

    public String getAccessPath() {
        return properties.getProperty("accessPath");
    }

    public void setAccessPath(String accessPath) {
        set("accessPath", accessPath);
    }

    public String getMSSQLLogin() {
        return properties.getProperty("mssqlLogin");
    }

    public void setMSSQLLogin(String mssqlLogin) {
        set("mssqlLogin", mssqlLogin);
    }

    public String getMSSQLPassword() {
        return properties.getProperty("mssqlPassword");
    }

    public void setMSSQLPassword(String mssqlPassword) {
        set("mssqlPassword", mssqlPassword);
    }

    public String getMSSQLHost() {
        return properties.getProperty("mssqlHost");
    }

    public void setMSSQLHost(String mssqlHost) {
        set("mssqlHost", mssqlHost);
    }

    public String getMSSQLInstance() {
        return properties.getProperty("mssqlInstance");
    }

    public void setMSSQLInstance(String mssqlInstance) {
        set("mssqlInstance", mssqlInstance);
    }

    public String getMSSQLPort() {
        return properties.getProperty("mssqlPort");
    }

    public void setMSSQLPort(String mssqlPort) {
        set("mssqlPort", mssqlPort);
    }

    public String getMSSQLDB() {
        return properties.getProperty("mssqlDB");
    }

    public void setMSSQLDB(String mssqlDB) {
        set("mssqlDB", mssqlDB);
    }
}
