package pl.calvadex.expert.importer.tools;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A text pane that appends text in a chosen colour.
 */
public class ColorPane extends JTextPane {

	private static final long serialVersionUID = 1L;

	public void append(Color c, String s) {
		SimpleAttributeSet attributes = new SimpleAttributeSet();
		StyleConstants.setForeground(attributes, c);
		try {
			getDocument().insertString(getDocument().getLength(), s, attributes);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
