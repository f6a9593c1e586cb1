/*
 * Carries company, host and period data plus the list of WndInfo documents that Deklaracje puts
 * into its combo boxes. sout prints six of the fields to standard output, leaving out wndInfos and
 * exporter_version.
 */
package pl.calvadex.expert.dto;

import java.util.List;

import pl.calvadex.expert.exporter.core.WndInfo;

public class ExpertInfo {

    public String id_firma;
    public String host;
    public String nrPfron;
    public String year_start;
    public String year_end;
    public String awaryjny;
    public List<WndInfo> wndInfos;
    public String exporter_version;

    public void sout() {
        System.out.println("id_firma = " + id_firma);
        System.out.println("host = " + host);
        System.out.println("nrPfron = " + nrPfron);
        System.out.println("year_start = " + year_start);
        System.out.println("year_end = " + year_end);
        System.out.println("awaryjny = " + awaryjny);
    }
}
