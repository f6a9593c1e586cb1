/*
 * Builds a panel with two export rows, each a combo box of documents from the logged-in user's
 * info plus a button, above a shared progress bar and an HTML help text. Clicking a button copies
 * the chosen document's id, year and month into the Settings singleton and then calls send with a
 * target subdirectory: "import" for the first row, "wyslane" plus a month-year folder for the
 * second. send checks the Cp1250 charset and the configured path, then runs the Wnd or Wnu export
 * on a new thread. setUser must be called before init, and init stores the host, company id and
 * document type in Settings before it returns.
 */
package pl.calvadex.expert.exporter.core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;

import pl.calvadex.expert.dto.User;
import pl.calvadex.expert.exporter.dao.Wnd;
import pl.calvadex.expert.exporter.dao.Wnu;
import pl.calvadex.expert.exporter.logging.MailError;
import pl.calvadex.expert.importer.tools.AppPanel;

public class Deklaracje extends JPanel {

    private static final long serialVersionUID = 688655091760091637L;
    /**
     * Source of the document list and company data, and passed on to each Wnd export; null until
     * setUser is called.
     */
    private User user;

    public void setUser(User user) {
        this.user = user;
    }
    private JComboBox<WndInfo> wndInfoJComboBox;
    private JComboBox<WndInfo> wndInfoJComboBox2;
    private AppPanel appPanel;
    private AppPanel panelMain;

