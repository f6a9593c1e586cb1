/*
 * Shows a list of error lines in one modal error dialog. The constructor stores the given Vector
 * and immediately calls displayPanel. displayPanel copies each element, cast to String, as one
 * line into a read-only text area inside a scroll pane under a label.
 */
package pl.calvadex.expert.importer.logging;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import pl.calvadex.expert.importer.tools.AppPanel;

public class ErrorPanel {

	public ErrorPanel(Vector v) {
		this.setErrorV(v);
		displayPanel();
	}

	public void displayPanel() {

		JTextArea pole = new JTextArea("", 15, 65);
		// Every element must be a String or the cast throws ClassCastException; an empty Vector
		// yields an empty text area.
		for (int i = 0; i < errorV.size(); i++) {
			pole.append(((String) errorV.get(i)) + "\n");
		}
		pole.setFont(new Font("Tahoma", Font.PLAIN, 11));
		pole.setLayout(new BorderLayout());
		pole.setBorder(BorderFactory.createEmptyBorder());

		pole.setLineWrap(false);
		pole.setEditable(false);

		AppPanel panel = new AppPanel();
		panel.getWytyczne().anchor = GridBagConstraints.WEST;
		panel.add(new JLabel("B\ufffd\ufffdd w pliku excel"), panel.getWytyczne(), 0, 0, 1, 1);
		panel.add(new JScrollPane(pole), panel.getWytyczne(), 0, 1, 1, 1);
		JOptionPane.showMessageDialog(null, panel, "B\ufffd\ufffdd", JOptionPane.ERROR_MESSAGE);
	}

	private void setErrorV(Vector v) {
		this.errorV = v;
	}

	private Vector errorV;
}
