/*
 * Checks TableSorter's view order and its mapping of view rows back to model rows, its handling of
 * a missing model, AppTableSearcher's step over null cells, and that LogTabbedPane's text grows
 * with its lines.
 */
package pl.calvadex.expert.importer.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import pl.calvadex.expert.TestSetup;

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

        // Sorting by Nr descending gives the order 3, 2, 1: Nowak, Kowal, Adamska.
        ts.setSortingStatus(1, TableSorter.DESCENDING);
        assertEquals("Nowak", tabela.getValueAt(0, 0));

        // View row 2 is Adamska, model row 1, so the edit lands in model row 1 rather than model
        // row 2.
        tabela.setValueAt("Zieli\u0144ska", 2, 0);
        assertEquals("Zieli\u0144ska", model.getValueAt(1, 0));
    }

    @Test
    public void aTableOverAModelNotYetMadeIsEmpty() {
        TableSorter ts = new TableSorter(null);
        JTable tabela = new JTable(ts);
        // Sorting over a null model must not fail and leaves zero rows.
        ts.setSortingStatus(1, TableSorter.ASCENDING);
        assertEquals(0, tabela.getRowCount());
    }

    @Test
    public void theSearcherPassesOverEmptyCells() {
        JTable tabela = new JTable(new DefaultTableModel(new Object[][] {{null}, {"Nowak"}}, new Object[] {"Nazwisko"}));
        AppTableSearcher searcher = new AppTableSearcher(tabela);
        // Row 0's null cell is passed over and row 1, Nowak, is selected.
        TestSetup.find(searcher, JTextField.class, null).setText("No");
        assertEquals(1, tabela.getSelectedRow());
    }

    @Test
    public void theLogGrowsWithItsLinesSoTheNewestCanBeScrolledTo() {
        LogTabbedPane log = new LogTabbedPane();
        for (int i = 0; i < 40; i++) {
            log.appendLog("notice", "wiersz " + i);
        }
        JScrollPane scroll = (JScrollPane) log.getComponentAt(0);
        // Forty lines must push the view past 200 pixels high so the scroll pane has somewhere to
        // scroll.
        assertTrue(scroll.getViewport().getView().getPreferredSize().height > 200);
    }
}
