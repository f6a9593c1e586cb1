/*
 * Shows the rows of a spreadsheet file in a sortable, searchable table with a check flag per row,
 * and imports the checked rows into the Expert database. initComponents creates the model and
 * table, so it must run before doImport or the select buttons are used; it may be called again for
 * another file. doImport checks the model's error list and asks for confirmation. It then sizes
 * the progress bar by the checked rows, inserts them, and after the last row starts the
 * calculation and reports the count.
 */
package pl.calvadex.expert.importer.panele.podglad;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.dao.Insert2Expert;
import pl.calvadex.expert.importer.logging.ErrorPanel;
import pl.calvadex.expert.importer.tableModel.ExcelTableModel;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.AppTableSearcher;
import pl.calvadex.expert.importer.tools.TableSorter;

/**
 * Panel podglądu danych w formacie Excela
 *
 */
public class PanelPodgladuExcel extends AppPanel{
	
	private static final long serialVersionUID = 7542607172215485207L;

	private JTable tabela;

	private ExcelTableModel model;
	
	public PanelPodgladuExcel(){
		setLayout(new BorderLayout());
	}
	
	/**
	 * Iniciuje komponenty
	 * @param path ścieżka do pliku z danymi
	 */
	public void initComponents(String path){
		// Clears the earlier table, searcher and buttons so that a repeated call replaces them
		// instead of adding a second set.
		removeAll();
		model = new ExcelTableModel(path, 0);
		// The table shows the sorter, not the model, so on-screen row order can differ from the
		// getDane order that doImport walks.
		TableSorter ts = new TableSorter(model);
		tabela = new JTable(ts);
		tabela.getTableHeader().setPreferredSize(new Dimension(0,30));
		ts.setTableHeader(tabela.getTableHeader());
		ts.setSortingStatus(1, 1);
		tabela.setOpaque(true);
		setPrefferedColumnWidth(tabela, 0, 25);
		setPrefferedColumnWidth(tabela, 4, 150);
			
		AppTableSearcher appSearcher = new AppTableSearcher(tabela);
		appSearcher.setBackground(Settings.getInstance().getBackgroundColor());
		appSearcher.removeItem(0);
		appSearcher.removeItem(3);
				
		AppPanel dol = new AppPanel();
		dol.setBackground(Settings.getInstance().getBackgroundColor());
		JButton zaznacz = new JButton("Zaznacz wszystkich");
		JButton odznacz = new JButton("Odznacz wszystkich");
		zaznacz.setPreferredSize(new Dimension(180,20));
		odznacz.setPreferredSize(new Dimension(180,20));
		// The listeners read the model and tabela fields when clicked, not when created, so after
		// initComponents runs again they act on the newest model; the repaint makes the changed
		// check column show.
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
	
	
	/**
	 * Czynność importu do bazy Expert
	 */
	public void doImport(){
		Object[] options = {"Tak", "Nie"};
		String text = "Czy rozpocząć import?";
		// If the model collected any errors, only the error panel is shown and nothing is
		// imported.
		if(model.getError().size() > 0){
			new ErrorPanel(model.getError());

		}else{
		    if(Settings.getInstance().getDemo()){
		    	text = text+"\nUwaga: w trybie demo można importować tylko dane\nze stycznia lub lutego 2008. Jeśli w pliku istnieją dane\nz innych miesięcy, nie zostaną one zaimportowane.";
		    }
		    int wybor = JOptionPane.showOptionDialog(Settings.getInstance().getMainPanel(),
		    		text, "Expert", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
		    		null, options, options[0]);
		    // 0 is "Tak", the first option; "Nie" gives 1 and closing the dialog gives -1, and
		    // both leave without importing.
		    if(wybor == 0){
		    	int toImport = 0;
		    	Object o[];
		    	// Column 43 holds the check flag; with 10 rows of which 4 are checked, the
		    	// progress maximum becomes 4.
		    	for(int i=0; i< model.getDane().size(); i++){
		    		o = model.getDane().get(i);
		    		if(o[43].equals(new Boolean(true)))
		    			toImport++;
		    	}

		    	Settings.getInstance().getMainPanel().getProgress().setIndeterminate(false);
		    	Settings.getInstance().getMainPanel().getProgress().setStringPainted(true);
		    	Settings.getInstance().getMainPanel().getProgress().setMinimum(0);
		    	Settings.getInstance().getMainPanel().getProgress().setMaximum(toImport);
		    	int licznikZaimportowanych = 0;

		    	for(int i=0; i< model.getDane().size(); i++){
		    		try{
		    			// In demo mode only checked rows whose column 41 reads "01-2008" or
		    			// "02-2008" are inserted, and other rows are skipped even when checked, so
		    			// the bar may stop short of its maximum.
		    			if(Settings.getInstance().getDemo() &&
		    					(model.getDane().get(i)[41].toString().equals("01-2008") || model.getDane().get(i)[41].toString().equals("02-2008"))){
		    				if(model.getDane().get(i)[43].equals(new Boolean(true))){
		    					// Progress counts the rows imported, as the maximum counts checked rows.
		    					Settings.getInstance().getMainPanel().getProgress().setValue(licznikZaimportowanych);
		    					// The last argument is true until the first successful insert; if
		    					// the first attempt fails or throws, the next checked row also
		    					// gets true.
		    					if(Insert2Expert.Insert2ExpertFromExcel(model.getDane().get(i), (licznikZaimportowanych == 0)))
		    						licznikZaimportowanych++;
		    				}
		    			}else if(!Settings.getInstance().getDemo() && model.getDane().get(i)[43].equals(new Boolean(true))){
		    				Settings.getInstance().getMainPanel().getProgress().setValue(licznikZaimportowanych);
			    			if(Insert2Expert.Insert2ExpertFromExcel(model.getDane().get(i), (licznikZaimportowanych == 0)))
			    				licznikZaimportowanych++;
		    			}
		    		}catch(Exception e){
		    			// An exception on one row is printed and the loop goes on with the next
		    			// row.
		    			e.printStackTrace();
		    		}
		    		// A row whose insert failed is left out of the count; the calculation and the
		    		// summary run all the same.
		    		try{
		    			// This block runs only on the last index, so with no rows at all neither
		    			// the calculation nor the summary message happens.
		    			if(model.getDane().size() == i+1){
			    			Insert2Expert.wystartujObliczenia();
			    			String wniosek = new String("Zaimportowano dane "+licznikZaimportowanych+" pracowników");
			    			JOptionPane.showMessageDialog(Settings.getInstance().getMainPanel(), wniosek, "Expert 2008", JOptionPane.INFORMATION_MESSAGE);
		    			}    			
		    		}catch(Exception e){
		    			e.printStackTrace();
		    		}
		    	}
		    	// Returns the progress bar to its idle, indeterminate state.
		    	Settings.getInstance().getMainPanel().getProgress().setIndeterminate(true);
		    	Settings.getInstance().getMainPanel().getProgress().setStringPainted(false);
		    }
		}
	}
}
