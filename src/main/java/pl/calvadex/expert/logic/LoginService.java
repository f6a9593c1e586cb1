/*
 * Logs the stored user in by sending login and password as a multipart POST to the configured
 * login URL, attaching the saved session cookie when the user is already marked logged in. A
 * PHPSESSID from the Set-Cookie headers is stored on the shared User as a ready Cookie header
 * value, and the body is parsed as JSON into ExpertInfo. A non-empty company id marks the user
 * logged in, hides the login form, hands the user to both panels, and reports whether the server's
 * exporter version matches the app's. The shared MainAppService must already hold its form, since
 * every path writes status or panels through it.
 */
package pl.calvadex.expert.logic;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;

import javax.inject.Inject;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import pl.calvadex.expert.dto.Configuration;
import pl.calvadex.expert.dto.ExpertInfo;
import pl.calvadex.expert.dto.User;

public class LoginService {

    @Inject
    private User user;

    @Inject
    private Configuration configuration;

    @Inject
    private MainAppService mainAppService;

    public void login() {
        // Set before the request, which blocks the calling thread until the server answers or the
        // call fails.
        mainAppService.mainAppForm.setStatus("łączenie z serwerem, proszę czekać ...");
        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpPost loginPost = new HttpPost(configuration.LOGIN_URL);
        loginPost.setHeader("User-Agent", "Expert-Importer-App-Login");
        // reuse the existing session cookie when already logged in
        if (user.getSessionId() != null && user.getLoggedIn() == true) {
            System.out.println("Setting PHPSESSID");
            // The stored value already has the form "PHPSESSID=value", built from an earlier
            // response below.
            loginPost.setHeader("Cookie", user.getSessionId());

        }
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addTextBody("login", user.getUsername(), ContentType.TEXT_PLAIN);
        builder.addTextBody("pass", user.getPassword(), ContentType.TEXT_PLAIN);
        HttpEntity multipart = builder.build();
        loginPost.setEntity(multipart);

        CloseableHttpResponse response = null;
        // If execute succeeds but reading the body throws, this initial text is what the JSON step
        // below receives.
        String responseString = "false";
        try {

            response = httpClient.execute(loginPost);
            responseString = EntityUtils.toString(response.getEntity());

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // the response and the client are closed whether the read went well or not
            try {
                if (response != null) {
                    response.close();
                }
                // The client is created per call, so closing it here ends this login's connections
                // only.
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null only when execute threw, so a failed connection ends here with an error status and
        // no cookie or JSON handling.
        if (response == null) {
            mainAppService.mainAppForm.setStatus("błąd logowania");
            return;
        }
        System.out.println("Response Code : " + response.getStatusLine().getStatusCode());
        // Each Set-Cookie header may hold several elements; only those named PHPSESSID are kept,
        // and a later one overwrites an earlier.
        Header[] cookie = response.getHeaders("Set-Cookie");
        for(int h=0;h<cookie.length;h++){
            HeaderElement[] he = cookie[h].getElements();
            for(int i=0;i<he.length;i++){
                String[] key_value = he[i].getValue().split(": ");
                System.out.println(he[i].getName());
                if (he[i].getName().equals("PHPSESSID")) {
                    // Example: Set-Cookie "PHPSESSID=abc123; path=/" gives element name PHPSESSID
                    // and value abc123, stored as "PHPSESSID=abc123" for the Cookie header on the
                    // next login.
                    user.setSessionId("PHPSESSID"+ "=" + key_value[0]);
                }
            }
        }

        try {
            System.out.println(responseString);
            Gson gson = new GsonBuilder().create();
            // If fromJson throws, the previous ExpertInfo stays on the user; an empty body yields
            // null, and the id check below then throws into the catch.
            user.setExpertInfo(gson.fromJson(responseString, ExpertInfo.class));
            // Login counts as successful only when the company id is present and non-empty.
            if(user.getExpertInfo().id_firma == null || user.getExpertInfo().id_firma.equals("")) {
                user.setLoggedIn(false);
                mainAppService.mainAppForm.setStatus("błąd logowania");
            } else {
                user.setLoggedIn(true);
                mainAppService.mainAppForm.hideLoginForm();
                mainAppService.mainAppForm.mainPanel.setUser(user);
                mainAppService.mainAppForm.mainPanel.init();
                mainAppService.mainAppForm.mainPanel.setPreferredSize(new Dimension(-1,1000));

                 // revalidate then repaint make Swing lay out and redraw each panel after init has
                 // changed its contents.
                 mainAppService.mainAppForm.mainPanel.revalidate();
                 mainAppService.mainAppForm.mainPanel.repaint();
                mainAppService.mainAppForm.deklaracjePanel.setUser(user);
                mainAppService.mainAppForm.deklaracjePanel.init();
                mainAppService.mainAppForm.deklaracjePanel.revalidate();
                mainAppService.mainAppForm.deklaracjePanel.repaint();
                System.out.println("mainPanel = " + mainAppService.mainAppForm.mainPanel.getSize());
                System.out.println("mainPanel.isVisible() = " + mainAppService.mainAppForm.mainPanel.isVisible());
                // Equal versions show a blue OK note, any difference a red warning asking the user
                // to fetch the new app from Expert.
                if (user.getExpertInfo().exporter_version.equals(mainAppService.mainAppForm.expertVersion)) {
                    mainAppService.mainAppForm.expertVersionInfo.setText("OK: Posiadasz aktualną wersję aplikacji.");
                    mainAppService.mainAppForm.expertVersionInfo.setForeground(Color.BLUE);
                } else {
                    mainAppService.mainAppForm.expertVersionInfo.setText("UWAGA: Twoja aplikacja jest nieaktualna, zaloguj się do systemu Expert, aby pobrać nową.");
                    mainAppService.mainAppForm.expertVersionInfo.setForeground(Color.RED);
                }
            }
            user.getExpertInfo().sout();
        } catch (Exception e) {
            e.printStackTrace();
            // an empty body or one that is not the expected JSON fails the login too
            if (user.getExpertInfo() == null || !Boolean.TRUE.equals(user.getLoggedIn())) {
                // Errors raised after loggedIn became true, such as a null exporter_version in the
                // version check, skip this reset, so the user stays logged in with no error
                // status.
                user.setLoggedIn(false);
                mainAppService.mainAppForm.setStatus("błąd logowania");
            }
        }
    }

}
