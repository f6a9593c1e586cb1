/*
 * Sets title and mode for files only (true) or directories only (false), then shows a modal open
 * dialog over the Settings main panel during construction; read the choice from the instance
 * afterwards.
 */
package pl.calvadex.expert.importer.tools;

import javax.swing.JFileChooser;

import pl.calvadex.expert.importer.core.Settings;

public class DirChooser extends JFileChooser {

	private static final long serialVersionUID = 4785935819561729490L;

	public DirChooser(boolean wyborPliku) {

		if (wyborPliku) {

			setDialogTitle("Wybierz plik");
			setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		else {

			setDialogTitle("Wybierz katalog");
			setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		}

		showOpenDialog(Settings.getInstance().getMainPanel());
	}

}
