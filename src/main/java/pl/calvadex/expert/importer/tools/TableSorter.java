/*
 * Wraps a TableModel and keeps viewToModel, which maps each shown row to a row of the wrapped
 * model. sort rebuilds this array as the identity and, when a column and direction are set,
 * reorders it by that column's values. A change in the wrapped model, a call to setSortingStatus
 * and a row-count mismatch seen by modelIndex each trigger a rebuild, and every read or write by
 * view row goes through modelIndex.
 */
package pl.calvadex.expert.importer.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows another model's rows sorted by one column. A click on a column header
 * sorts by that column, a second click reverses the order. Edits go to the model's own row.
 */
public class TableSorter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The status is also a sign multiplied into each comparison: DESCENDING reverses the order and
	 * NOT_SORTED keeps model order.
	 */
	public static final int DESCENDING = -1;
	public static final int NOT_SORTED = 0;
	public static final int ASCENDING = 1;

	private TableModel tableModel;
	private Integer[] viewToModel = new Integer[0];
	private int sortingColumn = -1;
	private int sortingStatus = NOT_SORTED;

	public TableSorter(TableModel tableModel) {
		this.tableModel = tableModel;
		if (tableModel != null) {
			tableModel.addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					sort();
					// A HEADER_ROW event makes the table treat the structure as changed and reload
					// everything after the re-sort.
					fireTableChanged(new TableModelEvent(TableSorter.this, TableModelEvent.HEADER_ROW));
				}
			});
		}
		sort();
	}

	public void setTableHeader(final JTableHeader tableHeader) {
		tableHeader.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = tableHeader.getTable().convertColumnIndexToModel(tableHeader.columnAtPoint(e.getPoint()));
				if (column != -1) {
					// Clicking the column that is already ascending flips it to descending; any
					// other click, including one on a descending column, sorts ascending.
					setSortingStatus(column, column == sortingColumn && sortingStatus == ASCENDING ? DESCENDING : ASCENDING);
				}
			}
		});
	}

	public void setSortingStatus(int column, int status) {
		sortingColumn = column;
		sortingStatus = status;
		sort();
		fireTableDataChanged();
	}

	public int modelIndex(int viewIndex) {
		// Rebuilds the mapping when the wrapped model's row count has changed without a rebuild,
		// so viewIndex is not looked up in a stale array.
		if (viewToModel.length != getRowCount()) {
			sort();
		}
		return viewToModel[viewIndex];
	}

	private void sort() {
		int rows = getRowCount();
		viewToModel = new Integer[rows];
		for (int i = 0; i < rows; i++) {
			viewToModel[i] = i;
		}
		// A column index outside the model's columns leaves the identity order.
		if (sortingStatus != NOT_SORTED && sortingColumn >= 0 && sortingColumn < getColumnCount()) {
			Arrays.sort(viewToModel, new Comparator<Integer>() {
				public int compare(Integer a, Integer b) {
					return sortingStatus * compareValues(tableModel.getValueAt(a, sortingColumn), tableModel.getValueAt(b, sortingColumn));
				}
			});
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareValues(Object a, Object b) {
		if (a == null || b == null) {
			// Nulls sort before any value, and two nulls are equal.
			return a == b ? 0 : (a == null ? -1 : 1);
		}
		// Natural order is used only for values of the same class; otherwise their text is
		// compared, so Integer 10 and String "9" give "10" before "9".
		if (a instanceof Comparable && a.getClass() == b.getClass()) {
			return ((Comparable) a).compareTo(b);
		}
		return a.toString().compareTo(b.toString());
	}

	public int getRowCount() {
		return tableModel == null ? 0 : tableModel.getRowCount();
	}

	public int getColumnCount() {
		return tableModel == null ? 0 : tableModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	public Class<?> getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(modelIndex(row), column);
	}

	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(modelIndex(row), column);
	}

	public void setValueAt(Object aValue, int row, int column) {
		tableModel.setValueAt(aValue, modelIndex(row), column);
	}
}
