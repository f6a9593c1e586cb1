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
import pl.calvadex.expert.importer.tableModel.XML2010TableModel;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.AppTableSearcher;
import pl.calvadex.expert.importer.tools.TableSorter;

public class PanelPodgladuXML2010 extends AppPanel {

	private static final long serialVersionUID = 5427046691433823052L;

	public PanelPodgladuXML2010() {

		//Ustaw układ panelu
		setLayout( new BorderLayout() );

	}

	/**
	 * Rebuilds the whole panel on every call. removeAll comes first so repeated calls do not stack
	 * a second table, searcher and button bar.
	 */
	public void initComponents( String pathRCA, int miesiac, String pathRSA ) {
		
		//Czyszczenie panelu (gdyby panel zosta³ wczeœniej wygenerowany) 		
		removeAll();
		
		//Wygeneruj model parsowanych danych
		model = new XML2010TableModel( pathRCA, miesiac, pathRSA );
		
		//Wygeneruj sorter dla tabeli
		TableSorter ts = new TableSorter( model );
		
		//Dodaj tabelê do panelu z modelem pobranym ze sortera
		tabela = new JTable( ts );
		tabela.getTableHeader().setPreferredSize( new Dimension(0,30) );
		// Ties header clicks to the sorter. It needs the header of the table that was just built.
		ts.setTableHeader( tabela.getTableHeader() );
				
		//Posortuj domyślnie po drugiej kolumnie
		ts.setSortingStatus( 1, 1 );	
		
		//Ustaw nieprzezroczystość tabeli
		tabela.setOpaque( true );
		
		//Ustaw szerokoœæ kolumny zawieraj¹cej pola checkBokosów
		setPrefferedColumnWidth( tabela, 0, 25 );
		
		//Ustaw szerokoœæ kolumny dla ciagu wyp³aty
		setPrefferedColumnWidth( tabela, 4, 150 );		
		
		//Stwórz wyszukiwarkê i dodaj j¹ do panelu
		AppTableSearcher appSearcher = new AppTableSearcher(tabela);
		appSearcher.setBackground( Settings.getInstance().getBackgroundColor() );
		appSearcher.removeItem(0);
		appSearcher.removeItem(3);		
		
		//Panel Dolny
		AppPanel dol = new AppPanel();
		dol.setBackground( Settings.getInstance().getBackgroundColor() );
		
		//Buttony do zaznaczania wszystkich checkBoxów
		JButton zaznacz 	= new JButton( "Zaznacz wszystkich" 	);
		JButton odznacz 	= new JButton( "Odznacz wszystkich" 	);
		zaznacz.setPreferredSize( 	new Dimension(180,20) );
		odznacz.setPreferredSize( 	new Dimension(180,20) );
		
		//Zdarzenia kompononentów
		odznacz.	addActionListener( new ActionListener() { public void actionPerformed(ActionEvent arg0) { model.setSelectedAll(false); tabela.revalidate(); tabela.repaint(); } } );
		zaznacz.	addActionListener( new ActionListener() { public void actionPerformed(ActionEvent arg0) { model.setSelectedAll(true); tabela.revalidate(); tabela.repaint(); } } );
		
		//Dodaj komponenty
		dol.getWytyczne().anchor = GridBagConstraints.WEST;
		dol.add(zaznacz, dol.getWytyczne(), 0, 0, 1, 1);
		dol.add(odznacz, dol.getWytyczne(), 1, 0, 1, 1);
		
		add( appSearcher, 			BorderLayout.NORTH 	);
		add( new JScrollPane( tabela), 	BorderLayout.CENTER );
		add( dol, 					BorderLayout.SOUTH 	);
		
	}
	
	
	/**
	 * Metoda bêdzie aktualizowa³a wprowadzone dane do expert'a
	 * 
	 */
	public void doImport() {
		
		Object[] options = { "Tak", "Nie" };
		int wybor;
		
		// The month and year in the question come from index 0, while the import passes each row's
		// own index.
		String text = "<html>" + "Dane zostan\u0105 zaimportowane na " + model.getXML2010Parser().getMiesiacImportu(0).toString() + "-" + model.getXML2010Parser().getRokImportu(0).toString() + "." + "<br>" + "Czy kontynuowa\u0107?" + "</html>";
		
		wybor = JOptionPane.showOptionDialog(	Settings.getInstance().getMainPanel(),
												text,"Expert",
												JOptionPane.YES_NO_OPTION,
												JOptionPane.QUESTION_MESSAGE,
												null,
												options,options[ 0 ]
		);		
		
		// showOptionDialog returns the index of the chosen option, so "Tak" at index 0 equals
		// YES_OPTION; closing the dialog returns CLOSED_OPTION and is treated like "Nie".
		if( wybor == JOptionPane.YES_OPTION ) {
		
			//Obliczmy ile osób wyœwietliæ w progress barze
			int toImport = 0;
			// Only rows whose element 16 equals Boolean TRUE are imported. Their count is the
			// progress maximum, e.g. 3 of 10 rows selected gives a range of 0 to 3.
			for( int i = 0; i < model.getDane().size(); i++ )
				if( ((Object[]) model.getDane().get(i))[16].equals( new Boolean( true ) ) )
					toImport++;
			
			//Ustawienia progressa
			Settings.getInstance().getMainPanel().getProgress().setIndeterminate(false);
			Settings.getInstance().getMainPanel().getProgress().setStringPainted(true);
			Settings.getInstance().getMainPanel().getProgress().setMinimum( 0 );
			Settings.getInstance().getMainPanel().getProgress().setMaximum( toImport );
			
			// Counts only inserts that returned true. The argument licznikZaimportowanych == 0
			// stays true until the first successful insert, not merely for row 0.
			int licznikZaimportowanych = 0;
			
			//Importujemy zaznaczonych pracowników
			for( int i = 0; i < model.getDane().size(); i++ ) {
							
				// Each row's insert and the closing step have their own try, so an exception is
				// printed and the loop moves on to the next row.
				try {
					
					//Jesli dane bêd¹ mog³y zostaæ zaimportowane
					if( ((Object[]) model.getDane().get(i))[16].equals(  Boolean.TRUE ) ) {
						
						//Uaktualnij postęp importu
						Settings.getInstance().getMainPanel().getProgress().setValue( licznikZaimportowanych );
						
						//Wysy³ aktualizacjê lub zapis do bazy
						if( Insert2Expert.Insert2ExpertFromKedu((Object[]) model.getDane().get(i),model.getXML2010Parser().getMiesiacImportu(i),model.getXML2010Parser().getRokImportu(i), model.getXML2010Parser().getRealMiesiacImportu(), model.getXML2010Parser().getRealRokImportu(), licznikZaimportowanych == 0) )
							licznikZaimportowanych++;
							
					}
				} catch (Exception e) { e.printStackTrace(); }
				
				// A row whose insert failed is left out of the count; the calculation and the summary
				// run all the same.
				try {
							
					//Zakoñczenie importu
					if( model.getDane().size() == i+1 ) {
						
						Insert2Expert.wystartujObliczenia();
						String wniosek = new String( "Zaimportowano dane " + licznikZaimportowanych + " pracownik\u00f3w" );
						
						JOptionPane.showMessageDialog(	Settings.getInstance().getMainPanel(),
								wniosek,
								"Expert 2.0", JOptionPane.INFORMATION_MESSAGE );
	
					}
						
				} catch (Exception e) { e.printStackTrace(); }
				
			}
			
			//Ustawienia progressa
			Settings.getInstance().getMainPanel().getProgress().setIndeterminate(true);
			Settings.getInstance().getMainPanel().getProgress().setStringPainted(false);
			
		}
		
	}



	/** Tabela i model danych tabeli*/
	private JTable			tabela;
	private XML2010TableModel	model;
	
}
