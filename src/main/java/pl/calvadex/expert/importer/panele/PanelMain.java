/*
 * Builds the first wizard step, where the user picks an import kind from a combo box above the SOD
 * directory panel and the workplace type panel. Choosing an item maps its index to an import type
 * code in the Settings singleton and enables or disables the main panel's next button. The button
 * starts disabled and the import type starts at 2. Settings.getInstance().getMainPanel() must
 * already return a panel when this is constructed, since initComponents and the listener both call
 * into it.
 */
package pl.calvadex.expert.importer.panele;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;

public class PanelMain extends AppPanel {

	public PanelMain() {
		initComponents();
		addComponents();
	}

	/**
	 * Lays out one column in GridBag rows 0 to 6: header, combo, spacer, SOD path panel, spacer,
	 * workplace type panel, spacer. Every child uses the west anchor set first.
	 */
	private void addComponents() {

		this.setBackground(bg);

		this.getWytyczne().anchor = GridBagConstraints.WEST;

		this.add(naglowek, this.getWytyczne(), 0, 0, 1, 1);

		this.add(comboRodzajImportu, this.getWytyczne(), 0, 1, 1, 1);

		this.add(new JLabel(" "), this.getWytyczne(), 0, 2, 1, 1);

		this.add(panelSciezkiSod, this.getWytyczne(), 0, 3, 1, 1);

		this.add(new JLabel(" "), this.getWytyczne(), 0, 4, 1, 1);

		this.add(panelWyboruRodzajuZakladu, this.getWytyczne(), 0, 5, 1, 1);

		this.add(new JLabel(" "), this.getWytyczne(), 0, 6, 1, 1);

	}

	private void initComponents() {

		// The item order fixes the indices the listener maps: 0 is the placeholder and 1 to 5 are
		// the import kinds.
		comboRodzajImportu = new JComboBox();
		comboRodzajImportu.addItem("--WYBIERZ--");
		comboRodzajImportu.addItem("z programu Płatnik");
		comboRodzajImportu.addItem("z plików XML z SOD");
		comboRodzajImportu.addItem("z pliku KEDU w formacie *.KDU");
		comboRodzajImportu.addItem("z pliku KEDU w formacie *.XML");
		comboRodzajImportu.addItem("z dokumentu Microsoft Excel");

		comboRodzajImportu.addItemListener(new RodzajItemListener());

		// Next stays disabled until a real item is chosen, because index 0 is selected at start.
		Settings.getInstance().getMainPanel().getDalejButton().setEnabled(false);

		naglowek = new JLabel("Proszę wybrać rodzaj importu:");

                // This preset matches the code that index 1 sets, so the type is 2 before any
                // choice is made.
                Settings.getInstance().setImportType(2);

	}

	private class RodzajItemListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			// the deselection of the item left is passed over; the choice is taken once, when made
			if (e.getStateChange() != ItemEvent.SELECTED) {
				return;
			}
			// Index to type code: 1 gives 2, 2 gives 7, 3 gives 5, 4 gives 8 and 5 gives 6; index
			// 0 sets nothing and keeps the previous code.
			int selection = comboRodzajImportu.getSelectedIndex();
			// set when the SOD import is chosen without a PFRON number
			boolean brakPfron = false;

                        if (selection == 1 ) {
                              Settings.getInstance().setImportType(2);
                        }

			if (selection == 2) {
                                // An empty PFRON number shows a one-button notice and keeps Next
                                // disabled, but the type is still set to 7 below.
                                if(Settings.getInstance().getNrPfron().equals("")) {
                                    Object[] options = {"OK"};
                                    JOptionPane.showOptionDialog(Settings.getInstance().getMainPanel(),
                                        "Proszę ustawić poprawny numer PFRON w aplikacji:\n\n" +
                                                "Ustawienia > Ustawienia aplikacji > numer PFRON", "Numer PFRON niepoprawny!!!",
                                            JOptionPane.OK_OPTION, JOptionPane.PLAIN_MESSAGE,
                                            null, options, options[0]);
                                    Settings.getInstance().getMainPanel().getDalejButton().setEnabled(false);
                                    brakPfron = true;
                                }
				Settings.getInstance().setImportType(7);
			}

                        if (selection == 3) {
                              Settings.getInstance().setImportType(5);
                        }

                        if (selection == 4) {
                              Settings.getInstance().setImportType(8);
                        }

                        if (selection == 5) {
                              Settings.getInstance().setImportType(6);
                        }

			// For example, choosing index 3 enables Next, while index 2 with an empty PFRON
			// number, or going back to index 0, disables it.
			if (selection > 0 && !brakPfron) {
				Settings.getInstance().getMainPanel().getDalejButton().setEnabled(true);
			} else {
				Settings.getInstance().getMainPanel().getDalejButton().setEnabled(false);
			}
		}

	}

	private PanelWyboruRodzajuZakladu panelWyboruRodzajuZakladu = new PanelWyboruRodzajuZakladu();
	private PanelWyboruProcentZus panelWyboruProcentZus = new PanelWyboruProcentZus();
	private PanelWyboruDaneUbezpieczonego panelWyboruDaneUbezpieczonego = new PanelWyboruDaneUbezpieczonego();
	public PanelSciezkiSod panelSciezkiSod = new PanelSciezkiSod();

	private JLabel naglowek;
	private JLabel adminLabel;
	private JRadioButton butSod;
	private JRadioButton butPlatnik;
	private JRadioButton butSpd;
	private JRadioButton butKedu;
	private JRadioButton butExcel;
	private JRadioButton butXML;
	private JComboBox comboXML;
        
	private JComboBox comboRodzajImportu;

        private static final long serialVersionUID = -1242281690007055540L;

        private static Color bg = Settings.getInstance().getBackgroundColor();
        
}
