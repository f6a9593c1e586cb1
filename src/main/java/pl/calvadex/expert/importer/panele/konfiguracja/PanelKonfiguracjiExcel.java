/*
 * Holds the path of the Excel input file, typed by hand or chosen through a DirChooser dialog, and
 * hands it out through getSciezka.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.DirChooser;

/**
 * 
 * Panel konfiguracji danych wejściowych z programu Microsoft Excel.
 * 
 */
public class PanelKonfiguracjiExcel extends AppPanel {

	private static final long serialVersionUID = -2070371455308882653L;
	private JButton katalogBut;
	private JTextField sciezka;

	public PanelKonfiguracjiExcel() {
		initComponents();
	}

	private void initComponents() {
		setBackground(Settings.getInstance().getBackgroundColor());

		JLabel etykieta = new JLabel("Lokalizacja pliku Microsoft Excel:");
		sciezka = new JTextField(30);
		// The field starts at the root of drive C rather than empty.
		sciezka.setText("C:\\");
		katalogBut = new JButton("Przeglądaj...");
		katalogBut.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				DirChooser dirChooser = new DirChooser(true);

				// A null selection means nothing was chosen, so the typed path stays as it was.
				if (dirChooser.getSelectedFile() != null)
					sciezka.setText(dirChooser.getSelectedFile()
							.getAbsolutePath());
			}
		});
		katalogBut.setPreferredSize(new Dimension(110, 20));

		// Layout panelu
		getWytyczne().anchor = GridBagConstraints.WEST;
		add(etykieta, getWytyczne(), 0, 0, 1, 1);
		add(sciezka, getWytyczne(), 1, 0, 1, 1);
		// The east anchor puts the browse button under the right end of the path field, one row
		// below it.
		getWytyczne().anchor = GridBagConstraints.EAST;
		add(katalogBut, getWytyczne(), 1, 1, 1, 1);
	}

	/**
	 * Zwraca ścieżkę wpisaną w polu lokalizacji pliku Microsoft Excel
	 * 
	 * @return ścieżka w postaci String
	 */
	public String getSciezka() {

		// Returns the text as typed; nothing here checks that the file exists.
		return sciezka.getText();

	}
}
