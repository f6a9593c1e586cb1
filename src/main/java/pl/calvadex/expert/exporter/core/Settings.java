/*
 * Holds process-wide export state in one lazily created instance: company id, host, selected
 * document id, type, year and month, flags, window bounds and the progress bar that Deklaracje
 * installs. Deklaracje writes these values from its combo boxes and user info, and its send thread
 * reads the document type back. The first getInstance call also sets the file.encoding system
 * property. Most other methods are plain getters and setters or return fixed values.
 */
package pl.calvadex.expert.exporter.core;

import java.awt.Color;
import java.awt.Rectangle;
import java.nio.charset.Charset;

import javax.swing.JProgressBar;

public class Settings {

    private Integer id_firmy;
    private Integer doc_id;
    private Integer year;
    private Integer month;
    private Rectangle bounds;
    private String host;
    private String doc_type;
    private Boolean demo;
    private Boolean helpDesk;
    /**
     * Public and null until Deklaracje.init creates the bar and stores it here.
     */
    public JProgressBar progres;
    private static Settings settings;

    private Settings() {
    }

    public Color getBackgroundColor() {
        return Color.WHITE;
    }

    public static Settings getInstance() {
        if (settings == null) {
            settings = new Settings();

            // documents are written in the Windows code page
            System.setProperty("file.encoding", "Cp1250");
        }
        return settings;
    }

    public String getKodowanie() {
        return "ISO8859_2";
    }

    public void setHost(String s) {
        this.host = s;
    }

    public Integer getIdFirmy() {
        return id_firmy;
    }

    public void setIdFirmy(Integer i) {
        id_firmy = i;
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

    /**
     * Unboxes helpDesk, so it throws NullPointerException unless setHelpDesk was first called with
     * a non-null value.
     */
    public boolean getHelpDesk() {
        return helpDesk.booleanValue();
    }

    public String getHost() {
        return host;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * True only if this JVM provides the Cp1250 charset; send refuses to export otherwise.
     */
    public boolean isSupportedEncoding() {
        return Charset.isSupported("Cp1250");
    }

    public boolean getDebug() {
        return true;
    }

    /*CORE*/
    public void setDocId(Integer id) {
        doc_id = id;
    }

    public Integer getDocId() {
        return doc_id;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getYear() {
        return year;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getMonth() {
        return month;
    }

    public String getDocType() {
        return doc_type;
    }

    public void setDocType(String s) {
        doc_type = s;
    }

    public String getFS() {
        return System.getProperty("file.separator");
    }
}
