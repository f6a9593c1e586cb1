/*
 * Builds the main window after the container has injected the three actions, wiring the login and
 * password fields to their document listeners and the button to the login action. main starts
 * Weld, takes the singleton form, hands it to MainAppService and shows it on the event thread.
 * hideLoginForm then replaces the form with two tabs holding the import and export panels, and
 * setStatus writes into the label under the form.
 */
package pl.calvadex.expert.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

import pl.calvadex.expert.actions.LoginAction;
import pl.calvadex.expert.actions.PasswordChangeAction;
import pl.calvadex.expert.actions.UsernameChangeAction;
import pl.calvadex.expert.exporter.core.Deklaracje;
import pl.calvadex.expert.importer.core.MainPanel;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.logic.MainAppService;

/**
 * The main window: the login form, and after a good login the import and export tabs.
 */
@Singleton
public class MainAppForm extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Created with the form itself, not by the container, so they exist from the start but appear
     * only once hideLoginForm puts them into tabs.
     */
    public MainPanel mainPanel = new MainPanel();
    public Deklaracje deklaracjePanel = new Deklaracje();
    public String expertVersion = Settings.getAppletVersion();
    public JLabel expertVersionInfo = new JLabel(" ");

    @Inject
    private LoginAction loginAction;
    @Inject
    private UsernameChangeAction usernameChangeAction;
    @Inject
    private PasswordChangeAction passwordChangeAction;

    private AppPanel loginForm = new AppPanel();
    private JLabel status = new JLabel(" ");
    private JTabbedPane tabs = new JTabbedPane();

    /**
     * Runs after field injection, which is why the injected actions can be used here; in a
     * constructor they would still be null.
     */
    @PostConstruct
    private void initComponents() {
        setTitle("Expert Import/Export " + expertVersion);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JTextField login = new JTextField(20);
        usernameChangeAction.setTextfield(login);
        login.getDocument().addDocumentListener(usernameChangeAction);
        JPasswordField password = new JPasswordField(20);
        passwordChangeAction.setTextfield(password);
        password.getDocument().addDocumentListener(passwordChangeAction);
        JButton button = new JButton("Zaloguj");
        button.addActionListener(loginAction);

        loginForm.add(new JLabel("Login: "), loginForm.getWytyczne(), 0, 0, 1, 1);
        loginForm.add(login, loginForm.getWytyczne(), 1, 0, 1, 1);
        loginForm.add(new JLabel("Hasło: "), loginForm.getWytyczne(), 0, 1, 1, 1);
        loginForm.add(password, loginForm.getWytyczne(), 1, 1, 1, 1);
        loginForm.add(button, loginForm.getWytyczne(), 1, 2, 1, 1);
        loginForm.add(status, loginForm.getWytyczne(), 0, 3, 2, 1);

        getContentPane().add(loginForm, BorderLayout.NORTH);
        getContentPane().add(expertVersionInfo, BorderLayout.SOUTH);
        setSize(new Dimension(900, 700));
        setLocationRelativeTo(null);
    }

    public void setStatus(String text) {
        status.setText(text);
    }

    /**
     * Meant to run once: each call adds two more tabs to the same pane. revalidate is needed
     * because the tab pane is added to a frame already on screen, and without it the new component
     * would not be laid out.
     */
    public void hideLoginForm() {
        loginForm.setVisible(false);
        tabs.addTab("Import do Experta", new JScrollPane(mainPanel));
        tabs.addTab("Export do SOD", new JScrollPane(deklaracjePanel));
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().revalidate();
    }

    public static void main(String[] args) {
        WeldContainer container = new Weld().initialize();
        MainAppForm form = container.select(MainAppForm.class).get();
        // The service gets the same instance the window shows; StartTest checks that its
        // mainAppForm field is this object.
        container.select(MainAppService.class).get().setMainAppForm(form);
        // The form is built on the main thread but shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> form.setVisible(true));
    }
}
