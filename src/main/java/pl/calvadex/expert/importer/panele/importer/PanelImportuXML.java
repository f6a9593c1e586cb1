/*
 * Builds the import progress screen and keeps handles to its widgets so other code can drive it
 * while an import runs. The constructor only prints the current year, the SodPath setting and the
 * version to standard output. The widgets come from initComponents, which must run before
 * setLabelText, setCurMonth or setFBEnabled, since those labels and the button are null until
 * then. importFromXML reads the chosen months from the XML configuration panel held by Settings
 * and hands them to a new Synchronizer kept in a field.
 */
package pl.calvadex.expert.importer.panele.importer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.dao.Synchronizer;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.LogTabbedPane;

/**
 * Panel shown during an import. Column 0 holds, from top to bottom, a status label, two progress
 * bars, a log pane and the label of the month being imported. The finish button is made here but
 * not laid out.
 */
public class PanelImportuXML extends AppPanel {

	private static final long serialVersionUID = -8014877414136864161L;
	/**
	 * Both bars are replaced in initComponents, so a getter called before it returns a bar that is
	 * never laid out.
	 */
	private JProgressBar progress = new JProgressBar();
	private JProgressBar allprogress = new JProgressBar();
	private JButton finishButton;
	private JLabel etykietaMiesiaca;
	private JLabel etykieta;
	private LogTabbedPane logTabbedPane;
	private Synchronizer synchronizer;

	public PanelImportuXML() {
		setParams();
	}

	private void setParams() {

		System.out.println("Aktualny rok: " + Settings.getInstance().getYear());
		System.out.println("SodPath     " + Props.getInstance().getSodPath());
		System.out.println("Version     " + Settings.getAppletVersion());
	}

	public void initComponents() {
		etykieta = new JLabel("...trwa import danych, proszę czekać...");

		// Set before the adds below so that they use the centred anchor.
		this.getWytyczne().anchor = GridBagConstraints.CENTER;
		progress = new JProgressBar();
		progress.setForeground(Color.BLACK);
		progress.setPreferredSize(new Dimension(600, 20));
		allprogress = new JProgressBar();
		allprogress.setForeground(Color.BLACK);
		allprogress.setPreferredSize(new Dimension(600, 20));

		logTabbedPane = new LogTabbedPane();
		etykietaMiesiaca = new JLabel(" ");
		finishButton = new JButton(" ");
		finishButton.setEnabled(false);
		add(etykieta, getWytyczne(), 0, 0, 1, 1);
		add(progress, getWytyczne(), 0, 1, 1, 1);
		add(allprogress, getWytyczne(), 0, 2, 1, 1);
		add(logTabbedPane, getWytyczne(), 0, 3, 1, 1);
		add(etykietaMiesiaca, getWytyczne(), 0, 4, 1, 1);

		this.setBackground(Settings.getInstance().getBackgroundColor());

	}

	public void importFromXML() {
		// Each call replaces the Synchronizer held in the field with a new one for the current
		// month list.
		Vector months = Settings.getInstance().getPanelKonfiguracjiXML()
				.getImportMonthsList();
		synchronizer = new Synchronizer(months);
	}

	public void setFBEnabled() {
		finishButton
				.setText("Kliknij, tutaj aby zobaczyc wyniki synchronizacji...");
		finishButton.setEnabled(true);
	}

	public void run() {

	}

	public void setLabelText(String msg) {
		etykieta.setText(msg);
	}

	public void setCurMonth(String month) {
		etykietaMiesiaca.setText("aktualnie importowany miesiąc: " + month);
	}

	public JProgressBar getProgress() {
		return progress;
	}

	public LogTabbedPane getLogPane() {
		return logTabbedPane;
	}

	public JProgressBar getAllProgress() {
		return allprogress;
	}

}
