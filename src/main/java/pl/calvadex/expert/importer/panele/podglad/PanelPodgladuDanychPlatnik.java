/*
 * Builds a modal dialog listing, one label per row, the months returned by
 * Query2PlatnikODBC.getExistingMonths under a short heading. The constructor fills and sizes the
 * dialog but does not show it; the caller shows it, and because it is modal, that call blocks
 * until the dialog closes.
 */
package pl.calvadex.expert.importer.panele.podglad;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.dao.Query2PlatnikODBC;
import pl.calvadex.expert.importer.logging.MailError;
import pl.calvadex.expert.importer.tools.AppPanel;

public class PanelPodgladuDanychPlatnik extends JDialog{

	private static final long serialVersionUID = 2657539675058128267L;
	
	public PanelPodgladuDanychPlatnik(){
		setTitle("Istniejące miesiące");
		setModal(true);
		AppPanel panel = new AppPanel();
		setBackground(Settings.getInstance().getBackgroundColor());
		panel.setBackground(Settings.getInstance().getBackgroundColor());
		getRootPane().setLayout(new BorderLayout());
		getRootPane().add(new JScrollPane(panel), BorderLayout.CENTER);
		panel.add(new JLabel("<html>Poniżej wyświetlone są miesiące, za które we wskazanej<br>" +
								"bazie danych znajdują się deklaracje.</html>"), panel.getWytyczne(), 0,0,1,1);
		panel.add(new JLabel(" "), panel.getWytyczne(), 0,1,1,1);
		
		ResultSet dane = Query2PlatnikODBC.getExistingMonths();
		JLabel et;
		// Counting starts at 2 because positions 0 and 1 already hold the heading and the blank
		// spacer label.
		int i = 2;
		try {
			while(dane.next()){
				String txt = dane.getString("i_1_2okrrozl");
				// Splits the stored value after its second character, so "012008" is shown as
				// "01-2008".
				et = new JLabel(txt.substring(0, 2) + "-" + txt.substring(2));
				panel.add(et, panel.getWytyczne(), 0, i, 1, 1);
				i++;
			}
		} catch (SQLException e) {
			// On a read failure the error goes to MailError with code 1014, and the labels added
			// so far stay in the dialog.
			MailError.getInstance().addError(e, 1014);
		}
		setSize(400,300);
		setLocation(100,50);
	}

}
