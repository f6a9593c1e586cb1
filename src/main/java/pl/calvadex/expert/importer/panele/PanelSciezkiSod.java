/*
 * Lets the user pick the SOD off-line directory. The path field starts from the saved path in
 * Props, or C:\ if none is saved. The Browse button opens a directory chooser, appends the file
 * separator if it is missing, and checks for the two required subdirectories. Only a directory
 * containing both is saved back to Props; otherwise the red warning label is shown. getSciezka
 * returns whatever the field shows, whether or not it passed the check.
 */
package pl.calvadex.expert.importer.panele;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.DirChooser;

public class PanelSciezkiSod extends AppPanel {

	public PanelSciezkiSod() {
		initComponents();
	}

	private void initComponents() {
		JLabel etykieta = new JLabel("Proszę określić lokalizację katalogu SOD off-line:");
		sciezka = new JTextField(30);
		sciezka.setEditable(false);

		etPrawidlowa = new JLabel(
				"<html>Wprowadzona ścieżka nie jest poprawna!<br>We wskazanym katalogu powinien znajdować się katalog<br>wyslane oraz import.</html>");
		etPrawidlowa.setVisible(false);
		etPrawidlowa.setForeground(Color.RED);

		// A null saved path falls back to the drive root, so the read-only field is never left
		// empty.
		if (Props.getInstance().getSodPath() != null) {
			sciezka.setText(Props.getInstance().getSodPath());
		} else {
			sciezka.setText("C:\\");
		}

		katalogBut = new JButton("Przeglądaj...");
		katalogBut.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DirChooser dirChooser = new DirChooser(false);
				// A null selection leaves the field, the saved path and the warning as they were.
				if (dirChooser.getSelectedFile() != null) {
					sciezka.setText(dirChooser.getSelectedFile().getAbsolutePath());

					// Only the last character is examined, so a path like C:\dir becomes C:\dir\
					// with the separator from Settings, and the subdirectory names below can be
					// appended directly.
					if (!sciezka.getText()
							.substring(sciezka.getText().length() - 1, sciezka.getText().length())
							.endsWith(Settings.getInstance().getFS())) {
						sciezka.setText(sciezka.getText() + Settings.getInstance().getFS());
					}

					// a valid SOD directory contains both "wyslane" and "import"
					File dirWyslane = new File(sciezka.getText() + "wyslane" + Settings.getInstance().getFS());
					File dirImport = new File(sciezka.getText() + "import" + Settings.getInstance().getFS());
					if (dirWyslane.exists() && dirImport.exists()) {
						Props.getInstance().setSodPath(sciezka.getText());
						prawidlowa = true;
						etPrawidlowa.setVisible(!prawidlowa);
					} else {
						prawidlowa = false;
						etPrawidlowa.setVisible(!prawidlowa);
					}
				}
			}
		});
		katalogBut.setPreferredSize(new Dimension(110, 20));

		// The button sits in row 2 and the warning in row 3, so the warning appears below the
		// button even though it is added earlier.
		this.getWytyczne().anchor = GridBagConstraints.WEST;
		this.add(etykieta, this.getWytyczne(), 0, 0, 1, 1);
		this.add(sciezka, this.getWytyczne(), 0, 1, 1, 1);
		this.add(etPrawidlowa, this.getWytyczne(), 0, 3, 1, 1);
		this.getWytyczne().anchor = GridBagConstraints.EAST;
		this.add(katalogBut, this.getWytyczne(), 0, 2, 1, 1);
		this.sciezka.setBackground(Settings.getInstance().getBackgroundColor());
		this.setBackground(Settings.getInstance().getBackgroundColor());

	}

	public String getSciezka() {
		return this.sciezka.getText();
	}

	private boolean prawidlowa = false;

	private JTextField sciezka;
	private JButton katalogBut;
	private JLabel etPrawidlowa;

	private static final long serialVersionUID = 4712527554203144141L;
}
