/*
 * Runs LoginAction inside a Weld container against a local HTTP server that answers in place of
 * the login page. Before each test the server is started; it records every request's Cookie header
 * and body and answers with a PHPSESSID cookie and the JSON held in reply. The expert.loginUrl
 * property is pointed at the server, and the container's MainAppForm is handed to MainAppService.
 * Each test sets reply first, then fills the User bean and fires the action. After each test the
 * form is disposed, the container shut down and the server stopped.
 */
package pl.calvadex.expert.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.jboss.weld.environment.se.Weld;
import javax.swing.JLabel;

import org.jboss.weld.environment.se.WeldContainer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import pl.calvadex.expert.TestSetup;
import pl.calvadex.expert.actions.LoginAction;
import pl.calvadex.expert.dto.User;
import pl.calvadex.expert.forms.MainAppForm;

public class LoginServiceTest {

    private HttpServer endpoint;
    private WeldContainer container;
    private String reply;
    private List<String> posts = new ArrayList<>();

    @Before
    public void start() throws Exception {
        TestSetup.home();
        endpoint = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        endpoint.createContext("/", ex -> {
            // With no Cookie header getFirst gives null, so a first request is recorded as "null "
            // followed by the body.
            posts.add(ex.getRequestHeaders().getFirst("Cookie") + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            // Every answer sets the same session id, which the second login in the first test must
            // send back.
            ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=s3ss10n; path=/");
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        endpoint.start();
        // Set before the container is built, with a fresh port for each test.
        System.setProperty("expert.loginUrl", "http://127.0.0.1:" + endpoint.getAddress().getPort() + "/index.php?action=zaloguj");
        container = new Weld().containerId("login-test").initialize();
        MainAppForm form = container.select(MainAppForm.class).get();
        container.select(MainAppService.class).get().setMainAppForm(form);
    }

    @After
    public void stop() {
        container.select(MainAppForm.class).get().dispose();
        container.shutdown();
        endpoint.stop(0);
    }

    private void typeAndLogIn(String login, String pass) {
        User user = container.select(User.class).get();
        user.setUsername(login);
        user.setPassword(pass);
        // Fired with a null event, after the credentials are set on the User bean.
        container.select(LoginAction.class).get().actionPerformed(null);
    }

    @Test
    public void goodLoginKeepsTheSessionAndShowsTheTabs() {
        // A reply with a firm id, host, PFRON number, one WND entry and exporter version 2.0; with
        // it the version label turns blue.
        reply = "{\"id_firma\":\"7\",\"host\":\"http://127.0.0.1:1\",\"nrPfron\":\"12345678\",\"wndInfos\":[{\"doc_id\":\"5\",\"year\":\"2025\",\"month\":3}],\"exporter_version\":\"2.0\"}";
        typeAndLogIn("demo", "demo123");

        User user = container.select(User.class).get();
        MainAppForm form = container.select(MainAppForm.class).get();
        assertTrue(user.getLoggedIn());
        assertEquals("PHPSESSID=s3ss10n", user.getSessionId());
        // The body is form data with a field named login, and the password travels in it too.
        assertTrue(posts.get(0).contains("name=\"login\"") && posts.get(0).contains("demo123"));
        assertEquals(Color.BLUE, form.expertVersionInfo.getForeground());
        // The main panel is placed in the form only after a good login.
        assertNotNull(form.mainPanel.getParent());

        // a second login sends the kept session back
        typeAndLogIn("demo", "demo123");
        assertTrue(posts.get(1).startsWith("PHPSESSID=s3ss10n "));
    }

    @Test
    public void anotherServerVersionIsShownInRed() {
        reply = "{\"id_firma\":\"7\",\"host\":\"http://127.0.0.1:1\",\"nrPfron\":\"1\",\"wndInfos\":[],\"exporter_version\":\"1.9\"}";
        typeAndLogIn("demo", "demo123");
        assertEquals(Color.RED, container.select(MainAppForm.class).get().expertVersionInfo.getForeground());
    }

    @Test
    public void emptyIdFirmaIsALoginError() {
        // An empty id_firma fails the login: the user stays logged out, an error label appears and
        // the main panel is not placed.
        reply = "{\"id_firma\":\"\"}";
        typeAndLogIn("demo", "wrong");

        assertFalse(container.select(User.class).get().getLoggedIn());
        MainAppForm form = container.select(MainAppForm.class).get();
        assertNotNull(TestSetup.find(form.getContentPane(), JLabel.class, "b\u0142\u0105d logowania"));
        assertNull(form.mainPanel.getParent());
    }
}
