/*
 * Form for the login, password, host, instance, port and database name of the Płatnik database
 * connection, pre-filled from the Props singleton when the panel is built. Nothing is stored while
 * the user types. saveCredentials copies all six values back to Props, while getLogin and
 * getPassword read the current field text without saving it.
 */
package pl.calvadex.expert.importer.panele.konfiguracja;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;

public class PanelHaslaPlatnika extends AppPanel {

	private static final long serialVersionUID = -5115132561239838050L;

	private JTextField login;

	private JTextField port;
	private JTextField host;
	private JTextField db;
	private JTextField instance;

	private JPasswordField pass;

	public PanelHaslaPlatnika() {
		setBackground(Settings.getInstance().getBackgroundColor());

		login = new JTextField(10);
		login.setText(Props.getInstance().getMSSQLLogin());

		pass = new JPasswordField(10);
		pass.setText(Props.getInstance().getMSSQLPassword());

		host = new JTextField(20);
		host.setText(Props.getInstance().getMSSQLHost());

		instance = new JTextField(20);
		instance.setText(Props.getInstance().getMSSQLInstance());

		db = new JTextField(20);
		db.setText(Props.getInstance().getMSSQLDB());

		port = new JTextField(4);
		port.setText(Props.getInstance().getMSSQLPort());

		add(new JLabel(
				"<html>W celu poprawnego zalogowania się do bazy danych programu<br>Płatnik prosimy o podanie poniższych informacji:</html>"),
				getWytyczne(), 0, 0, 2, 1);

		// Fields go in column 1 anchored west and their captions in column 0 anchored east, so
		// each caption sits against its field; the anchor is switched before each group because
		// every add below passes getWytyczne().
		getWytyczne().anchor = GridBagConstraints.WEST;
		add(login, getWytyczne(), 1, 1, 1, 1);
		add(pass, getWytyczne(), 1, 2, 1, 1);
		add(host, getWytyczne(), 1, 3, 1, 1);
		add(instance, getWytyczne(), 1, 4, 1, 1);
		add(port, getWytyczne(), 1, 5, 1, 1);
		add(db, getWytyczne(), 1, 6, 1, 1);

		getWytyczne().anchor = GridBagConstraints.EAST;
		add(new JLabel("Login:"), getWytyczne(), 0, 1, 1, 1);
		add(new JLabel("Hasło:"), getWytyczne(), 0, 2, 1, 1);
		add(new JLabel("Serwer (np. 127.0.0.1 lub localhost):"),
				getWytyczne(), 0, 3, 1, 1);
		add(new JLabel("Instancja serwera:"), getWytyczne(), 0, 4, 1, 1);
		add(new JLabel("Port (np. 1433):"), getWytyczne(), 0, 5, 1, 1);
		add(new JLabel("Nazwa bazy"), getWytyczne(), 0, 6, 1, 1);
	}

	public void saveCredentials() {
		Props.getInstance().setMSSQLLogin(login.getText());
		Props.getInstance().setMSSQLPassword(pass.getText());
		Props.getInstance().setMSSQLHost(host.getText());
		Props.getInstance().setMSSQLInstance(instance.getText());
		// The port goes to Props as the typed text, e.g. "1433", with no parsing here.
		Props.getInstance().setMSSQLPort(port.getText());
		Props.getInstance().setMSSQLDB(db.getText());
	}

	public String getLogin() {
		return login.getText();
	}

	public String getPassword() {
		return pass.getText();
	}
}
