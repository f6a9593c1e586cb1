/*
 * Shows Płatnik data for either of two groups chosen in a combo box, in a sortable table with a
 * check flag per row, and imports the checked rows into the Expert database. The constructor
 * builds the table, buttons and combo box while model is still null. refresh must therefore run
 * before the select buttons, the combo box or doImport are used, since it creates the
 * PlatnikTableModel from the month, month mode and firm REGON picked on other panels of the main
 * panel. refresh also swaps the table's model and its searcher; doImport then walks the model rows
 * in order.
 */
package pl.calvadex.expert.importer.panele.podglad;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.dao.Insert2Expert;
import pl.calvadex.expert.importer.tableModel.PlatnikTableModel;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.AppTableSearcher;
import pl.calvadex.expert.importer.tools.ComboItem;
import pl.calvadex.expert.importer.tools.TableSorter;

/**
 * Panel podglądu danych z programu Płatnik
 *
 */
public class PanelPodgladuPlatnik extends AppPanel{
	
	private static final long serialVersionUID = -1317168196348765611L;

	private AppPanel gora;
	
	private AppTableSearcher searcher;
	
	private PlatnikTableModel model;
	
	/**
	 * Combo items with ids 0 and 1, added in that order, so each item's id equals its index in the
	 * combo box.
	 */
	private ComboItem w0, w1;
	
	private JComboBox wybor;
	
	private JTable tabela;

	public PanelPodgladuPlatnik(){
		initComponents();
	}
	
