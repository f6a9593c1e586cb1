/*
 * Configures an import from KDU files: the path of the RCA file, an optional RSA file, how
 * salaries are paid and which kinds of data to take. Choosing an RCA file through its button also
 * fills in the RSA path, derived from the RCA file name, and the RSA button can then override it.
 * Other code reads the settings through the getters, with getMiesiac coding the payment option as
 * 0 or 1.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.FileChooserPL;

public class PanelKonfiguracjiKDU extends AppPanel {

	private static final long serialVersionUID = 7819342786130942781L;

	private JCheckBox daneAdresowe;
	private JCheckBox danePieniezne;
	private JCheckBox daneEtatow;
	private JRadioButton biezacy;
	private JRadioButton nastepny;

	private JButton katalogButRCA;
	private JTextField sciezkaRCA;

	private JButton katalogButRSA;
	private JTextField sciezkaRSA;

	public PanelKonfiguracjiKDU() {
		initComponents();
	}

	private void initComponents() {
		setBackground(Settings.getInstance().getBackgroundColor());

		biezacy = new JRadioButton("wynagrodzenie wypłacane do końca miesiąca");
		nastepny = new JRadioButton(
				"wynagrodzenie wypłacane do 10-tego następnego miesiąca", true);
		biezacy.setBackground(Settings.getInstance().getBackgroundColor());
		nastepny.setBackground(Settings.getInstance().getBackgroundColor());

		ButtonGroup bg = new ButtonGroup();
		bg.add(biezacy);
		bg.add(nastepny);

		// Called while the panel is built, before any chooser below can be opened.
		FileChooserPL.translateLabels();

		JLabel etykietaRCA = new JLabel("Lokalizacja pliku KDU RCA:");
		sciezkaRCA = new JTextField(30);
		sciezkaRCA.setText("C:\\");
		katalogButRCA = new JButton("...");
		katalogButRCA.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The chooser opens at whatever the RCA field holds, initially "C:\".
				JFileChooser fc = new JFileChooser(sciezkaRCA.getText());
				int wybor = fc.showOpenDialog(null);

				// a cancelled chooser changes nothing
				if (wybor == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
					// The RSA field is then filled from the chosen name: every lowercase "rca" and
					// uppercase "RCA" becomes "rsa" or "RSA", mixed case such as "Rca" is left
					// alone, and the folder is the RCA file's own; e.g. picking
					// C:\kdu\dane_RCA.xml sets the RSA field to C:\kdu\dane_RSA.xml.
					sciezkaRCA.setText(fc.getSelectedFile().getAbsolutePath());
					// nazwa pliku RSA wyprowadzana z nazwy pliku RCA: only the RCA marker changes
					String rsapath = fc.getSelectedFile().getName()
							.replaceAll("rca", "rsa");
					rsapath = rsapath.replaceAll("RCA", "RSA");
					// Picking an RCA file overwrites any RSA path already entered.
					sciezkaRSA.setText(fc.getSelectedFile().getParent() + File.separator
							+ rsapath);
				}

			}
		});
		katalogButRCA.setPreferredSize(new Dimension(20, 20));

		JLabel etykietaRSA = new JLabel("Lokalizacja pliku KDU RSA (opcjonalnie):");
		sciezkaRSA = new JTextField(30);
		sciezkaRSA.setText("C:\\");
		katalogButRSA = new JButton("...");
		katalogButRSA.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// This chooser also opens at the RCA field's path, not the RSA one.
				JFileChooser fc = new JFileChooser(sciezkaRCA.getText());

				int wybor = fc.showOpenDialog(null);

				if (wybor == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null)
					sciezkaRSA
							.setText(fc.getSelectedFile().getAbsolutePath());

			}
		});
		katalogButRSA.setPreferredSize(new Dimension(20, 20));

		JLabel etykietaDwa = new JLabel("Sposób wypłaty wynagrodzeń:");

		JLabel naglowek = new JLabel(
				"Proszę wybrać dane, które mają zostać zaimportowane:");
		daneAdresowe = new JCheckBox("dane adresowe", false);
		daneAdresowe.setBackground(Settings.getInstance().getBackgroundColor());
		danePieniezne = new JCheckBox("dane pieniężne", true);
		danePieniezne.setBackground(Settings.getInstance().getBackgroundColor());

		daneEtatow = new JCheckBox("etaty", true);
		daneEtatow.setBackground(Settings.getInstance().getBackgroundColor());

		AppPanel panelMiesiecy = new AppPanel();
		panelMiesiecy.setBackground(Settings.getInstance().getBackgroundColor());
		panelMiesiecy.getWytyczne().anchor = GridBagConstraints.WEST;
		panelMiesiecy
				.add(etykietaRCA, panelMiesiecy.getWytyczne(), 0, 0, 1, 1);
		panelMiesiecy.add(sciezkaRCA, panelMiesiecy.getWytyczne(), 1, 0, 1, 1);
		// The anchor is switched between groups because every add passes the panel's
		// getWytyczne(): labels and fields go west, the "..." buttons east in column 2, and it is
		// set back to west before the payment rows.
		panelMiesiecy.getWytyczne().anchor = GridBagConstraints.EAST;
		panelMiesiecy.add(katalogButRCA, panelMiesiecy.getWytyczne(), 2, 0, 1,
				1);
		// Row 2 is a spacer added before the RSA row; the grid position, not the call order,
		// decides placement, so it shows below the RSA row.
		panelMiesiecy.add(new JLabel(" "), panelMiesiecy.getWytyczne(), 0, 2,
				2, 1);
		panelMiesiecy.getWytyczne().anchor = GridBagConstraints.WEST;
		panelMiesiecy
				.add(etykietaRSA, panelMiesiecy.getWytyczne(), 0, 1, 1, 1);
		panelMiesiecy.add(sciezkaRSA, panelMiesiecy.getWytyczne(), 1, 1, 1, 1);
		panelMiesiecy.getWytyczne().anchor = GridBagConstraints.EAST;
		panelMiesiecy.add(katalogButRSA, panelMiesiecy.getWytyczne(), 2, 1, 1,
				1);
		panelMiesiecy.getWytyczne().anchor = GridBagConstraints.WEST;
		// Rows 3 to 5 are empty, so the payment caption and options follow the spacer directly.
		panelMiesiecy.add(etykietaDwa, panelMiesiecy.getWytyczne(), 0, 6, 2, 1);
		panelMiesiecy.add(biezacy, panelMiesiecy.getWytyczne(), 0, 7, 2, 1);
		panelMiesiecy.add(nastepny, panelMiesiecy.getWytyczne(), 0, 8, 2, 1);
		panelMiesiecy.add(new JLabel(" "), panelMiesiecy.getWytyczne(), 0, 9, 2,
				1);
		panelMiesiecy.setInsets(1);

		AppPanel panelDanych = new AppPanel();
		panelDanych.setBackground(Settings.getInstance().getBackgroundColor());
		panelDanych.getWytyczne().anchor = GridBagConstraints.WEST;
		panelDanych.add(naglowek, panelDanych.getWytyczne(), 0, 0, 2, 1);
		panelDanych.setInsets(1);
		panelDanych.add(daneAdresowe, panelDanych.getWytyczne(), 0, 1, 2, 1);
		panelDanych.add(danePieniezne, panelDanych.getWytyczne(), 0, 2, 2, 1);
		panelDanych.add(daneEtatow, panelDanych.getWytyczne(), 0, 3, 2, 1);

		this.getWytyczne().anchor = GridBagConstraints.WEST;
		add(panelMiesiecy, this.getWytyczne(), 0, 0, 1, 1);
		add(panelDanych, this.getWytyczne(), 0, 1, 1, 1);

	}

	/**
	 * Zwraca ścieżkę do pliku KDU RCA
	 * 
	 * @return String ze ścieżką
	 */
	public String getSciezka() {

		return sciezkaRCA.getText();

	}

	/**
	 * May still hold the default "C:\" or a derived path whose file does not exist, since the RSA
	 * file is optional.
	 */
	public String getRSASciezka() {

		return sciezkaRSA.getText();

	}

	/**
	 * 0 means salaries are paid by the end of the month and 1 by the 10th of the next; the group
	 * keeps one of the two selected and starts on 1.
	 */
	public int getMiesiac() {
		if (biezacy.isSelected())
			return 0;
		else
			return 1;
	}

	public boolean isImportAdresowe() {
		return daneAdresowe.isSelected();
	}

	public boolean isImportEtaty() {
		return daneEtatow.isSelected();
	}

	public boolean isImportPieniezne() {
		return danePieniezne.isSelected();
	}

}
