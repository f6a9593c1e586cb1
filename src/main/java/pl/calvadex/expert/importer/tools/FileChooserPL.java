/*
 * Puts Polish strings into the UIManager defaults under the keys JFileChooser looks up for its
 * titles, labels, buttons and tooltips.
 */
package pl.calvadex.expert.importer.tools;

import javax.swing.UIManager;

/**
 * Polish labels for JFileChooser.
 */
public class FileChooserPL {

	/**
	 * A chooser reads these keys when its UI is installed, so only choosers created after this
	 * call show the texts; call it before any JFileChooser is built. Values put here take
	 * precedence over the look and feel's own defaults.
	 */
	public static void translateLabels() {
		UIManager.put("FileChooser.openDialogTitleText", "Otwórz");
		UIManager.put("FileChooser.saveDialogTitleText", "Zapisz");
		UIManager.put("FileChooser.lookInLabelText", "Szukaj w:");
		UIManager.put("FileChooser.saveInLabelText", "Zapisz w:");
		UIManager.put("FileChooser.fileNameLabelText", "Nazwa pliku:");
		UIManager.put("FileChooser.folderNameLabelText", "Nazwa katalogu:");
		UIManager.put("FileChooser.filesOfTypeLabelText", "Pliki typu:");
		UIManager.put("FileChooser.openButtonText", "Otwórz");
		UIManager.put("FileChooser.openButtonToolTipText", "Otwórz wybrany plik");
		UIManager.put("FileChooser.saveButtonText", "Zapisz");
		UIManager.put("FileChooser.saveButtonToolTipText", "Zapisz wybrany plik");
		UIManager.put("FileChooser.cancelButtonText", "Anuluj");
		UIManager.put("FileChooser.cancelButtonToolTipText", "Zamknij okno wyboru pliku");
		UIManager.put("FileChooser.acceptAllFileFilterText", "Wszystkie pliki");
		UIManager.put("FileChooser.upFolderToolTipText", "Poziom wyżej");
		UIManager.put("FileChooser.homeFolderToolTipText", "Katalog domowy");
		UIManager.put("FileChooser.newFolderToolTipText", "Utwórz nowy katalog");
		UIManager.put("FileChooser.listViewButtonToolTipText", "Lista");
		UIManager.put("FileChooser.detailsViewButtonToolTipText", "Szczegóły");
	}
}
