/*
 * Keeps the injected User's username equal to a text field's content: every insert or removal in
 * the field's document copies the whole current text into the User. setTextfield must be called
 * before the listener fires, otherwise the handlers throw NullPointerException. Attribute-only
 * changes are ignored.
 */
package pl.calvadex.expert.actions;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.calvadex.expert.dto.User;

@ApplicationScoped
public class UsernameChangeAction implements DocumentListener {

    private JTextField jTextField;
    @Inject
    private User user;

    public UsernameChangeAction() {
    }

    public void setTextfield(JTextField usernameJtextfield) {
        this.jTextField = usernameJtextfield;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        user.setUsername(jTextField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        user.setUsername(jTextField.getText());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        //Fired whenever an attribute or set of attributes changes.
    }
}
