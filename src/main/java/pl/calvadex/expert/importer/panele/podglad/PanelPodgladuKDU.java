/*
 * Shows data read from two KEDU files for a given month in a sortable, searchable table with a
 * check flag per row, and imports the checked rows into the Expert database. initComponents builds
 * the model and table and has to run before doImport or the select buttons; each call clears and
 * rebuilds the panel. doImport confirms the target month with the user and sizes the progress bar
 * by the checked rows. It then inserts those rows one by one with the parser's dates, and after
 * the last row starts the calculation and reports the count.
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
import pl.calvadex.expert.importer.tableModel.KDUTableModel;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.AppTableSearcher;
import pl.calvadex.expert.importer.tools.TableSorter;

/**
 * Panel podglądu danych z programu KEDU
 *
 */
public class PanelPodgladuKDU extends AppPanel{
	
	private static final long serialVersionUID = 5427046691433823052L;
	
	private JTable tabela;

	private KDUTableModel model;
	
	public PanelPodgladuKDU(){
		setLayout(new BorderLayout());
	}
	
	/**
	 * Iniciuje komponenty
	 * @param pathRCA ścieżka do pliku KEDU 1 + 2
	 * @param miesiac miesiąc którego dotyczą dane
	 * @param pathRSA ścieżka do pliku KEDU 3
	 */
	public void initComponents(String pathRCA, int miesiac, String pathRSA){
		removeAll();
		model = new KDUTableModel(pathRCA, miesiac, pathRSA);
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
		// Both listeners read the model and tabela fields at click time, so they follow the model
		// created by the latest initComponents call.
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
		// The month and year in the question come from the parser for index 0, while each row is
		// later imported with the values for its own index.
		String text = "<html>Dane zostanę zaimportowane na "+model.getKeduParser().getMiesiacImportu(0).toString()+"-"+
		model.getKeduParser().getRokImportu(0).toString()+".<br>Czy kontynuować?</html>";
		int wybor=0;
		
		wybor = JOptionPane.showOptionDialog(Settings.getInstance().getMainPanel(),
				text, "Expert", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, options[0]);
		// Only "Tak" (index 0) starts the import; "Nie" and closing the dialog do nothing.
		if(wybor == 0){
			int toImport = 0;
			Object o[];
			// Column 16 holds the check flag; the count of true flags becomes the progress
			// maximum.
			for(int i=0; i< model.getDane().size(); i++){
				o = (Object[]) model.getDane().get(i);
				if(o[16].equals(new Boolean(true)))
					toImport++;
			}

			Settings.getInstance().getMainPanel().getProgress().setIndeterminate(false);
			Settings.getInstance().getMainPanel().getProgress().setStringPainted(true);
			Settings.getInstance().getMainPanel().getProgress().setMinimum(0);
			Settings.getInstance().getMainPanel().getProgress().setMaximum(toImport);
			int licznikZaimportowanych = 0;

			for(int i=0; i< model.getDane().size(); i++){
				try{
					if(((Object[]) model.getDane().get(i))[16].equals(new Boolean(true))){
						Settings.getInstance().getMainPanel().getProgress().setValue(licznikZaimportowanych);
						// Besides the row, this passes the parser's month and year for row i, its
						// real month and year, and true until the first insert succeeds.
						if(Insert2Expert.Insert2ExpertFromKedu((Object[]) model.getDane().get(i), model.getKeduParser().getMiesiacImportu(i), model.getKeduParser().getRokImportu(i), model.getKeduParser().getRealMiesiacImportu(), model.getKeduParser().getRealRokImportu(), (licznikZaimportowanych == 0)))
							licznikZaimportowanych++;
					}
				}catch(Exception e){
					// An exception here only skips the current row; later rows are still tried.
					e.printStackTrace();
				}
				// A row whose insert failed is left out of the count; the calculation and the summary
				// run all the same.
				try{
					// Runs on the last index only, so an empty list gives neither calculation nor
					// summary.
					if(model.getDane().size() == i+1){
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
}
