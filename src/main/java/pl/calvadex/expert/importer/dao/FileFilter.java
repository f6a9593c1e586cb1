/*
 * Lists the XML declaration files saved for a month-year period and picks those to import. A
 * lazily created singleton runs initialize, which builds the type-to-prefix map, sets workingDir
 * to the "wyslane" folder under the SOD path, and caches the file names for the period currently
 * in Settings. getIncludedFiles reads that cache, so initialize must run again after the period
 * changes. It also skips names stored for the period through setExcludedFilesMap or
 * appendExcludedFilesMap. Periods are subfolders named "mm-yyyy", and every map here is keyed by
 * that same string.
 */
package pl.calvadex.expert.importer.dao;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.MonthsComparator;

public class FileFilter {

    private static FileFilter fileFilter ; // singleton
    /**
     * Maps a declaration type such as "wnd" to the file name prefixes accepted for it.
     */
    private HashMap declMap; // nazwy deklaracji dla poszczególnych rodzajów plików (np. wnd infdp_)
    /**
     * Maps a period string to the XML file names found in its folder. It is filled only by
     * setAllFilesMap.
     */
    private HashMap allFilesMap; // lista wszystkich plików
    /**
     * Adds up across every getIncludedFiles call and is never reset here.
     */
    private int includedFilesCount = 0; // ile plików zostało dodanych w metodzie getIncludedFiles
    /**
     * Maps a period string to a Vector of file names that getIncludedFiles must skip.
     */
    private HashMap excludedFilesMap = new HashMap();
    /**
     * Ends with the file separator, so period folder names are appended to it directly.
     */
    private String workingDir;

    private FileFilter(){
        allFilesMap = new HashMap();
        declMap = new HashMap();

        initialize();
    }

    /** metoda initialize()
     * inicjalizuje pola, z respektowaniem ustawień (miesiac/rok)
     */
    public void initialize() {
        // prepareDeclMap and setWorkingDir run first because setAllFilesMap builds the period path
        // from workingDir.
        prepareDeclMap();
        setWorkingDir();

        setAllFilesMap(Settings.getInstance().getMonth(), Settings.getInstance().getYear() ); 

    }

    /** metoda isMonthYearValid()
     * sprawdza poprawność okresu (miesiąca/roku), czyli istnienie podkatalogu
     */
    private boolean isMonthYearValid(String month, String year){

        File monthDir = new File(workingDir + month + "-" + year + Settings.getInstance().getFS());

        // A missing path and a plain file with that name both count as an invalid period.
        if (monthDir.isDirectory()){
            return true;
        }
        else{
            return false;
        }
    }



    private void showErrorMsg(String msg){
        JOptionPane.showMessageDialog(Settings.getInstance().getMainPanel(), msg);
    }


    /** metoda setWorkingDir()
     * ustawia ścieżkę do katalogu z wysłanymi deklaracjami
     */
    public void setWorkingDir(){

        workingDir = Props.getInstance().getSodPath() + "wyslane" + Settings.getInstance().getFS();
    }

    /** metoda getCurrentMonthDir()
     * zwraca katalog bieżącego okresu (miesiąca/roku)
     */
    public String getCurrentMonthDir(){
        return workingDir + Settings.getInstance().getMonth() + "-" + Settings.getInstance().getYear() + Settings.getInstance().getFS();
    }

    /** metoda getMonthsList()
     * zwraca listę miesiecy typu [mm-yyyy]
     */
    public List getMonthsList(){

        File dir = new File(workingDir);

        String[] all = dir.list();
        // a folder that is missing or cannot be read lists no months
        if (all == null) {
            all = new String[0];
        }
        Vector v = new Vector();

        // find() matches anywhere in the name, so for example "03-2008" and "xx03-2010" both pass.
        Pattern p = Pattern.compile("[0-9]{2}-[0-9]{4}");
        for (int i=0; i<all.length; i++){

            Matcher m = p.matcher(all[i]);

            if (m.find()) {
                v.add(all[i]);
            }
        }

        String[] valid = new  String[v.size()];
        v.copyInto(valid);

        // Arrays.asList gives a fixed-size list backed by valid, which Collections.sort reorders
        // in place using MonthsComparator.
        List lista = Arrays.asList(valid);
        Collections.sort(lista, new MonthsComparator());

        return lista;
    }

    private String getMonthYearPath(String month, String year){

        System.out.println(workingDir + month + "-" + year + Settings.getInstance().getFS());
        return workingDir + month + "-" + year + Settings.getInstance().getFS();
    }

    /** metoda getMonthYearFiles()
     * zwraca nazwy plików XML z katalogu wybranego okresu (miesiąca/roku)
     */
    private String[] getMonthYearFiles(String month, String year){
        String dir = getMonthYearPath(month, year);

        File dirFile = new File(dir);

        // The filter matches ".xml" anywhere in the name and is case-sensitive, so "a.xml.bak" is
        // listed and "A.XML" is not. list() returns null when the folder cannot be read.
        return dirFile.list(new XMLnameFilter());
    }

    /**
     * metoda setAllFilesMap()
     * sprawdza dostępność i ustawia listę plików dla wybranego okresu
     * (miesiąca/roku)
     */
    private int setAllFilesMap(String month, String year)
    {   String period = month + "-" + year;

        // The map is updated and the count returned only when the period folder exists. Otherwise
        // the result is 0 and the cache keeps any earlier list for that period.
        if (isMonthYearValid(month, year))
        {   String[] monthYearFiles = getMonthYearFiles(month,year);
            for (int i=0; i<monthYearFiles.length;i++) System.out.println(monthYearFiles[i]);
            if (monthYearFiles != null)
            {   allFilesMap.put(period, monthYearFiles);
                return monthYearFiles.length;
            }
        }
        return 0;
    }

