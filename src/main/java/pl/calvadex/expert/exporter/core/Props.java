/*
 * Loads key-value settings from infobaza.properties in the user's home directory once, on the
 * first getInstance call, and keeps them in one shared instance. Getters read from memory; each
 * setter updates one key and rewrites the whole file. A missing or unreadable file only prints a
 * stack trace and leaves the properties empty.
 */
package pl.calvadex.expert.exporter.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class Props {

    private Properties properties = new Properties();
    private static Props props;

    private Props() {
        try {
            // Building the path calls Settings.getInstance, which on its first call also sets
            // file.encoding.
            InputStream plik = new FileInputStream(new File(System.getProperty("user.home") + Settings.getInstance().getFS() + "infobaza.properties"));
            properties.load(plik);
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

    private void save() {
        try {
            OutputStream plik = new FileOutputStream(new File(System.getProperty("user.home") + Settings.getInstance().getFS() + "infobaza.properties"));
            properties.store(plik, "Ustawienia programu Utilis");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getSodPath() {
        return properties.getProperty("sodPath");
    }

    public void setSodPath(String sodPath) {
        properties.setProperty("sodPath", sodPath);
        save();
    }

    public int getRodzajZakladu() {

        if (properties.getProperty("rodzajZakladu") != null) {
            // Parsed with Integer, so a non-numeric stored value throws NumberFormatException; an
            // absent key gives 1.
            return new Integer(properties.getProperty("rodzajZakladu"));
        } else {
            return 1;
        }
    }

    public void setRodzajZakladu(int i) {
        properties.setProperty("rodzajZakladu", String.valueOf(i));
        save();
    }
}
