/*
 * Offers a radio choice of workplace type, stored in Props as a code: ZPCHR is 1, OR < 25 is 2 and
 * OR > 25 is 3. The initial button comes from the stored code, and each click writes its code to
 * Props immediately. getSelectedId returns the same codes as those written to Props.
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

public class PanelWyboruRodzajuZakladu extends AppPanel {

	JRadioButton or = new JRadioButton("OR < 25");

	JRadioButton orPlus = new JRadioButton("OR > 25");

	JRadioButton zpchr = new JRadioButton("ZPCHR");

	public PanelWyboruRodzajuZakladu() {

		JLabel naglowek = new JLabel("Proszę wybrać rodzaj zakładu pracy:");

		// A stored -1 selects ZPCHR just like 1; any other code outside 1 to 3 leaves all three
		// buttons unselected.
		if (Props.getInstance().getRodzajZakladu() == -1 || Props.getInstance().getRodzajZakladu() == 1) {
			zpchr.setSelected(true);
		} else if (Props.getInstance().getRodzajZakladu() == 2) {
			or.setSelected(true);
		} else if (Props.getInstance().getRodzajZakladu() == 3) {
			orPlus.setSelected(true);
		}

		// Group the radio buttons.
		ButtonGroup bg = new ButtonGroup();
		bg.add(or);
		bg.add(orPlus);
		bg.add(zpchr);

		or.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Props.getInstance().setRodzajZakladu(2);
			}
		});

		orPlus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Props.getInstance().setRodzajZakladu(3);
			}
		});

		zpchr.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Props.getInstance().setRodzajZakladu(1);
			}
		});

		setBackground(Settings.getInstance().getBackgroundColor());
		or.setBackground(Settings.getInstance().getBackgroundColor());
		orPlus.setBackground(Settings.getInstance().getBackgroundColor());
		zpchr.setBackground(Settings.getInstance().getBackgroundColor());

		this.getWytyczne().anchor = GridBagConstraints.WEST;
		this.add(naglowek, this.getWytyczne(), 0, 0, 3, 1);

		this.add(or, this.getWytyczne(), 0, 2, 1, 1);
		this.add(orPlus, this.getWytyczne(), 1, 2, 1, 1);
		this.add(zpchr, this.getWytyczne(), 2, 2, 1, 1);

	}

	/**
	 * With no button selected, the else branch still returns 1, the ZPCHR code, even though Props
	 * may hold a different value.
	 */
	public int getSelectedId() {

		if (or.isSelected()) {
			return 2;
		} else if (orPlus.isSelected()) {
			return 3;
		} else {
			return 1;
		}
	}

	private static final long serialVersionUID = 3886608414288250537L;

}