    /**
     * metoda prepareDeclMap()
     * przygotowuje mapę typów plików (XML)
     */
    private void prepareDeclMap(){   // rejestr przedrostków nazw plików deklaracji dla każdego typu
        // Names are matched with indexOf, so a prefix may appear anywhere in a file name. "infdp_"
        // does not match "infdp5_" names, which only the "all" type lists.
        String s = null;

        s = "infdp_";
        declMap.put("infdp", s.split(";"));

        s = "infup_";
        declMap.put("infup", s.split(";"));

        s = "wnd3_;wnd2_;infdp_";
        declMap.put("wnd", s.split(";"));

        s = "wnd2_;infdp_";
        declMap.put("wnd infdp", s.split(";"));

        s = "wnu_;infup_";
        declMap.put("wnu", s.split(";"));

        s = "wnu_;infup_";
        declMap.put("wnu infup", s.split(";"));


        s = "wnu_;infup_;wnd2_;wnd3_;infdp_;infdp5_";
        declMap.put("all", s.split(";"));
    }

    /**
     * metoda getInstance()
     * zwraca obiekt klasy FileFilter
     */
    public static FileFilter getInstance(){
        // Created on the first call. Later calls return the same object, so its caches and
        // exclusions are shared by every caller.
        if (fileFilter == null) {
            fileFilter = new FileFilter();
        }

        return fileFilter;
    }

    /**
     * metoda getIncludedFiles()
     * zwraca wektor z nazwami plików do zaimportowania
     */
    public Vector getIncludedFiles(String month, String year, String type)
    { String period = month + "-" + year;
        // An invalid period returns null rather than an empty Vector, so callers must tell the two
        // apart.
        if(isMonthYearValid( month,  year))
        {    Vector v = new Vector();
            
            Vector exclFiles = (Vector)excludedFilesMap.get(period) == null ?
                    new Vector() : (Vector)excludedFilesMap.get(period) ;

            // The cached list is read rather than the folder, so files added after initialize are
            // not seen.
            String[] allFiles = (String[])allFilesMap.get(period);
            String[] mask = (String[])declMap.get(type);

            for(int i=0; i < allFiles.length; i++)
            { if (exclFiles != null) {
                    // A file is taken when its name contains any prefix of the type and is not in
                    // the period's excluded list. Every other file is only logged as a warning.
                    if(fileNameContainsArrElement(mask,allFiles[i])    && !exclFiles.contains(allFiles[i]))
                    {
                        System.out.println("Plik "  + allFiles[i] + " nie zostal wykluczony");
                        v.add(allFiles[i]);
                        includedFilesCount++;
                    }
                    else
                    {
                        Settings.getInstance().appendLog("warning", "Plik " +  allFiles[i] + " nie zostanie zaimportowany, nie jest to b\ufffd\ufffdd. (plik zosta\ufffd wcze\ufffdniej zaimportowany lub nie jest to plik deklaracji.)");
                    }
                }
            } // for
            return v;
        } // IF sprawdzenie okresu
        else
            return null;
    }


    public int getIncludedFilesCount()
    {  return includedFilesCount;
    }


    private boolean fileNameContainsArrElement(String[] searchArr, String filename)
    {
        // Returns on the first prefix found. An empty array gives false.
        for(int i=0; i < searchArr.length; i++){
            if (filename.indexOf(searchArr[i]) > -1){
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the whole list for the period without checking that its folder exists.
     */
    public void setExcludedFilesMap(String month, String year,  String[]   fileList)
    {String period =  month + "-" + year;

        Vector v = new Vector();
        for(int i=0; i < fileList.length; i++)
        {
            v.add(fileList[i]);
        }
        excludedFilesMap.put(period, v);

    }

    /**
     * Adds to the period's list only when its folder exists. Names already present are added
     * again.
     */
    public void appendExcludedFilesMap(String month, String year,  String[]   fileList)
    {   String period =  month + "-" + year;

        if (isMonthYearValid( month,  year))
        {   Vector v = (Vector)excludedFilesMap.get(period)!= null ?
                    (Vector)excludedFilesMap.get(period): new Vector();

            for(int i=0; i < fileList.length; i++)
            {
                v.add(fileList[i]);
            }
            excludedFilesMap.put(period, v);
        }

    }

    public boolean isFileExcluded(String month, String year,  String fname)
    {String period = month + "-" + year;

        if(excludedFilesMap.containsKey(period))
        { Vector v = (Vector)excludedFilesMap.get(period);
            // Vector.contains uses equals, so the name must match exactly, including case.
            if (v.contains(fname)){
                return true;
            }
        }
        return false;
    }


    public String[] getExcludedFilesMap(String month, String year)
    {String period =  month + "-" + year;

        if (excludedFilesMap.get(period) != null)
        {
            // mapa przechowuje wektory nazw plików
            Vector v = (Vector)excludedFilesMap.get(period);
            // A new array is returned, so changing it leaves the stored list as it was.
            String[] files = new String[v.size()];
            v.copyInto(files);
            return files;
        }
        else
            return null;
    }


    private class XMLnameFilter implements FilenameFilter{
        String xmlpart = ".xml";

        XMLnameFilter(){}

        public boolean accept(File dir, String name){
            // getName drops any path part of name before the check.
            String f = new File(name).getName();
            return f.indexOf(xmlpart) != -1;
        }
    }

}
