/*
 * A JPanel base that lays out children on a GridBagLayout through add helpers, which set the grid
 * cell and the same inset on all four sides. It also holds state that callers set: a title for a
 * titled border, a default button, a dialog to close, a size, and a helper that sets table column
 * widths. The no-argument and boolean constructors install GridBagLayout. The LayoutManager
 * constructors keep the layout they are given, and the grid add helpers are built for a
 * GridBagLayout.
 */
package pl.calvadex.expert.importer.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class AppPanel extends JPanel {

	private static final long serialVersionUID = -5847819157071597419L;

	/**
	 * Pixel inset that both add helpers put on every side; change it before adding, because
	 * GridBagLayout copies the constraints when a component is added.
	 */
	private int insets = 5;

	private JButton defaultButton;

	private String windowTitle;

	/**
	 * Shared constraints reused by the five-argument add; fields such as anchor or weightx set on
	 * it carry over to every later add until changed.
	 */
	protected GridBagConstraints wytyczne = new GridBagConstraints();

	private Dimension niepak;

	private Dialog disposeExecutor;

	public AppPanel() {

		this.setLayout(new GridBagLayout());
	}

	public AppPanel(boolean doublebuffered) {

		super(doublebuffered);
		this.setLayout(new GridBagLayout());
	}

	public AppPanel(LayoutManager layout, boolean isDoubleBuffered) {

		super(layout, isDoubleBuffered);
	}

	public AppPanel(LayoutManager layout) {

		super(layout);
	}

	public void setTitle(String string) {

		windowTitle = string;
	}

	public String getTitle() {

		return this.windowTitle;
	}

	/**
	 * The title is read at call time, so setTitle must come first; a later setTitle does not
	 * update a border already set. A null color falls back to black.
	 */
	public void setTitledBorder(Color color) {

		if (color == null)
			color = Color.BLACK;

		setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color), getTitle()));
	}

	public void setDefaultButton(JButton button) {

		defaultButton = button;
	}

	public JButton getDefaultButton() {

		return defaultButton;
	}

	public void setInsets(int value) {

		insets = value;
	}

	/**
	 * Only insets and grid position are overwritten; anchor, fill and weights stay as the caller
	 * left them. Since the layout copies constraints on add, one object can be reused for many
	 * components.
	 */
	public void add(Component component, GridBagConstraints wytyczne, int gridx, int gridy, int gridwidth, int gridheight) {

		wytyczne.insets.left = insets;
		wytyczne.insets.right = insets;
		wytyczne.insets.bottom = insets;
		wytyczne.insets.top = insets;

		wytyczne.gridx = gridx;
		wytyczne.gridy = gridy;
		wytyczne.gridwidth = gridwidth;
		wytyczne.gridheight = gridheight;

		this.add(component, wytyczne);
	}

	public void add(Component component, int gridx, int gridy, int gridwidth, int gridheight) {

		wytyczne.insets.left = insets;
		wytyczne.insets.right = insets;
		wytyczne.insets.bottom = insets;
		wytyczne.insets.top = insets;

		wytyczne.gridx = gridx;
		wytyczne.gridy = gridy;
		wytyczne.gridwidth = gridwidth;
		wytyczne.gridheight = gridheight;

		this.add(component, wytyczne);
	}

	public void setDisposeExecutor(Dialog frame) {

		disposeExecutor = frame;
	}

	/**
	 * Closes only the dialog given to setDisposeExecutor; with none registered it does nothing.
	 */
	public void dispose() {

		if (disposeExecutor != null)
			disposeExecutor.dispose();
	}

	public GridBagConstraints getWytyczne() {

		return wytyczne;
	}

	public void setNiepak(Dimension dim) {

		niepak = dim;
	}

	public Dimension getNiepak() {

		return niepak;
	}

	/**
	 * Keeps the column near the given width: the minimum is 5 less and the maximum 15 more, so a
	 * width of 100 lets the column range from 95 to 115.
	 */
	public void setPrefferedColumnWidth(JTable tabelka, int columnNumber, int columnWidth) {

		TableColumn column = tabelka.getColumnModel().getColumn(columnNumber);
		column.setPreferredWidth(columnWidth);
		column.setMinWidth(columnWidth - 5);
		column.setMaxWidth(columnWidth + 15);
	}
}
