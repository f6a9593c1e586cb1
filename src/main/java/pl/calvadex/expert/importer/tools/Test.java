/*
 * A standalone main that opens test.xls from the working directory with JExcelApi and prints
 * details of the first sheet: its name, column and row counts, the column of the first cell whose
 * contents are NAZWISKO, three cell contents, and one cell's font bold weight. Read errors are
 * printed and end the run early.
 */
package pl.calvadex.expert.importer.tools;

import java.io.File;
import java.io.IOException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class Test {

	public Test() {

		Workbook workbook = null;

		try {
			workbook = Workbook.getWorkbook(new File("test.xls"));
		}
		catch (BiffException e) {

			e.printStackTrace();
			return;
		}
		catch (IOException e) {

			e.printStackTrace();
			return;
		}

		Sheet sheet = workbook.getSheet(0);

		System.err.println(sheet.getName());

		System.out.println("Ilo\ufffd\ufffd kolumn   " + sheet.getColumns());
		System.out.println("Ilo\ufffd\ufffd wierszy  " + sheet.getRows());

		Cell find = sheet.findCell("NAZWISKO");

		System.err.println(find.getColumn());

		// getCell takes column then row, so b2 is column 1, row 1 (cell B2) and d2 is column 3,
		// row 1 (cell D2).
		Cell a1 = sheet.getCell(0, 0);
		Cell b2 = sheet.getCell(1, 1);
		Cell d2 = sheet.getCell(3, 1);

		System.err.println(d2.getCellFormat().getFont().getBoldWeight());

		String stringa1 = a1.getContents();
		String stringb2 = b2.getContents();
		String stringd2 = d2.getContents();
		System.err.println(stringa1);
		System.err.println(stringb2);
		System.err.println(stringd2);

		workbook.close();

	}

	public static void main(String[] args) {

		new Test();
	}
}
