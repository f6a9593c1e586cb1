/*
 * Keeps reported errors in one shared instance that is created on the first getInstance call.
 * addError stores the exception, prints the numeric id and stack trace, and shows an error dialog
 * with the id.
 */
package pl.calvadex.expert.exporter.logging;

import java.util.Vector;

import javax.swing.JOptionPane;

public class MailError {

	private static MailError mailError;
	
	private MailError () {};
	
	public static void wrongJava()
	{
	}
	
	public void addError(Exception ex, int id_bledu)
	{
		errors.add(ex);
		System.err.println("B\ufffd\ufffdd: "+id_bledu);
		ex.printStackTrace();
		// The dialog is modal, so the caller waits until the user closes it.
		JOptionPane.showMessageDialog(null, "B\ufffd\ufffdd: "+id_bledu, "B\ufffd\ufffdd", JOptionPane.ERROR_MESSAGE);
	}
	
	public static MailError getInstance()
	{
		if (mailError == null)
		{
			mailError = new MailError();
		}
		return mailError;
	}
	
	private Vector errors = new Vector();
}
