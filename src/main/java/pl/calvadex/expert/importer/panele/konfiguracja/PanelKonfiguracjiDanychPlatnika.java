/*
 * Lets the user pick one month to import, how salaries are paid and which kinds of data
 * (addresses, amounts, job positions) to take from Płatnik, and exposes those choices through
 * public getters. The month list is built once, when the panel is made. getSelectedMiesiac turns
 * the chosen item into six-digit month-year text. The Wyświetl dane button opens a separate
 * preview window.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuDanychPlatnik;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.ComboItem;

/**
 * 
 * Panel wyboru miesięcy do importu i wyboru rodzaju danych do importwania z
 * Platnika.
 * 
 */
public class PanelKonfiguracjiDanychPlatnika extends AppPanel {

	private static final long serialVersionUID = 3982023666282224610L;
	private JComboBox miesiace;
	private JRadioButton biezacy;
	private JRadioButton nastepny;
	private JCheckBox daneAdresowe;
	private JCheckBox danePieniezne;
	private JCheckBox daneEtatow;

	public PanelKonfiguracjiDanychPlatnika() {
		initComponents();
	}

	private void initComponents() {

		AppPanel panelDanych = new AppPanel();
		AppPanel panelMiesiecy = new AppPanel();

		JLabel naglowek = new JLabel(
				"Proszę wybrać dane, które mają zostać zaimportowane:");
		daneAdresowe = new JCheckBox("dane adresowe", false);
		danePieniezne = new JCheckBox("dane pieniężne", true);
		daneEtatow = new JCheckBox("etaty", true);

		biezacy = new JRadioButton("wynagrodzenie wypłacane do końca miesiąca");
		nastepny = new JRadioButton(
				"wynagrodzenie wypłacane do 10-tego następnego miesiąca", true);
		// The group keeps exactly one payment option selected; nastepny starts selected, so
		// isBiezacyMiesiac returns false until the user changes it.
		ButtonGroup bg = new ButtonGroup();
		bg.add(biezacy);
		bg.add(nastepny);

		JLabel etykieta = new JLabel("Proszę wybrać miesiąc do importu:");
		JLabel etykietaDwa = new JLabel("Sposób wypłaty wynagrodzeń:");

		miesiace = new JComboBox();
		miesiace.setPreferredSize(new Dimension(100, 20));
		int i = 1;
		// Admins may choose months from 2004, everyone else from 2008.
		int yearStart = 2008;

		if (Settings.getInstance().isAdmin()) {
			yearStart = 2004;
		}
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);

