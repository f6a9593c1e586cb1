/*
 * Reports an exception to the user through the single instance from getInstance. Each call records
 * the exception, prints the id and stack trace to standard error, and picks a message by numeric
 * error id. It then shows that message with the full stack trace in a modal dialog, except for ids
 * 1012 and 1014, which are only recorded and printed.
 */
package pl.calvadex.expert.importer.logging;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.lang.exception.ExceptionUtils;

import pl.calvadex.expert.importer.tools.AppPanel;

public class MailError {

	private MailError() {
	}

        public static void wrongJava() {
        }

	
	public void addError(Exception ex, int id_bledu) {
		errors.add(ex);
		
		System.err.println("Wyst\ufffdpi\ufffd b\ufffd\ufffdd: " + id_bledu);
		ex.printStackTrace();
                
		// Ids that match no branch below leave the message empty, so the dialog text starts with
		// ": " followed by the stack trace.
		String komunikat = "";

		// Branches are tested in order, so an id listed in two conditions gets the first match;
		// for example, 1013 takes the database connection message.
		if (id_bledu == 1010 | id_bledu == 1013) {
			komunikat = "Niepoprawnie skonfigurowane po\ufffd\ufffdczenie do bazy danych.";
		} else if (id_bledu == 1008 | id_bledu == 1006) {
			komunikat = "Plik .xls jest niepoprawny.";
		} else if (id_bledu == 1009 | id_bledu == 1007) {
			komunikat = "Nie mo\ufffdna odnale\ufffd\ufffd wskazanego pliku.";
		} else if (id_bledu == 1011 | id_bledu == 1003 | id_bledu == 1013) {

		} else if (id_bledu == 1002 | id_bledu == 1012) {
			komunikat = "Nie mo\ufffdna wykona\ufffd zapytania do bazy danych. Prawodopodobnie zosta\ufffda wybrana z\ufffda tabela"
					+ " z danymi lub z\ufffda baza danych.";
		} else if (id_bledu == 1005) {
			komunikat = "Nie mo\ufffdna odczyta\ufffd pliku KDU ze wskazanej lokalizacji.";
		} else if (id_bledu == 1004) {
			komunikat = "Nie mo\ufffdna odczyta\ufffd pliku SPD ze wskazanej lokalizacji.";
		}

		// The area is 8 rows by 25 columns with word wrap, so long stack trace lines fold instead
		// of scrolling sideways; the scroll pane's 700x400 preferred size sets the visible area.
		JTextArea pole = new JTextArea(komunikat + ": " + ExceptionUtils.getStackTrace(ex), 8, 25);
		pole.setLineWrap(true);
		pole.setEditable(false);
		pole.setWrapStyleWord(true);

		AppPanel panel = new AppPanel();
		panel.getWytyczne().anchor = GridBagConstraints.EAST;
		panel.add(new JLabel("Id b\ufffd\ufffddu: "), panel.getWytyczne(), 0, 0, 1, 1);
		panel.add(new JLabel("Przyczyna: "), panel.getWytyczne(), 0, 1, 1, 1);
		panel.getWytyczne().anchor = GridBagConstraints.WEST;
		panel.add(new JLabel(new Integer(id_bledu).toString()), panel.getWytyczne(), 1, 0, 1, 1);

		JScrollPane pane = new JScrollPane(pole);
		pane.setPreferredSize(new Dimension(700, 400));
		panel.add(pane, panel.getWytyczne(), 1, 1, 1, 1);

		if (id_bledu != 1012 && id_bledu != 1014) {
			JOptionPane.showMessageDialog(null, panel, "B\ufffd\ufffdd", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Lazily creates the shared instance on the first call and returns the same one on every later
	 * call.
	 */
	public static MailError getInstance() {
		if (mailError == null) {
			mailError = new MailError();
		}
		return mailError;
	}

	private static MailError mailError;
	private Vector errors = new Vector();

}