    /**
     * Builds everything from scratch on each call; a second call adds a second full set of
     * components to this panel, since nothing is removed first.
     */
    public void init() {
        appPanel = new AppPanel(new BorderLayout());
        add(appPanel);
        appPanel.setBackground(Color.WHITE);

        panelMain = new AppPanel();
        appPanel.add(panelMain, BorderLayout.CENTER);
        panelMain.setBackground(Color.WHITE);

        // SOD Offline export
        wndInfoJComboBox = new JComboBox<WndInfo>();
        wndInfoJComboBox.setPreferredSize(new Dimension(150, 25));
        // Throws NullPointerException if setUser was not called or the list is null; an empty list
        // leaves both combo boxes empty, and then both buttons do nothing.
        System.out.println("wndInfos.size() " + user.getExpertInfo().wndInfos.size());
        for (WndInfo wndInfo : user.getExpertInfo().wndInfos) {
            wndInfoJComboBox.addItem(wndInfo);
        }

        panelMain.add(wndInfoJComboBox, panelMain.getWytyczne(), 0, 0, 1, 1);

        JButton jButton = new JButton("SOD Offline: " + Props.getInstance().getSodPath() + "import/*");
        jButton.setPreferredSize(new Dimension(450, 25));

        panelMain.add(jButton, panelMain.getWytyczne(), 1, 0, 1, 1);
        jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // with no document offered there is nothing to export
                if (wndInfoJComboBox.getSelectedItem() == null) {
                    return;
                }
                // Order matters: Settings must hold this row's document before send starts the
                // export thread.
                pobierzParametryDokumentu();
                send("import");
            }
        });

        // SOD Online export
        wndInfoJComboBox2 = new JComboBox<WndInfo>();
        wndInfoJComboBox2.setPreferredSize(new Dimension(150, 25));
        for (WndInfo wndInfo : user.getExpertInfo().wndInfos) {
            wndInfoJComboBox2.addItem(wndInfo);
        }

        panelMain.add(wndInfoJComboBox2, panelMain.getWytyczne(), 0, 1, 1, 1);

        JButton jButton2 = new JButton("SOD Online: " + Props.getInstance().getSodPath() + "wyslane/*");
        jButton2.setPreferredSize(new Dimension(450, 25));

        panelMain.add(jButton2, panelMain.getWytyczne(), 1, 1, 1, 1);
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same guard as the first row: no selection means no export.
                if (wndInfoJComboBox2.getSelectedItem() == null) {
                    return;
                }
                pobierzParametryDokumentu2();
                // The target is "wyslane", the platform separator and the selected period, e.g.
                // "wyslane/03-" followed by the year on Unix-like systems.
                send("wyslane" + Settings.getInstance().getFS() + getPeriodDir());
            }
        });

        // Stores the progress bar in the shared Settings so other classes can reach it. The body
        // runs here, in init's own thread, so the bar is in place before init goes on.
        Thread watek1 = new Thread() {

            public void run() {
                setBackground(Color.WHITE);
                Settings.getInstance().progres = new JProgressBar();
                Settings.getInstance().progres.setPreferredSize(new Dimension(610, 25));
                Settings.getInstance().progres.setForeground(new Color(0, 156, 255));

                panelMain.add(Settings.getInstance().progres, panelMain.getWytyczne(), 0, 2, 2, 1);
            }
        };
        watek1.run();
        // Runs during init, after both rows exist, so Settings holds host, company id and the
        // "wnd" type before init returns and any button here can be clicked.
        pobierzParametry();

        try {
            JTextPane pomoc = new JTextPane();
            pomoc.setContentType("text/html");
            pomoc.setBackground(Color.WHITE);
            pomoc.setPreferredSize(new Dimension(610, 550));
            // Help text rendered as HTML below the progress bar; its numbered steps describe the
            // import and export workflow for the user.
            String tekst = "<div style='color: red;'>" +
                    "<b>Import danych z Experta do SOD ONLINE</b>" +
                    "<ol>" +
                    "<li>Logujemy się do aplikacji ExpertImportExport</li>" +
                    "<li>Następnie tak jak do tej pory importujemy dane do systemu Expert. Nie zmieniamy lokalizacji SODIR. Zamykamy aplikację ExpertImportExport.</li>" +
                    "<li>Po imporcie logujemy się do Experta. Uzupełniamy wniosek WND o dane dotyczące etatów.</li>" +
                    "<li>Po wypełnieniu danych w aplikacji Expert ponownie Logujemy się do aplikacji ExpertImportExport. W tym momencie " +
                    "jeżeli chcemy zmienić lokalizację exportowanych dokumentów tworzymy na komputerze w dowolnym miejscu katalog, w którym od tego momentu exportowane będą dokumenty z Experta. " +
                    "W tym katalogu tworzymy 2 katalogi o nazwie 'import' i 'wyslane'. " +
                    "Jeżeli nie chcemy nie zmieniamy lokalizacji, pliki będą zapisywane w katalogu 'wyslane' w lokalizacji SODIR. " +
                    "Jeżeli zmienimy lokalizację należy zamknąć i uruchomić ponownie aplikację ExpertImportExport.</li>" +
                    "<li>Przechodzimy do zakładki Export do SOD, Wybieramy miesiąc do exportu w polu przy Oknie Eksportuj SOD Online. Pliki zostaną zapisane w lokalizacji która została wskazana w zakładce Import do Experta.</li>" +
                    "<li>Logujemy się do wersji Sod ONLINE wybieramy przycisk importu dokumentu i wskazujemy zapisany plik z katalogu 'wyslane' z lokalizacji komputera.</li>" +
                    "</ol>" +
                    "W razie pytań prosimy o kontakt z opiekunem." +
                    "</div>";
            pomoc.setText(tekst);
            panelMain.add(pomoc, panelMain.getWytyczne(), 0, 3, 2, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fixes the preferred height at 1200 pixels; repaint and revalidate then refresh the panel
        // so the newly added components are shown.
        setPreferredSize(new Dimension(-1, 1200));
        repaint();
        revalidate();
    }

    /**
     * Builds the month-year folder name from the second row's selection, padding one-digit months:
     * month 3 gives "03-" and month 11 gives "11-", each followed by the year. Assumes a non-null
     * selection, which the button's guard ensures.
     */
    private String getPeriodDir() {
        Integer m = ((WndInfo) wndInfoJComboBox2.getSelectedItem()).getMonth();
        Integer y = new Integer(((WndInfo) wndInfoJComboBox2.getSelectedItem()).getYear());
        return (m < 10 ? "0" : "") + m + "-" + y;
    }

    /**
     * Shows a message label instead of exporting when the Cp1250 charset is missing or no export
     * path is configured; the missing-path message wins when both fail. Otherwise the export runs
     * on a new thread so the button's event thread is not held up.
     */
    private void send(String path) {
        System.out.println("sending...");
        if (!Settings.getInstance().isSupportedEncoding() || Props.getInstance().getSodPath() == null) {
            // Labels go onto this panel itself, outside panelMain, and each failed click adds
            // another one.
            if (Props.getInstance().getSodPath() == null) {
                add(new JLabel("Prosz\ufffd najpierw wej\ufffd\ufffd w modu\ufffd 'Import 2008' i skonfigurowa\ufffd \ufffdcie\ufffdk\ufffd do plik\ufffdw SOD."));
            } else {
                add(new JLabel("<html>Niepoprawna wersja Javy!<br<br>Do poprawnego dzia\ufffdania modu\ufffdu deklaracji wymagana jest <u>multij\ufffdzyczna</u> Java w wersji minimum 1.4.1_03. W celu zainstalowania odpowiedniej wersji prosimy przej\ufffd\ufffd na stron\ufffd www.java.sun.com lub skontaktowa\ufffd si\ufffd z help-deskiem w celu uzyskania pomocy.</html>"));
                MailError.wrongJava();
            }
        } else {
            System.out.println("sending thread...");
            // The document type is read from Settings when the thread runs, not when the button
            // was clicked.
            Thread watek = new Thread() {

                @Override
                public void run() {
                    // Only "wnd" and "wnu" start an export; any other type does nothing.
                    // An exception thrown by either export is shown in an error dialog.
                    if (Settings.getInstance().getDocType().equals(new String("wnd"))) {

                        try {
                            System.out.println("new WND");
                            new Wnd(user, path);
                        } catch (Exception e) {
                            // The same error code 1012 is passed to MailError for both the Wnd and
                            // the Wnu branch.
                            MailError.getInstance().addError(e, 1012);
                        }
                    } else if (Settings.getInstance().getDocType().equals(new String("wnu"))) {
                        try {
                            new Wnu(path);
                        } catch (Exception e) {
                            MailError.getInstance().addError(e, 1012);
                        }
                    }

                }
            };
            // start, not run, so the export happens off the calling thread.
            watek.start();
        }



    }

    /**
     * Copies doc id, year and month of the first row's selection into Settings, overwriting
     * whatever an earlier click stored, then logs them with the current document type.
     */
    private void pobierzParametryDokumentu() {

        Settings.getInstance().setDocId(new Integer(((WndInfo) wndInfoJComboBox.getSelectedItem()).getDoc_id()));
        Settings.getInstance().setYear(new Integer(((WndInfo) wndInfoJComboBox.getSelectedItem()).getYear()));
        Settings.getInstance().setMonth(((WndInfo) wndInfoJComboBox.getSelectedItem()).getMonth());

        System.out.println("doc_id: " + Settings.getInstance().getDocId());
        System.out.println("doc_type: " + Settings.getInstance().getDocType());

        System.out.println("year: " + Settings.getInstance().getYear());
        System.out.println("month: " + Settings.getInstance().getMonth());

    }

    /**
     * Same as pobierzParametryDokumentu but reads the second row's combo box.
     */
    private void pobierzParametryDokumentu2() {

        Settings.getInstance().setDocId(new Integer(((WndInfo) wndInfoJComboBox2.getSelectedItem()).getDoc_id()));
        Settings.getInstance().setYear(new Integer(((WndInfo) wndInfoJComboBox2.getSelectedItem()).getYear()));
        Settings.getInstance().setMonth(((WndInfo) wndInfoJComboBox2.getSelectedItem()).getMonth());

        System.out.println("doc_id: " + Settings.getInstance().getDocId());
        System.out.println("doc_type: " + Settings.getInstance().getDocType());

        System.out.println("year: " + Settings.getInstance().getYear());
        System.out.println("month: " + Settings.getInstance().getMonth());

    }

    private void pobierzParametry() {
        // Appends a slash to the host, so a host "h" is stored as "h/".
        Settings.getInstance().setHost(user.getExpertInfo().host + "/");
        // id_firma is parsed as a decimal integer; a null or non-numeric value throws
        // NumberFormatException and aborts init.
        Settings.getInstance().setIdFirmy(new Integer(user.getExpertInfo().id_firma));

        Settings.getInstance().setDemo(false);
        // helpDesk must be set before getHelpDesk is read, since that getter unboxes it.
        Settings.getInstance().setHelpDesk(false);
        // Fixes the type to "wnd", so send takes the Wnd branch unless setDocType is called again
        // elsewhere.
        Settings.getInstance().setDocType("wnd");

        System.out.println("host        " + Settings.getInstance().getHost());
        System.out.println("id_firma    " + Settings.getInstance().getIdFirmy());
        System.out.println("demo        " + Settings.getInstance().getDemo());
        System.out.println("help desk   " + Settings.getInstance().getHelpDesk());

        System.out.println("doc_id: " + Settings.getInstance().getDocId());
        System.out.println("doc_type: " + Settings.getInstance().getDocType());

        System.out.println("year: " + Settings.getInstance().getYear());
        System.out.println("month: " + Settings.getInstance().getMonth());

        System.out.println("SodPath     " + Props.getInstance().getSodPath());
    }

    public void run() {
    }
}
