package pl.calvadex.expert.importer.tools;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A text pane that appends text in a chosen colour.
 */
public class ColorPane extends JTextPane {

	private static final long serialVersionUID = 1L;

	/**
	 * The height follows the text even where a fixed size was set, so the scroll pane around it can
	 * scroll down to the newest line.
	 */
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		size.height = Math.max(size.height, getUI().getPreferredSize(this).height);
		return size;
	}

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
