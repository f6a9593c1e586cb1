/*
 * Offers a three-way choice of the ZUS contribution percentage used when importing contributions.
 * The stored percentage in Props picks the initial button, and each button writes 100, 50 or 0 to
 * Props on click. getSelectedId reports the choice as a separate 1 to 3 code.
 */
package pl.calvadex.expert.importer.panele;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;

public class PanelWyboruProcentZus extends AppPanel {

	JRadioButton v100 = new JRadioButton("100% składek");

	JRadioButton v50 = new JRadioButton("Zwolnienie 50%");

	JRadioButton v0 = new JRadioButton("Zwolnienie 100%");

	public PanelWyboruProcentZus() {
		JLabel naglowek = new JLabel(
				"Proszę wybrać wartość procentową składek ZUS, na podstawie  której system przeliczy i zaimportuje składki:");

		// Stored values other than 100, 50 or 0 fall back to the 100% button, and 100 is not
		// written back to Props until the user clicks.
		if (Props.getInstance().getZusProcent() == 100) {
			v100.setSelected(true);
		} else if (Props.getInstance().getZusProcent() == 50) {
			v50.setSelected(true);
		} else if (Props.getInstance().getZusProcent() == 0) {
			v0.setSelected(true);
		} else {
			v100.setSelected(true);
		}

		// Group the radio buttons.
		ButtonGroup bg = new ButtonGroup();
		bg.add(v100);
		bg.add(v50);
		bg.add(v0);

		v100.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Props.getInstance().setZusProcent(100);
			}
		});

		v50.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Props.getInstance().setZusProcent(50);
			}
		});

		v0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Props.getInstance().setZusProcent(0);
			}
		});

		setBackground(Settings.getInstance().getBackgroundColor());
		v100.setBackground(Settings.getInstance().getBackgroundColor());
		v50.setBackground(Settings.getInstance().getBackgroundColor());
		v0.setBackground(Settings.getInstance().getBackgroundColor());

		this.getWytyczne().anchor = GridBagConstraints.WEST;
		this.add(naglowek, this.getWytyczne(), 0, 0, 3, 1);

		this.add(v100, this.getWytyczne(), 0, 2, 1, 1);
		this.add(v50, this.getWytyczne(), 1, 2, 1, 1);
		this.add(v0, this.getWytyczne(), 2, 2, 1, 1);

	}

	/**
	 * Maps the selection to codes: 100% gives 1, 50% gives 2, and anything else, meaning the full
	 * exemption button, gives 3.
	 */
	public int getSelectedId() {

		if (v100.isSelected()) {
			return 1;
		} else if (v50.isSelected()) {
			return 2;
		} else {
			return 3;
		}
	}

	private static final long serialVersionUID = 3886608414288250537L;

}
