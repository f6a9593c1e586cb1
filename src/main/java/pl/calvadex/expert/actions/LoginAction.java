/*
 * Turns any action event, such as a button press, into a call to the injected LoginService's login
 * method.
 */
package pl.calvadex.expert.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.calvadex.expert.logic.LoginService;

@Singleton
public class LoginAction implements ActionListener {

    @Inject
    LoginService loginService;

    @Override
    public void actionPerformed(ActionEvent e) {
        loginService.login();
    }
}