		// Adds twelve items per year up to the current year, including months of this year still
		// ahead; e.g. a non-admin in 2010 gets 36 items, "1-2008" to "12-2010", each built from
		// the month number and its "month-year" text.
		for (int j = yearStart; j <= currentYear; j++) {
			for (i = 1; i <= 12; i++) {
				ComboItem ci = new ComboItem(i, i + "-" + j);
				miesiace.addItem(ci);
			}
		}
		JButton wyswietlDane = new JButton("Wyświetl dane");
		wyswietlDane.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click creates another preview window.
				new PanelPodgladuDanychPlatnik().setVisible(true);

			}
		});
		wyswietlDane.setPreferredSize(new Dimension(100, 20));

		panelMiesiecy.getWytyczne().anchor = GridBagConstraints.WEST;
		panelMiesiecy.add(etykieta, panelMiesiecy.getWytyczne(), 0, 0, 1, 1);
		panelMiesiecy.add(miesiace, panelMiesiecy.getWytyczne(), 1, 0, 1, 1);
		panelMiesiecy
				.add(wyswietlDane, panelMiesiecy.getWytyczne(), 1, 1, 1, 1);
		// Spacer under the month row; rows 2 to 5 hold nothing, so the payment options follow it
		// directly.
		panelMiesiecy.add(new JLabel(" "), panelMiesiecy.getWytyczne(), 0, 1, 2,
				1);
		panelMiesiecy.add(etykietaDwa, panelMiesiecy.getWytyczne(), 0, 6, 2, 1);
		panelMiesiecy.add(biezacy, panelMiesiecy.getWytyczne(), 0, 7, 2, 1);
		panelMiesiecy.add(nastepny, panelMiesiecy.getWytyczne(), 0, 8, 2, 1);
		panelMiesiecy.add(new JLabel(" "), panelMiesiecy.getWytyczne(), 0, 9, 2,
				1);
		panelMiesiecy.setInsets(1);

		panelDanych.getWytyczne().anchor = GridBagConstraints.WEST;
		panelDanych.add(naglowek, panelDanych.getWytyczne(), 0, 0, 1, 1);
		panelDanych.add(daneAdresowe, panelDanych.getWytyczne(), 0, 1, 1, 1);
		panelDanych.add(danePieniezne, panelDanych.getWytyczne(), 0, 2, 1, 1);
		panelDanych.add(daneEtatow, panelDanych.getWytyczne(), 0, 3, 1, 1);
		panelDanych.setInsets(1);

		this.getWytyczne().anchor = GridBagConstraints.WEST;
		add(panelMiesiecy, panelDanych.getWytyczne(), 0, 1, 1, 1);
		add(panelDanych, panelDanych.getWytyczne(), 0, 2, 1, 1);

		setBackground(Settings.getInstance().getBackgroundColor());
		danePieniezne.setBackground(Settings.getInstance().getBackgroundColor());
		daneAdresowe.setBackground(Settings.getInstance().getBackgroundColor());
		naglowek.setBackground(Settings.getInstance().getBackgroundColor());

		panelDanych.setBackground(Settings.getInstance().getBackgroundColor());
		panelMiesiecy.setBackground(Settings.getInstance().getBackgroundColor());
		biezacy.setBackground(Settings.getInstance().getBackgroundColor());
		nastepny.setBackground(Settings.getInstance().getBackgroundColor());
		daneEtatow.setBackground(Settings.getInstance().getBackgroundColor());

	}

	/**
	 * Zwraca wybrany miesiąc i rok
	 * 
	 * @return miesiąc i rok w formacie MMrrrr
	 */
	public String getSelectedMiesiac() {
		// The name is the "month-year" text built in the month loop, so only its length varies:
		// "3-2010" has six characters and becomes "0" + "3" + "2010" = "032010", while "11-2010"
		// has seven and becomes "11" + "2010" = "112010", skipping the dash at index 2.
		String miesiac = ((ComboItem) miesiace.getSelectedItem()).getName();
		if (miesiac.length() == 6) {
			return new String("0" + miesiac.substring(0, 1)
					+ miesiac.substring(2));
		} else
			return (miesiac.substring(0, 2) + miesiac.substring(3));
	}

	/**
	 * Zwraca informację, czy wybrana jest metoda wypłaty wynagrodzeń do końca
	 * bieżącego miesiąca(true) czy w następnym (false)
	 * 
	 * @return true jeśli w bieżącym , false jeśli w następnym
	 */
	public boolean isBiezacyMiesiac() {
		return biezacy.isSelected();
	}

	/**
	 * Zwraca informację czy importowane są dane adresowe pracowników
	 * 
	 * @return true dane adresowe są importowane, false nie są importowane
	 */
	public boolean isImportAdresowe() {
		return daneAdresowe.isSelected();
	}

	/**
	 * True when the etaty box is ticked; it starts ticked, as does dane pieniężne, while dane
	 * adresowe starts clear.
	 */
	public boolean isImportEtaty() {
		return daneEtatow.isSelected();
	}

	/**
	 * Zwraca informację czy importowane są dane pieniężne pracowników
	 * 
	 * @return true dane pieniężne są importowane, false nie są importowane
	 */
	public boolean isImportPieniezne() {
		return danePieniezne.isSelected();
	}

}