	private void initComponents(){
		setLayout(new BorderLayout());
		// model is still null at this point; the real model is set by refresh.
		TableSorter ts = new TableSorter(model);
		tabela = new JTable(ts);
		tabela.getTableHeader().setPreferredSize(new Dimension(0,30));
		ts.setTableHeader(tabela.getTableHeader());
		ts.setSortingStatus(1, 1);
		tabela.setOpaque(true);

		JButton zaznacz = new JButton("Zaznacz wszystkich");
		JButton odznacz = new JButton("Odznacz wszystkich");
		zaznacz.setPreferredSize(new Dimension(180,20));
		odznacz.setPreferredSize(new Dimension(180,20));
		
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
		wybor = new JComboBox();
		wybor.setPreferredSize(new Dimension(170,20));
		w0 = new ComboItem(0, "niepełnosprawnych");
		w1 = new ComboItem(1, "asystentów");
		wybor.addItem(w0);
		wybor.addItem(w1);
		// Changing the group reloads the current model in place, true for id 0 and false
		// otherwise, whereas refresh builds a new model from getSelectedWybor.
		wybor.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				if(((ComboItem)wybor.getSelectedItem()).getId() == 0)
					model.refresh(true);
				else
					model.refresh(false);			
			}			
		});
		
		gora = new AppPanel(new GridBagLayout());
		gora.getWytyczne().anchor = GridBagConstraints.EAST;
		// Column 0 of this row is left free for the searcher that refresh adds.
		gora.add(wybor, gora.getWytyczne(), 2, 0, 1, 1);
		gora.getWytyczne().weightx = 1.0;
		gora.add(new JLabel("Wyświetlaj: "), gora.getWytyczne(), 1, 0, 1, 1);

		AppPanel dol = new AppPanel();
		dol.add(zaznacz, dol.getWytyczne(), 0, 0, 1, 1);
		dol.add(odznacz, dol.getWytyczne(), 1, 0, 1, 1);
		add(gora, BorderLayout.NORTH);
		add(new JScrollPane(tabela), BorderLayout.CENTER);
		add(dol, BorderLayout.SOUTH);
		
		setBackground(Settings.getInstance().getBackgroundColor());
		gora.setBackground(Settings.getInstance().getBackgroundColor());
		dol.setBackground(Settings.getInstance().getBackgroundColor());


	}

	
	public void refresh(){
		// The last model argument is 0 when the configuration panel reports the current month and
		// 1 otherwise.
		int miesiac = 0;
		if(!Settings.getInstance().getMainPanel().getPanelKonfiguracjiDanychPlatnika().isBiezacyMiesiac())
			miesiac = 1;
		// the group chosen in the combo box is read
		model = new PlatnikTableModel(
				Settings.getInstance().getMainPanel().getPanelKonfiguracjiDanychPlatnika().getSelectedMiesiac(),
				getSelectedWybor() == 0,
				Settings.getInstance().getMainPanel().getPanelWyboruFirmyPlatnik().getSelectedFirmRegon(),
				miesiac);
		// The table shows the new model through a TableSorter of its own, bound to the header, so
		// header clicks sort the rows shown.
		TableSorter ts = new TableSorter(model);
		tabela.setModel(ts);
		ts.setTableHeader(tabela.getTableHeader());
			
		tabela.revalidate();
		tabela.repaint();
		// Widths are set again after every setModel, as JTable by default rebuilds its columns for
		// a new model and drops earlier widths.
		setPrefferedColumnWidth(tabela, 0, 25);
		setPrefferedColumnWidth(tabela, 5, 150);
			
		// the searcher of an earlier refresh is replaced, not stacked
		if (searcher != null) {
			gora.remove(searcher);
		}
		searcher = new AppTableSearcher(tabela);
		gora.getWytyczne().anchor = GridBagConstraints.WEST;
		gora.add(searcher, gora.getWytyczne(), 0, 0, 1, 1);
		searcher.removeItem(5);
		searcher.removeItem(4);
		searcher.removeItem(0);
	}
	
	
	public void doImport(){
		Object[] options = {"Tak", "Nie"};
		// The question shows the month and year the model gives for row 0; each row is imported
		// with its own.
		String text = "<html>Dane zostaną zaimportowane na "+model.getMiesiacImportu(0).toString()+"-"+
		model.getRokImportu(0).toString()+".<br>Czy kontynuować?</html>";
		int wybor=0;
		
		wybor = JOptionPane.showOptionDialog(Settings.getInstance().getMainPanel(),
				text, "Expert", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, options[0]);
		if(wybor == 0){
			int toImport = 0;
			Object o[];
			for(int i=0; i< model.getData().size(); i++){
				o = (Object[]) model.getData().get(i);
				// Column 13 holds the check flag; with 3 of 8 rows checked, the progress maximum
				// is 3.
				if(o[13].equals(new Boolean(true)))
					toImport++;
			}

			Settings.getInstance().getMainPanel().getProgress().setIndeterminate(false);
			Settings.getInstance().getMainPanel().getProgress().setStringPainted(true);
			Settings.getInstance().getMainPanel().getProgress().setMinimum(0);
			Settings.getInstance().getMainPanel().getProgress().setMaximum(toImport);
			int licznikZaimportowanych = 0;

			for(int i=0; i< model.getData().size(); i++){
				try{
					if(((Object[]) model.getData().get(i))[13].equals(new Boolean(true))){
						Settings.getInstance().getMainPanel().getProgress().setValue(licznikZaimportowanych);
						// The last argument is true until the first insert succeeds, so a failed
						// first attempt passes true on to the next checked row.
						if(Insert2Expert.Insert2ExpertFromPlatnik((Object[]) model.getData().get(i), model.getMiesiacImportu(i), model.getRokImportu(i), (licznikZaimportowanych == 0)))
							licznikZaimportowanych++;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// A row whose insert failed is left out of the count; the calculation and the summary
				// run all the same.
				try{
					// Only the last index triggers the calculation and summary, so an empty list
					// produces neither.
					if(model.getData().size() == i+1){
						Insert2Expert.wystartujObliczenia();
						String wniosek = new String("Zaimportowano dane "+licznikZaimportowanych+" pracowników");
						JOptionPane.showMessageDialog(Settings.getInstance().getMainPanel(), wniosek, "Expert 2.0", JOptionPane.INFORMATION_MESSAGE);
					}    	    			
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			Settings.getInstance().getMainPanel().getProgress().setIndeterminate(true);
			Settings.getInstance().getMainPanel().getProgress().setStringPainted(false);
		}
	}
	
	/**
	 * Index of the chosen group: 0 for the first item, 1 for the second; JComboBox selects the
	 * first added item by itself, so this starts at 0.
	 */
	public int getSelectedWybor(){
		return wybor.getSelectedIndex();
	}

}
