/*
 * Three tabs of colored log panes, for notices, warnings and errors, each in a scroll pane, with
 * each tab title showing its level's message count. appendLog routes a message by its level string
 * and writes a grey timestamp. It then writes the message in a level color or a caller-given color
 * and refreshes that tab's title. Only the no-argument constructor builds the tabs; the other two
 * constructors leave the log panes null.
 */
package pl.calvadex.expert.importer.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class LogTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 3732239954530480388L;

	/**
	 * Tab order is fixed as notice 0, warning 1, error 2, and setTitleCount relies on these
	 * indices.
	 */
	private ColorPane noticeLog;
	private ColorPane warningLog;
	private ColorPane errorLog;

	/**
	 * Running totals since construction; they are never reset and are used only in the tab titles.
	 */
	private int noticeCount;
	private int warningCount;
	private int errorCount;

	public LogTabbedPane() {

		super();

		setPreferredSize(new Dimension(600, 200));
		this.setFont(new Font("Arial", Font.PLAIN, 11));

		noticeLog = new ColorPane();
		noticeLog.setVisible(true);
		// The 1000-pixel preferred width inside a 600-wide scroll pane lets long lines scroll
		// sideways.
		noticeLog.setPreferredSize(new Dimension(1000, 200));
		noticeLog.setFont(new Font("Arial", Font.PLAIN, 11));
		JScrollPane noticeLogScroll = new JScrollPane(noticeLog, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		noticeLogScroll.setPreferredSize(new Dimension(600, 200));
		this.addTab("Komunikaty (0)", noticeLogScroll);

		warningLog = new ColorPane();
		warningLog.setVisible(true);
		warningLog.setPreferredSize(new Dimension(1000, 200));
		warningLog.setFont(new Font("Arial", Font.PLAIN, 11));
		JScrollPane warningLogScroll = new JScrollPane(warningLog, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		warningLogScroll.setPreferredSize(new Dimension(600, 200));
		this.addTab("Ostrze\ufffdenia (0)", warningLogScroll);

		errorLog = new ColorPane();
		errorLog.setVisible(true);
		errorLog.setPreferredSize(new Dimension(1000, 200));
		errorLog.setFont(new Font("Arial", Font.PLAIN, 11));
		JScrollPane errorLogScroll = new JScrollPane(errorLog, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		errorLogScroll.setPreferredSize(new Dimension(600, 200));
		this.addTab("B\ufffd\ufffddy (0)", errorLogScroll);
	}

	/**
	 * Level strings are matched exactly and case-sensitively; any other string leaves every title
	 * unchanged.
	 */
	private void setTitleCount(String errorlevel) {
		if (errorlevel.equals("notice")) {
			setTitleAt(0, "Komunikaty (" + noticeCount + ")");
		}

		if (errorlevel.equals("warning")) {
			setTitleAt(1, "Ostrze\ufffdenia (" + warningCount + ")");
		}

		if (errorlevel.equals("error")) {
			setTitleAt(2, "B\ufffd\ufffddy (" + errorCount + ")");
		}
	}

	public LogTabbedPane(int tabPlacement, int tabLayoutPolicy) {

		super(tabPlacement, tabLayoutPolicy);
	}

	public LogTabbedPane(int tabPlacement) {

		super(tabPlacement);
	}

	/**
	 * An unknown level writes to no pane but still increments noticeCount without refreshing the
	 * title; the next notice then shows a total that includes it. A null level throws on equals.
	 */
	public void appendLog(String errorlevel, String msg) {
		Color col = new Color(0, 0, 0);
		String time = TimeUtils.getCurrentTime();

		if (errorlevel.equals("notice")) {
			noticeCount++;
			col = new Color(62, 154, 0);

			// Editing is switched on only around the two appends, so the log stays read-only to
			// the user between messages.
			noticeLog.setEditable(true);
			noticeLog.append(Color.GRAY, time + ": ");
			noticeLog.append(col, msg + "\n");
			noticeLog.setEditable(false);

		}
		else if (errorlevel.equals("warning")) {
			warningCount++;
			col = new Color(0, 69, 154);

			warningLog.setEditable(true);
			warningLog.append(Color.GRAY, time + ": ");
			warningLog.append(col, msg + "\n");
			warningLog.setEditable(false);
		}
		else if (errorlevel.equals("error")) {
			errorCount++;
			col = new Color(255, 0, 0);

			errorLog.setEditable(true);
			errorLog.append(Color.GRAY, time + ": ");
			errorLog.append(col, msg + "\n");
			errorLog.setEditable(false);
		}
		else {
			col = new Color(50, 50, 50);
			noticeCount++;
		}

		setTitleCount(errorlevel);
	}

	/**
	 * Routes like the method above, but the message uses the caller's color at every level; the
	 * timestamp stays grey.
	 */
	public void appendLog(String errorlevel, String msg, Color color) {
		Color col = color;
		String time = TimeUtils.getCurrentTime();

		if (errorlevel.equals("notice")) {
			noticeCount++;
			noticeLog.setEditable(true);
			noticeLog.append(Color.GRAY, time + ": ");
			noticeLog.append(col, msg + "\n");
			noticeLog.setEditable(false);
		}
		else if (errorlevel.equals("warning")) {
			warningCount++;
			warningLog.setEditable(true);
			warningLog.append(Color.GRAY, time + ": ");
			warningLog.append(col, msg + "\n");
			warningLog.setEditable(false);

		}
		else if (errorlevel.equals("error")) {
			errorCount++;
			errorLog.setEditable(true);
			errorLog.append(Color.GRAY, time + ": ");
			errorLog.append(col, msg + "\n");
			errorLog.setEditable(false);

		}
		else {
			noticeCount++;
		}

		setTitleCount(errorlevel);

	}
}
