/*
 * Shows the rows of an SPDTableModel in a sortable, searchable table with a check flag per row and
 * buttons that set or clear every flag; it offers no import of its own. The constructor only sets
 * layout and background, and initComponents creates the model, table, searcher and buttons,
 * clearing earlier ones so it can be called again.
 */
package pl.calvadex.expert.importer.panele.podglad;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tableModel.SPDTableModel;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.AppTableSearcher;
import pl.calvadex.expert.importer.tools.TableSorter;

/**
 * Panel podglądu danych SPD
 *
 */
public class PanelPodgladuSPD extends AppPanel{
	
	private static final long serialVersionUID = -2380511272589866367L;

	private JTable tabela;

	private SPDTableModel model;
	
	public PanelPodgladuSPD(){
		setLayout(new BorderLayout());
		setBackground(Settings.getInstance().getBackgroundColor());
	}
	
	
	public void initComponents(){
		// Removes the previous table, searcher and buttons so a repeated call does not add a
		// second set.
		removeAll();
		model = new SPDTableModel();
		// The table displays the sorter rather than the model itself, which is why the header is
		// bound to the sorter next.
		TableSorter ts = new TableSorter(model);
		tabela = new JTable(ts);
		ts.setTableHeader(tabela.getTableHeader());
		ts.setSortingStatus(1, 1);
		tabela.setOpaque(true);
		setPrefferedColumnWidth(tabela, 0, 25);
			
		AppTableSearcher appSearcher = new AppTableSearcher(tabela);
		appSearcher.setBackground(Settings.getInstance().getBackgroundColor());
		appSearcher.removeItem(0);
				
		AppPanel dol = new AppPanel();
		dol.setBackground(Settings.getInstance().getBackgroundColor());
		JButton zaznacz = new JButton("Zaznacz wszystkich");
		JButton odznacz = new JButton("Odznacz wszystkich");
		zaznacz.setPreferredSize(new Dimension(180,20));
		odznacz.setPreferredSize(new Dimension(180,20));
		// The listeners look up the model and tabela fields when clicked, so they use whatever
		// initComponents created last; the repaint shows the changed flags.
		odznacz.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				model.setSelectedAll(false);
				tabela.revalidate();
				tabela.repaint();
			}
		});

		zaznacz.addActionListener( new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				model.setSelectedAll(true);
				tabela.revalidate();
				tabela.repaint();
			}
		});
		dol.getWytyczne().anchor = GridBagConstraints.WEST;
		dol.add(zaznacz, dol.getWytyczne(), 0, 0, 1, 1);
		dol.add(odznacz, dol.getWytyczne(), 1, 0, 1, 1);
						
		add(appSearcher, BorderLayout.NORTH);
		add(new JScrollPane(tabela), BorderLayout.CENTER);
		add(dol, BorderLayout.SOUTH);	
	}

}
