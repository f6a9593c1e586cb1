/*
 * Reads one sheet of an Excel workbook into 70-slot Object arrays, one per data row, and collects
 * mask-validation messages. One constructor reads a chosen sheet with JXL, the other reads the
 * first sheet of an .xls file with POI HSSF. Both start at row 0 when A1 holds eleven digits, and
 * at row 1 otherwise. Every non-empty cell passes through appendError, which needs the regMap that
 * prepareRegMap builds first. Both paths move column 43 to slot 45 and shift later columns two
 * slots right. They fill slot 43 with Boolean true and slot 44 with a flag taken from the font of
 * column A.
 */
package pl.calvadex.expert.importer.dao;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.DateCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.logging.MailError;

public class ExcelParser

{   
    /**
     * Keys are sheet column indexes as strings and values are "regex;message". appendError splits
     * each value on the semicolon, so a message must not contain one.
     */
    private HashMap regMap; // mapa mask i etykiet kolumn (w których następuje sprawdzanie wzorcami)
    /**
     * Each entry is a 70-slot array for one kept row, filled in the slot layout that both parsers
     * share.
     */
    private Vector<Object[]> dane = new Vector<Object[]>(); // parsowane dane z arkusza
    /**
     * Holds one message String for each cell whose text fails its column mask.
     */
    private Vector error = new Vector(); // błędy walidacji


    /**
     * Sheet names come from a JXL read of the file. Read errors are passed to MailError with their
     * codes and then thrown as IllegalArgumentException.
     */
    public static String[] getSheetNames(String path)
    {
        Workbook workbook = null;

        try {
            workbook = Workbook.getWorkbook(new File(path));
        } catch (BiffException ex) {
            MailError.getInstance().addError(ex, 1006);
            throw new IllegalArgumentException(ex.getMessage());
        } catch (IOException ex) {
            MailError.getInstance().addError(ex, 1007);
            throw new IllegalArgumentException(ex.getMessage());
        }

        return workbook.getSheetNames();
	 
    }

