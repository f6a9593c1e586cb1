/*
 * Builds a one-row help strip: a blue left label whose tooltip holds the HTML help text, and a
 * right version label coloured gray or red.
 */
package pl.calvadex.expert.importer.help;

import java.awt.Color;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.ToolTipManager;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;

public class HelpPanel extends AppPanel {
	private static final long serialVersionUID = -6204702598632910461L;

	private JLabel wersja;

	private JLabel pomoc;

	public HelpPanel() {
		// Affects the shared tooltip manager, so all tooltips stay up about 2.8 hours (10,000,000
		// ms).
		ToolTipManager.sharedInstance().setDismissDelay(10000000);

		setBackground(Settings.getInstance().getBackgroundColor());
		setInsets(1);

		wersja = new JLabel(Settings.getAppletVersion());
		wersja.setForeground(Color.GRAY);

		pomoc = new JLabel("");
		pomoc.setForeground(Color.BLUE);
		pomoc.setToolTipText(ToolTips.getMainText());

		this.getWytyczne().anchor = GridBagConstraints.WEST;

		this.add(pomoc, this.getWytyczne(), 0, 0, 1, 1);

		// One constraints object is reused between adds; weightx 1 stays set and widens the
		// version cell.
		this.getWytyczne().anchor = GridBagConstraints.EAST;
		this.getWytyczne().weightx = 1;

		this.add(wersja, this.getWytyczne(), 1, 0, 1, 1);
	}

	public void setAdminLabel() {
		wersja.setForeground(Color.RED);
	}

	public void disableAdminLabel() {
		wersja.setForeground(Color.GRAY);
	}

	public void setPomocText(String text) {
		pomoc.setToolTipText(text);
	}

}
