package pl.calvadex.expert.importer.tools;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableSorterTest {

    @Test
    public void sortsTheViewAndEditsTheModelsOwnRow() {
        DefaultTableModel model = new DefaultTableModel(new Object[][] {{"Nowak", 3}, {"Adamska", 1}, {"Kowal", 2}}, new Object[] {"Nazwisko", "Nr"});
        TableSorter ts = new TableSorter(model);
        JTable tabela = new JTable(ts);
        ts.setTableHeader(tabela.getTableHeader());

        ts.setSortingStatus(0, TableSorter.ASCENDING);
        assertEquals("Adamska", tabela.getValueAt(0, 0));
        assertEquals("Nowak", tabela.getValueAt(2, 0));

        ts.setSortingStatus(1, TableSorter.DESCENDING);
        assertEquals("Nowak", tabela.getValueAt(0, 0));

        tabela.setValueAt("Zieli\u0144ska", 2, 0);
        assertEquals("Zieli\u0144ska", model.getValueAt(1, 0));
    }

    @Test
    public void aTableOverAModelNotYetMadeIsEmpty() {
        TableSorter ts = new TableSorter(null);
        JTable tabela = new JTable(ts);
        ts.setSortingStatus(1, TableSorter.ASCENDING);
        assertEquals(0, tabela.getRowCount());
    }
}