    /**
     * Reads sheet sheetNo through JXL. Any failure, including the IllegalArgumentException the
     * reader throws itself, reaches the caller as an IllegalArgumentException carrying the cause's
     * message.
     */
    public ExcelParser(String path, int sheetNo)
    {   try {
            oldExcelParser(path, sheetNo);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * Reads the first sheet through POI HSSF, so only the binary .xls format is accepted. Failures
     * are rethrown as IllegalArgumentException.
     */
    public ExcelParser(String path)
    {   try {
            newExcelParser(path);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    private void oldExcelParser(String path, int sheetNo){   	
        Workbook workbook = null;

        try {
            workbook = Workbook.getWorkbook(new File(path));

            WorkbookSettings settings = new WorkbookSettings();
            settings.setCellValidationDisabled(true);

        } catch (BiffException ex) {
            MailError.getInstance().addError(ex, 1008);
            throw new IllegalArgumentException(ex.getMessage());
        } catch (IOException ex) {
            MailError.getInstance().addError(ex, 1009);
            throw new IllegalArgumentException(ex.getMessage());
        }


        Sheet sheet = workbook.getSheet(sheetNo);

        // Built before the row loop because appendError reads regMap for every non-empty cell.
        prepareRegMap(); // przygotowanie mapy do zatwierdzania zawartości komórek


        if (Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk())
        {
            System.out.println("Ilo\ufffd\ufffd kolumn   " +  sheet.getColumns());
            System.out.println("Ilo\ufffd\ufffd wierszy  " + sheet.getRows());

        }

        // określenie ile będzie przebiegów na podstawie analizy komórki 0,0 -
        // czy to pesel
        int start  = 1; // pierwszy wiersz z danymi
        int trueRows = 0; // rzeczywista ilosc wierszy z danymi
        // określenie typu pliku. czy kolumna A zawiera Pesel?
        Pattern p = Pattern.compile("[0-9]{11}");
        // find() looks for eleven digits anywhere in A1. A header text without such digits makes
        // row 0 count as a header and be skipped, while a data row in row 0 is read.
        String pesel = sheet.getCell(0,0).getContents();

        Matcher m = p.matcher(pesel);

        if (m.find()) {
            start  = 0; // ilość ignorowanych wierszy
            trueRows = 0;
        }
        else {
            start  = 1;
            // With a header, the header row alone gives the bound 1, so no row is read.
            trueRows = 1;
        } // koniec okreslenia ilosci przebiegów

        // Example: with six rows and A filled in rows 1, 2 and 4, trueRows becomes 5. Rows 1 to 4
        // are then read, and row 3 is dropped later because its A is empty.
        for (int i=start; i<sheet.getRows(); i++) {
            if (sheet.getCell(0,i) != null)
                if (sheet.getCell(0, i).getContents() != null)
                    if (sheet.getCell(0, i).getContents().length() > 0){
                        // trueRows is one past the last row with column A filled, so blank rows
                        // between data rows lose none after them
                        trueRows = i + 1;
                    }
        }



        // Only the first 58 columns are read cell by cell. Columns 58 to 63 reach the array only
        // through the 64-column block below.
        int trueCols =  (sheet.getColumns() > 58) ? 58 : sheet.getColumns();

        // Rows with an empty column A inside that bound are dropped below.
        for (int i=start; i<trueRows; i++)
        {   Object[] pracownik = new Object[70];


            for(int j=0; j < trueCols; j++)
	 {
                if (sheet.getCell(j,i).getContents() != null) 
                {
                    if (sheet.getCell(j,i).getContents().length() > 0)
                    {
                        // The raw text is validated before trimming and before any slot shift, so
                        // messages report the 0-based sheet row i and sheet column j.
                        appendError(i,j,sheet.getCell(j,i).getContents());
                    }

                    // A real date cell becomes the first ten characters of its default-locale
                    // text. Any other cell type throws ClassCastException on the cast, and its
                    // displayed text is kept instead.
                    if (j == 25) // kolumna Z czyli 25, daty
                    {
                        try
                        {
                            pracownik[j] = ((DateCell)sheet.getCell(j,i)).getDate().toLocaleString().substring(0,10).trim();
                        }
                        catch( ClassCastException e){
                            pracownik[j] = (sheet.getCell(j,i).getContents()).trim(); //zapisz jako String

                        } //catch
                    }
                    else if (j == 43)  // kolumna AR czyli 43
                    {
                        // Slot 45 is used because slots 43 and 44 are overwritten after the column
                        // loop.
                        pracownik[45] = (sheet.getCell(j,i).getContents()).trim();
                    }
                    else if (j > 43){
                        // Column 44 goes to slot 46, and so on. With at most 58 columns read here,
                        // the highest slot reached is 59.
                        pracownik[j + 2] = sheet.getCell(j,i).getContents() != null ?
                                sheet.getCell(j,i).getContents().trim()
                                        : ""; // dodaje 2 col, same Excel a inne miejsce w pliku XML
                    }
                    else 
                    {
                        pracownik[j] = sheet.getCell(j,i).getContents() != null ?
                                sheet.getCell(j,i).getContents().trim()
                                        : "";
                    }
                } // if

                else 
                {
                    pracownik[j] = "";
                }

	 } // for j

            // Every row gets the same Boolean in slot 43, which is why the value of column 43 was
            // moved to slot 45.
            pracownik[43] = new java.lang.Boolean(true);
            pracownik[44]  = "";


            // Slot 44 is set from the font of column A: italic and bold give "AE", italic only
            // gives "E", bold only gives "A", and neither leaves "". Bold means a weight above
            // 500, for example 700 for bold against 400 for normal.
            if (sheet.getCell(0,i).getCellFormat() != null)
            {

                if (sheet.getCell(0,i).getCellFormat().getFont().isItalic() )
                {

                    if (sheet.getCell(0,i).getCellFormat().getFont().getBoldWeight() > 500)
                    {
                        pracownik[44] = "AE";
                    }
                    else
                    {
                        pracownik[44] = "E";
                    }
                }// if kursywa
                else // nie kursywa
                {
                    if (sheet.getCell(0,i).getCellFormat().getFont().getBoldWeight() > 500)
                    {
                        pracownik[44] = "A";
                    }
                }
            } // if format komórki NIE jest nullem

            if (!(pracownik[0] == null || pracownik[0].toString().trim().equals(new String(""))))
            {



                // Only a sheet of exactly 64 columns copies columns 61 to 63 into slots 61 to 63
                // and columns 55 to 60 into slots 64 to 69. With any other width these slots stay
                // null.
                if (sheet.getColumns() == 64)
                {
                    String su1 = sheet.getCell(61,i).getContents() != null ?
                            sheet.getCell(61,i).getContents().trim() : ""; // su1
                    String su2 = sheet.getCell(62,i).getContents() != null ?
                            sheet.getCell(62,i).getContents().trim() : ""; // su2
                    String su3 = sheet.getCell(63,i).getContents() != null  ?
                            sheet.getCell(63,i).getContents().trim() : ""; // su3
                    sheet.getCell(61,i);

                    pracownik[61] = su1;
                    pracownik[62] = su2;
                    pracownik[63] = su3;

                    String bd = sheet.getCell(55,i).getContents() != null ?
                            sheet.getCell(55,i).getContents().trim() : "";
                    String be = sheet.getCell(56,i).getContents() != null ?
                            sheet.getCell(56,i).getContents().trim() : "";
                    String bf = sheet.getCell(57,i).getContents() != null ?
                            sheet.getCell(57,i).getContents().trim() : "";
                    String bg = sheet.getCell(58,i).getContents() != null ?
                            sheet.getCell(58,i).getContents().trim() : "";
                    String bh = sheet.getCell(59,i).getContents() != null ?
                            sheet.getCell(59,i).getContents().trim() : "";
                    String bi = sheet.getCell(60,i).getContents() != null ?
                            sheet.getCell(60,i).getContents().trim() : "";


                    pracownik[64] = bd;
                    pracownik[65] = be;
                    pracownik[66] = bf;
                    pracownik[67] = bg;
                    pracownik[68] = bh;
                    pracownik[69] = bi;

                }

                dane.add(pracownik);
            } // if wiersz nie ma w polu peselu tytułu, nagłówka, czy formuły
        } // for wiersze "i"

        System.out.println("dane.size = " + dane.size());

        sheet.getRow(0);


        // The workbook is closed only after every kept row has been copied into plain Strings and
        // Booleans.
        workbook.close();

    } // oldExcelParser

    /**
     * Unlike the JXL path there is no scan for a row bound. The row iterator yields only rows that
     * exist in the file and the cell iterator only cells that exist, so absent cells leave their
     * slots null.
     */
    private void newExcelParser(String path) throws Exception{

        prepareRegMap();


        FileInputStream fis = new FileInputStream(path);

        // Finds the workbook instance for XLS file
        HSSFWorkbook workbook = new HSSFWorkbook(fis);

        // Return first sheet from the XLS workbook
        HSSFSheet sheet = workbook.getSheetAt(0);

        int startRow = 1;
        // A1 is read as the sheet shows it, so a PESEL stored as a number is found too.
        HSSFCell peselCell = sheet.getRow(0).getCell(0);

        Pattern peselPattern = Pattern.compile("[0-9]{11}");
        String pesel = new DataFormatter().formatCellValue(peselCell);
        Matcher peselMatcher = peselPattern.matcher(pesel);

        if (peselMatcher.find()) {
            startRow  = 0; // ilość ignorowanych wierszy
        }

        // peselCell is set again for each row below, so every row gets its 44 flag from the font of
        // its own A cell.
        peselCell = sheet.getRow(startRow).getCell(0);

        // Shared with getCellValue so that formula cells give their evaluated result rather than
        // the formula text.
        FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();

        DataFormatter dataFormatter = new DataFormatter();
        // Used by getCellValue for numeric cells with a date format, giving year-month-day text
        // joined by dashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Traversing over each row of XLS file
        for (Iterator<Row> rowIterator = sheet.rowIterator(); rowIterator.hasNext();) {
            HSSFRow row = (HSSFRow) rowIterator.next();

            // Rows before startRow are skipped, which means the header row whenever A1 held no
            // PESEL.
            if (row.getRowNum() < startRow){
                continue;
            }
            // For each row, iterate through each columns
            Iterator<Cell> cells = row.cellIterator();
            Object[] employee = new Object[70];
            while (cells.hasNext()) {
                HSSFCell cell = (HSSFCell) cells.next();
                // The column comes from the cell's own address, because the iterator skips absent
                // cells and a running counter would drift.
                int columnIndex = cell.getAddress().getColumn();

                // getCellValue never returns null, so toString() below always has a value. A
                // Boolean cell is validated as "true" or "false".
                Object cellValue = getCellValue(cell, dateFormat, dataFormatter, evaluator);

                if (! cellValue.toString().isEmpty()){
                    appendError(row.getRowNum(), columnIndex, cellValue.toString());
                }
                if (columnIndex == 43)  // kolumna AR czyli 43
                {
                    // Moved to slot 45 because slots 43 and 44 are filled after the loop.
                    employee[45] = cellValue;
                }
                else if (columnIndex > 43 && columnIndex < 68){
                    // Columns past 67 have no slot left after the shift and are not kept.
                    employee[columnIndex + 2] = cellValue;
                }
                else {
                    // Columns 0 to 42 keep their own index.
                    employee[columnIndex] = cellValue != null ? cellValue : "";
                }
            }





            employee[43] = new java.lang.Boolean(true);
            employee[44]  = "";


            // When a row has no A cell, the font of the last A cell seen is used, starting with
            // the A cell of the first data row.
            peselCell = row.getCell(0) != null ? row.getCell(0) : peselCell;
            HSSFCellStyle peselCellStyle = peselCell.getCellStyle();
            HSSFFont peselCellStyleFont = peselCellStyle.getFont(workbook);

            if (peselCellStyleFont.getItalic())

            {

                // POI reports bold as a boolean, whereas the JXL path compares the weight with
                // 500. The resulting flags are the same: "AE", "E", "A" or empty.
                if (peselCellStyleFont.getBold() )
                {
                    employee[44] = "AE";
                }
                else
                {
                    employee[44] = "E";
                }
            }// if kursywa
            else // nie kursywa
            {
                if (peselCellStyleFont.getBold())
                {
                    employee[44] = "A";
                }
            }


            // getLastCellNum is one past the last cell index, so 64 means the row's last cell is
            // in column 63. The block runs after the cell loop, so its values replace the shifted
            // ones: for example, column 59, placed in slot 61 by the loop, is overwritten by
            // column 61.
            if (row.getLastCellNum() == 64)
            {

                // A missing cell gives "" here, not null.
                Object cell61Value = getCellValue(row.getCell(61), dateFormat, dataFormatter, evaluator);
                Object cell62Value = getCellValue(row.getCell(62), dateFormat, dataFormatter, evaluator);
                Object cell63Value = getCellValue(row.getCell(63), dateFormat, dataFormatter, evaluator);


                employee[61] = cell61Value;
                employee[62] = cell62Value;
                employee[63] = cell63Value;

                Object bd = getCellValue(row.getCell(55), dateFormat, dataFormatter, evaluator);
                Object be = getCellValue(row.getCell(56), dateFormat, dataFormatter, evaluator);
                Object bf = getCellValue(row.getCell(57), dateFormat, dataFormatter, evaluator);
                Object bg = getCellValue(row.getCell(58), dateFormat, dataFormatter, evaluator);
                Object bh = getCellValue(row.getCell(59), dateFormat, dataFormatter, evaluator);
                Object bi = getCellValue(row.getCell(60), dateFormat, dataFormatter, evaluator);

                employee[64] = bd;
                employee[65] = be;
                employee[66] = bf;
                employee[67] = bg;
                employee[68] = bh;
                employee[69] = bi;

            }


            // A blank A cell yields "" and keeps the row. Only a row without any A cell at all is
            // dropped.
            if (employee[0] != null){
                dane.add(employee);
            }
        } // for rows

        fis.close();

        workbook.close();

        System.out.println("dane.size = " + dane.size());
    }

    /**
     * Turns one cell into an Object that is never null. It returns "" for a missing, blank or
     * other-typed cell such as an error cell, trimmed text for strings, a date string or the
     * displayed number text for numerics, a Boolean for booleans, and the evaluated displayed text
     * for formulas.
     */
    private Object getCellValue(HSSFCell cell, SimpleDateFormat dateFormat, DataFormatter dataFormatter, FormulaEvaluator evaluator) {
        if (cell == null){
            return "";
        }
        Object cellValue = null;
        cell.getAddress().getColumn();

        org.apache.poi.ss.usermodel.CellType cellType = cell.getCellTypeEnum();

        if (cellType == org.apache.poi.ss.usermodel.CellType.BLANK){
            cellValue = "";
        }

        if (cellType == org.apache.poi.ss.usermodel.CellType.STRING) {
            cellValue = cell.getStringCellValue().trim();
        }

        if (cellType == org.apache.poi.ss.usermodel.CellType.NUMERIC){
            if (DateUtil.isCellDateFormatted(cell)) {
                cellValue = dateFormat.format(cell.getDateCellValue());
            } else {
                // Non-date numbers come back as the cell's format displays them, not as a double.
                cellValue = dataFormatter.formatCellValue(cell);
            }
        }

        if (cellType == org.apache.poi.ss.usermodel.CellType.BOOLEAN){
            cellValue = cell.getBooleanCellValue();
        }

        if (cellType == org.apache.poi.ss.usermodel.CellType.FORMULA){
            cellValue = dataFormatter.formatCellValue(cell, evaluator);
        }

        if (cellValue == null){
            cellValue = "";
        }

        return cellValue;
    }

// PUBLIC ////////////////////////////////////////////////////////////////////////////////////////////////////

    public Vector<Object[]> getDane()
    {
        // The parser's own vector is returned, so a caller's changes are seen by any later reader.
        return dane;
    }

    public Vector getError()
    {
        // Returns the parser's own vector of message Strings, filled during construction.
        return error;
    }
// PRIVATE ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * przeprowadza walidację zawartości komórek sprawdzając
     * je z maską
     */
    private void appendError(int w, int k, String value)
    {   value = value.trim();

        // Empty values and columns without a key are never checked. String.matches must cover the
        // whole text: for column 10, "62-300" passes, while "62300" adds a message holding the
        // row, column, value, message and mask.
        if (value != null && !value.equals("") && regMap.containsKey(String.valueOf(k))){
            String[] regMapObj = ((String) regMap.get(String.valueOf(k))).split(";");

            if (!value.matches(regMapObj[0])) {
                error.add("wiersz: " + w + ", kolumna: " + k + ", warto\ufffd\ufffd: " + value + ", info: " + regMapObj[1] + ", maska: " + regMapObj[0] );
            }
        } // if value ne = ""
    } // appendError


    private void prepareRegMap()
    {
        // Keys are sheet column indexes written as strings, to match String.valueOf(k) in
        // appendError. Columns without a key, such as 43 onward, are never validated.
        regMap = new HashMap();
        regMap.put("0",  "[0-9]{11};PESEL powinien sk\ufffdada\ufffd si\ufffd z 11 cyfr");
        regMap.put("4",  "[0-9]{0,10};NIP powinien sk\ufffdada\ufffd si\ufffd z 10 cyfr i nie zawiera\ufffd kresek");
        regMap.put("6",  "[M,K]{0,1};P\ufffde\ufffd jest liter\ufffd K b\ufffdd\ufffd M");
        regMap.put("7",  "[0-9]{0,1};Wykszta\ufffdcenie jest cyfr\ufffd od 0 do 9");
        regMap.put("8",  "[0-9]{0,6};Zaw\ufffdd jest ci\ufffdgiem 6-ciu cyfr");
        regMap.put("10", "[0-9]{0,2}-[0-9]{0,3};Kod pocztowy musi zawiera\ufffd kresk\ufffd np.: 62-300");
        regMap.put("12", "[M,W,m,w]{0,1};Miejsce zamieszkania jest liter\ufffd M - miasto, W - wie\ufffd");
        regMap.put("18", "[0-9]{0,2};Wojew\ufffddztwo to liczba parzysta od 02, 04, 06...32");

        regMap.put("41", "[0-9]{2}-[0-9]{4};Okres sprawozdawczy musi by\ufffd warto\ufffdci\ufffd np. 01-2008, w arkuszu kalkulacyjnym zawarto\ufffd\ufffd kom\ufffdrki musi by\ufffd identyczna z zawarto\ufffdci\ufffd wy\ufffdwietlan\ufffd w polu formu\ufffdy.");
    } // prepareRegMap
}
