/*
 * Keeps the injected User's password equal to a text field's content by copying the field's full
 * text on every insert or removal. setTextfield must run before any document event reaches this
 * listener, and attribute-only changes are ignored.
 */
package pl.calvadex.expert.actions;

import javax.inject.Inject;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import pl.calvadex.expert.dto.User;

public class PasswordChangeAction implements DocumentListener {

    private JTextField jTextField;
    @Inject
    private User user;

    public PasswordChangeAction() {
    }

    public void setTextfield(JTextField passwordJtextfield) {
        this.jTextField = passwordJtextfield;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        // Reads the whole field, not just the inserted part, so the User always holds the complete
        // current text.
        user.setPassword(jTextField.getText());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        user.setPassword(jTextField.getText());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        //Fired whenever an attribute or set of attributes changes.
    }
}
