/*
 * Holds a progress bar next to a label in a panel with the application background. The bar is
 * created hidden and in indeterminate mode, so its 0 to 50 range is not shown while it animates.
 */
package pl.calvadex.expert.importer.panele;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;

public class PanelProgress extends AppPanel {

	public PanelProgress() {
		this.setBackground(Settings.getInstance().getBackgroundColor());

		progres = new JProgressBar(0, 50);
		progres.setIndeterminate(true);
		progres.setPreferredSize(new Dimension(300, 20));
		progres.setVisible(false);
		progres.setBorder(BorderFactory.createEmptyBorder());

		this.add(progres, wytyczne, 0, 0, 1, 1);
		this.add(new JLabel("A"), wytyczne, 1, 0, 1, 1);
	}

	private JProgressBar progres;

        private static final long serialVersionUID = 1527038354507551314L;
}
