/*
 * Offers a Yes/No choice of whether to import the insured person's contributions. The initial
 * selection comes from Props, and each button writes its value straight into Props when clicked,
 * so the setting changes without any confirm step.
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

public class PanelWyboruDaneUbezpieczonego extends AppPanel {

	JRadioButton v1 = new JRadioButton("Tak");

	JRadioButton v0 = new JRadioButton("Nie");

	public PanelWyboruDaneUbezpieczonego() {
		JLabel naglowek = new JLabel("Imoprtuj składki ubezpieczonego (pracownika):");

		// Only a stored 1 selects Yes; every other value selects No.
		if (Props.getInstance().getSkladkiUbezpieczonego() == 1) {
			v1.setSelected(true);
		} else {
			v0.setSelected(true);
		}

		// Group the radio buttons.
		ButtonGroup bg = new ButtonGroup();
		bg.add(v1);
		bg.add(v0);

		v1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Props.getInstance().setSkladkiUbezpieczonego(1);
			}
		});

		v0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Props.getInstance().setSkladkiUbezpieczonego(0);
			}
		});

		setBackground(Settings.getInstance().getBackgroundColor());
		v1.setBackground(Settings.getInstance().getBackgroundColor());
		v0.setBackground(Settings.getInstance().getBackgroundColor());

		this.getWytyczne().anchor = GridBagConstraints.WEST;
		this.add(naglowek, this.getWytyczne(), 0, 0, 3, 1);

		this.add(v1, this.getWytyczne(), 0, 2, 1, 1);
		this.add(v0, this.getWytyczne(), 1, 2, 1, 1);

	}

	/**
	 * Returns 1 for Yes and 2 for No, which differs from the 1 and 0 written to Props.
	 */
	public int getSelectedId() {

		if (v1.isSelected()) {
			return 1;
		} else {
			return 2;
		}
	}

	private static final long serialVersionUID = 3886608414288250537L;

}
