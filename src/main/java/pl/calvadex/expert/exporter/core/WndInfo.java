package pl.calvadex.expert.exporter.core;

/**
 * One WND document of the login reply, filled by Gson.
 */
public class WndInfo {

    private String doc_id;
    private String year;
    private Integer month;

    public String getDoc_id() {
        return doc_id;
    }

    public String getYear() {
        return year;
    }

    public Integer getMonth() {
        return month;
    }

    /**
     * The period shown in the combo boxes, e.g. "03-2015".
     */
    @Override
    public String toString() {
        return (month < 10 ? "0" : "") + month + "-" + year;
    }
}
