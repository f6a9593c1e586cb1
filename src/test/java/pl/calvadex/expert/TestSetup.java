package pl.calvadex.expert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import com.sun.net.httpserver.HttpServer;

import pl.calvadex.expert.dto.ExpertInfo;
import pl.calvadex.expert.dto.User;
import pl.calvadex.expert.importer.core.MainPanel;
import pl.calvadex.expert.importer.core.Settings;

/**
 * What the tests share: a temporary home folder for infobaza.properties, and the import panel
 * set up as a good login leaves it.
 */
public class TestSetup {

    private static File home;

    public static synchronized File home() throws Exception {
        if (home == null) {
            home = Files.createTempDirectory("expert-home").toFile();
            System.setProperty("user.home", home.getPath());
            answerDialogs();
        }
        return home;
    }

    public static MainPanel loggedInMainPanel(String host, String nrPfron) throws Exception {
        home();
        User user = new User();
        user.setSessionId("PHPSESSID=test");
        user.setExpertInfo(new ExpertInfo());
        user.getExpertInfo().id_firma = "7";
        user.getExpertInfo().host = host;
        user.getExpertInfo().nrPfron = nrPfron;
        MainPanel mainPanel = new MainPanel();
        mainPanel.setUser(user);
        mainPanel.init();
        Settings.getInstance().getPanelImportuXML().initComponents();
        return mainPanel;
    }

    /** A post that holds this text is refused with status 500 by the endpoint. */
    public static volatile String refused;

    /**
     * An HTTP endpoint on this machine that answers every request with "<import></import>" and keeps
     * what was posted, form-decoded, as "query body".
     */
    public static String endpoint(List<String> posts) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            posts.add(ex.getRequestURI().getQuery() + " " + URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), "ISO-8859-2"), "ISO-8859-2"));
            if (refused != null && posts.get(posts.size() - 1).contains(refused)) {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
            byte[] body = "<import>\n</import>\n".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the dialogs the program opened showed, in order. */
    public static final List<Object> messages = new CopyOnWriteArrayList<>();

    /** What a file chooser the program opens is answered with. */
    public static File chosenFile;

    /**
     * Answers every dialog the program opens with its first option ("Tak", "OK"), or with
     * chosenFile, and keeps its message in messages.
     */
    private static void answerDialogs() {
        // a dialog is answered on the tick after it is first seen, once its modal loop runs
        List<Window> seen = new CopyOnWriteArrayList<>();
        new Timer(150, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !seen.contains(w)) {
                    seen.add(w);
                } else if (w instanceof JDialog && w.isShowing()) {
                    seen.remove(w);
                    JOptionPane pane = find((Container) w, JOptionPane.class, null);
                    JFileChooser chooser = find((Container) w, JFileChooser.class, null);
                    if (chooser != null) {
                        chooser.setSelectedFile(chosenFile);
                        chooser.approveSelection();
                    } else if (pane != null) {
                        messages.add(pane.getMessage());
                        pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(JOptionPane.OK_OPTION));
                    } else {
                        messages.add(((JDialog) w).getTitle());
                        w.dispose();
                    }
                }
            }
        }).start();
    }

    /**
     * The first component of the type inside the container whose text (of a label or button)
     * contains the given text; any text when it is null.
     */
    public static <T> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            String shown = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
            if (type.isInstance(c) && (text == null || (shown != null && shown.contains(text)))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
