/*
 * A search bar for a JTable, made of a text field and a combo box listing the model's column
 * names. Every text edit and every combo change runs find. find scans the model rows from the top
 * and selects the first row whose value in the chosen column starts with the typed text. The
 * optional row argument is compared with column indices to preselect a combo entry.
 */
package pl.calvadex.expert.importer.tools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;

import pl.calvadex.expert.importer.core.Settings;

public class AppTableSearcher extends AppPanel {

	private static final long serialVersionUID = -5354478219738000042L;

	/**
	 * Column index to preselect in the combo; when null, the first column added stays selected.
	 */
	private Integer row;
	private JComboBox kombo;
	private JTextField szukane;
	private JTable tabela;

	public AppTableSearcher(JTable tabela) {

		this.tabela = tabela;
		initComponents();
	}

	public AppTableSearcher(JTable tabela, Integer row) {

		this.tabela = tabela;
		this.row = row;
		initComponents();
	}

	private void initComponents() {

		setBackground(Settings.getInstance().getBackgroundColor());

		setInsets(1);

		szukane = new JTextField(15);
		szukane.getDocument().addDocumentListener(new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {

				find();
			}

			public void removeUpdate(DocumentEvent e) {

				find();
			}

			public void changedUpdate(DocumentEvent e) {

				find();
			}
		});

		kombo = new JComboBox<>();
		kombo.setPreferredSize(new Dimension(140, 20));

		// Both branches add one item per model column, with id equal to the model column index.
		// Only the else branch also selects the entry whose index equals row; a row outside that
		// range selects nothing extra.
		if (row == null) {

			for (int i = 0; i < tabela.getModel().getColumnCount(); i++) {

				ComboItem item = new ComboItem();
				item.setId(i);
				item.setName(tabela.getModel().getColumnName(i));
				kombo.addItem(item);
			}
		}
		else {

			for (int i = 0; i < tabela.getModel().getColumnCount(); i++) {

				ComboItem item = new ComboItem();
				item.setId(i);
				item.setName(tabela.getModel().getColumnName(i));
				kombo.addItem(item);

				if (i == row)
					kombo.setSelectedIndex(i);
			}
		}

		// The listener is attached after the combo is filled, so the initial adds and preselection
		// do not run a search.
		kombo.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {

				find();
			}
		});

		// anchor and weightx stay on the shared constraints for later adds; weightx is set only
		// before the combo, so only that last cell takes spare width.
		wytyczne.anchor = GridBagConstraints.WEST;

		add(new JLabel("Szukaj: "), wytyczne, 0, 0, 1, 1);
		add(szukane, wytyczne, 1, 0, 1, 1);
		add(new JLabel(" w kolumnie: "), wytyczne, 2, 0, 1, 1);

		wytyczne.weightx = 1;
		add(kombo, wytyczne, 3, 0, 1, 1);
	}

	/**
	 * Rows are scanned from 0 and the scan stops at the first match, so the topmost matching row
	 * wins; with no match the selection is left unchanged. The combo item's id gives the model
	 * column to read.
	 */
	private void find() {

		String str = szukane.getText();
		TableModel model = tabela.getModel();

		for (int i = 0; i < model.getRowCount(); i++) {

			// Case-sensitive prefix match. Empty text matches the first row with a value; an empty cell
			// matches nothing.
			Object wartosc = model.getValueAt(i, ((ComboItem) kombo.getSelectedItem()).getId());
			if (wartosc != null && wartosc.toString().startsWith(str)) {

				// Skips reselecting when the match is already the selected row, e.g. when another
				// keystroke still matches the same row.
				if (tabela.getSelectedRow() != i) {

					// Single selection, so the found row replaces any earlier selection.
					tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					tabela.changeSelection(i, kombo.getSelectedIndex(), true, false);
				}

				break;
			}
		}
	}

	/**
	 * Removes a combo entry by position; the remaining items keep their own column id, which find
	 * uses to read the model.
	 */
	public void removeItem(int i) {

		kombo.removeItemAt(i);
	}
}
