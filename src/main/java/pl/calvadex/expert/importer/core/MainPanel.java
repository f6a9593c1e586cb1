/*
 * Runs a step-by-step import wizard inside one Swing panel. init copies session data from the User
 * into the Settings singleton, builds every step panel once, and shows PanelMain above a row
 * holding the forward (Dalej) and back (Wstecz) buttons. Each click starts a worker thread that
 * checks the exact class of activeComponent, and on the forward button also the import type in
 * Settings, to pick the next panel, prepare it and swap it in through addActive. The last preview
 * steps run doImport instead of moving on, and setVisiblePanelProgress blocks both buttons while a
 * step runs. setUser must be called before init, and the getters return null until init has built
 * the components.
 */
package pl.calvadex.expert.importer.core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import pl.calvadex.expert.dto.User;
import pl.calvadex.expert.importer.help.HelpPanel;
import pl.calvadex.expert.importer.help.ToolTips;
import pl.calvadex.expert.importer.logging.MailError;
import pl.calvadex.expert.importer.panele.PanelMain;
import pl.calvadex.expert.importer.panele.importer.PanelImportuXML;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelHaslaPlatnika;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiDanychPlatnika;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiExcel;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiKDU;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiRodzajPlatnika;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiSPD;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiXML;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelKonfiguracjiXML2010;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelPlatnikaAccess;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelSelekcjiKolumnExcel;
import pl.calvadex.expert.importer.panele.konfiguracja.PanelWyboruFirmyPlatnik;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuExcel;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuKDU;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuPlatnik;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuSPD;
import pl.calvadex.expert.importer.panele.podglad.PanelPodgladuXML2010;
import pl.calvadex.expert.importer.tools.AppPanel;
import pl.calvadex.expert.importer.tools.LogTabbedPane;

/**
 * Klasa odpowiedzialna za główne wyświetlenie parametów okna aplikacji, kontroluje przebieg tworzenia reszty komponentów oraz je rysuje.
 */
public class MainPanel extends JPanel{

    /**
     * Source of the host, PFRON number, company id and session id read by pobierzParametry.
     * Because init calls pobierzParametry, setUser must run before init.
     */
    private User user;

    private static final long serialVersionUID = -896542407492296301L;
    /**
     * Holds every character from a released key and is never cleared, so checkIsAdmin can match
     * only when the whole sequence since init equals its expected text. Any earlier extra key
     * lengthens it, and the match can no longer occur.
     */
    private String admPass = "";
	
	/**
	 * One instance per wizard step, created in initComponents and reused on every visit. Steps
	 * whose entry calls initComponents, refresh or initParams are rebuilt then; the others show
	 * what they held before.
	 */
	private PanelKonfiguracjiRodzajPlatnika panelKonfiguracjiRodzajPlatnika;
	private PanelHaslaPlatnika panelHaslaPlatnika;
	private PanelPlatnikaAccess panelPlatnikaAccess;
	private PanelPodgladuExcel panelPodgladuExcel;
	private PanelKonfiguracjiExcel panelKonfiguracjiExcel;
    private PanelKonfiguracjiXML panelKonfiguracjiXML;
    private PanelImportuXML panelImportuXML;
	private PanelPodgladuPlatnik panelPodgladuPlatnik;
	private PanelWyboruFirmyPlatnik panelWyboruFirmyPlatnik;
	private PanelKonfiguracjiDanychPlatnika panelKonfiguracjiDanychPlatnika;
	private PanelKonfiguracjiKDU panelKonfiguracjiKDU;
	private PanelPodgladuKDU panelPodgladuKDU;
	private PanelKonfiguracjiXML2010 panelKonfiguracjiXML2010;
	private PanelPodgladuXML2010 panelPodgladuXML2010;
	private PanelKonfiguracjiSPD panelKonfiguracjiSPD;
    private PanelPodgladuSPD panelPodgladuSPD;
    private PanelSelekcjiKolumnExcel panelSelekcjiKolumnExcel;
	/**
	 * An indeterminate bar, so its range is never shown. It is visible exactly while
	 * setVisiblePanelProgress(true) is in effect.
	 */
	private JProgressBar progres;
	private JLabel etykietaProgresu;

	private PanelMain panelMain;
	/**
	 * Help bar shown above the wizard. The handlers change its text with setPomocText on step
	 * changes, and checkIsAdmin adds the admin label to it.
	 */
	public HelpPanel hp;
	/**
	 * BorderLayout container holding the current step in CENTER and the button row in SOUTH;
	 * addActive replaces only the centre.
	 */
	private AppPanel panelGl;
	/**
	 * The step shown now. All navigation compares its exact runtime class with ==, so a subclass
	 * of a step panel would match no branch.
	 */
	private JComponent activeComponent;
	/**
	 * Their enabled state is driven by setVisiblePanelProgress, and both are hidden once the XML
	 * import starts.
	 */
	private JButton dalej;
	private JButton wstecz;

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * setMainPanel registers this instance before anything else needs it, because the worker
     * threads reach the panel through Settings.getMainPanel(). The wizard is built only when
     * Settings reports a supported encoding; otherwise a message label takes its place and
     * MailError.wrongJava is called.
     */
    public void init(){

		// the key listener below hears only what is typed while the panel holds the focus
		setFocusable(true);
		requestFocusInWindow();

		addKeyListener(new KeyListener(){
			public void keyTyped(KeyEvent e) { }
			public void keyPressed(KeyEvent e) {

			}
			public void keyReleased(KeyEvent e) {
				// Releasing H turns help on if it is off; nothing in this listener turns it off
				// again.
				if (e.getKeyCode() == KeyEvent.VK_H && !Settings.getInstance().getHelp()){
					Settings.getInstance().setHelp(true);
				}
                // getKeyChar of a key with no character still yields a char, so modifier and arrow
                // keys also lengthen the buffer.
                admPass = admPass + e.getKeyChar();
                checkIsAdmin();
			}
		});

		Settings.getInstance().setMainPanel(this);
		pobierzParametry();
		
		//natywna wygladzarka tekstu javy
		System.setProperty("awt.useSystemAAFontSettings","lcd");
		System.setProperty("swing.aatext","true");

		if (Settings.getInstance().isSupportedEncoding()){
			initComponents();
			addActionListeners();
			setDebugger();
			add(panelGl,BorderLayout.CENTER);
            hp = new HelpPanel();
            setBackground(Settings.getInstance().getBackgroundColor());
			add(hp,BorderLayout.NORTH);
		}else{
			setBackground(Color.WHITE);
			add(new JLabel("<html>Niepoprawna wersja Javy!<br<br>Do poprawnego dzia\ufffdania modu\ufffdu deklaracji wymagana jest <u>multij\ufffdzyczna</u> Java w wersji minimum 1.4.1_03. W celu zainstalowania odpowiedniej wersji prosimy przej\ufffd\ufffd na stron\ufffd www.java.sun.com lub skontaktowa\ufffd si\ufffd z help-deskiem w celu uzyskania pomocy.</html>"));
			MailError.wrongJava();
		}
        
	}

    /**
     * Runs on every key release. When the buffer matches, it sets the admin flag, prints a console
     * banner, rebuilds the data configuration panel with the flag already on and marks the help
     * bar. It can fire at most once, because later keys only make the buffer longer.
     */
    private void checkIsAdmin() {
        if (admPass.equals("4dmin")){
            Settings.getInstance().setAdmin(true);
            System.out.println("------------TRYB ADMINISTRACYJNY-----------");
            // This replaces the instance made in initComponents. The forward step from company
            // selection, and the getter, then use this new one.
            panelKonfiguracjiDanychPlatnika = new PanelKonfiguracjiDanychPlatnika();
            hp.setAdminLabel();
        }
    }

    /**
     * Copies session values into Settings. The host gets a trailing slash, the month is fixed to
     * "01" and the year is the current calendar year. Demo and help-desk modes are switched off.
     */
    public void pobierzParametry(){
		GregorianCalendar rightNow = new GregorianCalendar();
		
		Settings.getInstance().setHost(user.getExpertInfo().host + "/");
		Settings.getInstance().setMonth("01");
		Settings.getInstance().setNrPfron(user.getExpertInfo().nrPfron);
		Settings.getInstance().setSessionCookie(user.getSessionId());
		Settings.getInstance().setYear(String.valueOf(rightNow.get(GregorianCalendar.YEAR)));
        Settings.getInstance().setIdFirmy(Integer.valueOf(user.getExpertInfo().id_firma));
		Settings.getInstance().setDemo(false);
		Settings.getInstance().setHelpDesk(false);
		
		// Only these four lines depend on the debug flag; the path and version below are printed
		// every time.
		if (Settings.getInstance().getDebug()){
			System.out.println("host" + "        " + Settings.getInstance().getHost());
			System.out.println("id_firma" + "    " + Settings.getInstance().getIdFirmy());
			System.out.println("demo" + "        " + Settings.getInstance().getDemo());
			System.out.println("help desk" + "   " + Settings.getInstance().getHelpDesk());
		}
		System.out.println("SodPath" + "     " + Props.getInstance().getSodPath());
		System.out.println("Version" + "     " + Settings.getAppletVersion());
	}
	
	/**
	 * Builds the whole wizard once. Every step panel is created up front, and PanelMain is shown
	 * first with the back button disabled because there is no earlier step.
	 */
	private void initComponents(){
		panelGl = new AppPanel(new BorderLayout());
		dalej = new JButton("Dalej >");
		wstecz = new JButton("< Wstecz");
		dalej.setPreferredSize(new Dimension(100,25));
		wstecz.setPreferredSize(new Dimension(100,25));
		wstecz.setEnabled(false);
		panelMain = new PanelMain();
		activeComponent = panelMain;
		panelKonfiguracjiRodzajPlatnika = new PanelKonfiguracjiRodzajPlatnika();
		panelKonfiguracjiSPD = new PanelKonfiguracjiSPD();
		panelPodgladuSPD = new PanelPodgladuSPD();
		panelKonfiguracjiKDU = new PanelKonfiguracjiKDU();
		panelPodgladuKDU = new PanelPodgladuKDU();
		panelKonfiguracjiXML2010 = new PanelKonfiguracjiXML2010();
		panelPodgladuXML2010 = new PanelPodgladuXML2010();
		panelKonfiguracjiDanychPlatnika = new PanelKonfiguracjiDanychPlatnika();
		panelWyboruFirmyPlatnik = new PanelWyboruFirmyPlatnik();
		panelPodgladuPlatnik = new PanelPodgladuPlatnik();
		panelKonfiguracjiExcel = new PanelKonfiguracjiExcel();
		panelSelekcjiKolumnExcel = new PanelSelekcjiKolumnExcel();
		panelPodgladuExcel = new PanelPodgladuExcel();
        panelKonfiguracjiXML = new PanelKonfiguracjiXML();
        panelImportuXML = new PanelImportuXML();
		panelHaslaPlatnika = new PanelHaslaPlatnika();
		panelPlatnikaAccess = new PanelPlatnikaAccess();
		
		// The bar and its label start hidden until setVisiblePanelProgress(true) shows them.
		progres = new JProgressBar(0,50);
		etykietaProgresu = new JLabel("...prosz\u0119 czeka\u0107...");
		etykietaProgresu.setVisible(false);
		progres.setIndeterminate(true);
		progres.setBorder(BorderFactory.createEmptyBorder());
		progres.setVisible(false);

		// The progress bar and label sit side by side in a small panel that spans all four columns
		// of the button grid's first row.
		AppPanel panelProg = new AppPanel();
		panelProg.setBackground(Settings.getInstance().getBackgroundColor());
		panelProg.add(progres,panelProg.getWytyczne(),1,0,1,2);
		panelProg.add(etykietaProgresu,panelProg.getWytyczne(),2,0,1,2);
		
		AppPanel panelGuzikow = new AppPanel(new GridBagLayout());
		panelGuzikow.setBackground(Settings.getInstance().getBackgroundColor());
		
	
		panelGuzikow.getWytyczne().anchor=GridBagConstraints.CENTER;
		panelGuzikow.add(panelProg,panelGuzikow.getWytyczne(),0,0,4,1);
		
		// Blank labels in columns 0 and 3 get weightx 1 and take the spare width, which keeps the
		// buttons in columns 1 and 2 centred. weightx is then set back to 0 so the buttons keep
		// their preferred 100 by 25 size.
		panelGuzikow.getWytyczne().fill=GridBagConstraints.HORIZONTAL;
		panelGuzikow.getWytyczne().weightx=1;
		panelGuzikow.add(new JLabel(" "),panelGuzikow.getWytyczne(),0,1,1,1);
		panelGuzikow.add(new JLabel(" "),panelGuzikow.getWytyczne(),3,1,1,1);

		panelGuzikow.getWytyczne().weightx=0;
		panelGuzikow.add(dalej,panelGuzikow.getWytyczne(),2,1,1,1);
		// The back button is added second but sits in column 1, to the left of the forward button
		// in column 2.
		panelGuzikow.add(wstecz,panelGuzikow.getWytyczne(),1,1,1,1);

		panelGl.add(activeComponent,BorderLayout.CENTER);
		panelGl.add(panelGuzikow,BorderLayout.SOUTH);
		
		add(panelGl);
		
		Settings.getInstance().setBounds(getBounds());
		this.setPreferredSize(new Dimension(-1,5000));
		
		this.repaint();
		this.revalidate();
		
		System.out.println("this.getSize() = " + this.getSize());
		System.out.println("panelGuzikow = " + panelGuzikow);
		
		System.out.println(this.getSize());
		
	}
	
	private void addActionListeners(){
		// Forward step. The work runs on a new thread so the event thread stays free to paint the
		// progress bar while panels load or imports run. The revalidate and repaint after start
		// may run before the thread has swapped the panel, so addActive schedules its own repaint.
		dalej.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Thread watek = new Thread(){
					public void run(){
						
						Settings.getInstance().getMainPanel().setVisiblePanelProgress(true);
						// From the start screen, the chosen import type picks the first
						// configuration panel: 4 SPD, 2 RodzajPlatnika, 5 KDU, 6 Excel, 7 XML, 8
						// XML2010. Any other value leaves PanelMain in place.
						if (activeComponent.getClass() == PanelMain.class){
							if (Settings.getInstance().getImportType() == 4){
								hp.setPomocText(ToolTips.getPanelKonfiguracjiSPDText());
								addActive(panelKonfiguracjiSPD);
							}
							else if (Settings.getInstance().getImportType() == 2){
								hp.setPomocText(ToolTips.getPanelKonfiguracjiRodzajPlatnikaText());
								addActive(panelKonfiguracjiRodzajPlatnika);
								// Type 2 becomes 1 here. The two PanelKonfiguracjiRodzajPlatnika
								// branches below read type 1 or 3, and going back from that panel
								// restores 2 so the start screen routes here again.
								Settings.getInstance().setImportType(1);
							}
							else if (Settings.getInstance().getImportType() == 5){
								hp.setPomocText(ToolTips.getPanelKonfiguracjiKDUText());
								addActive(panelKonfiguracjiKDU);
							}
							else if (Settings.getInstance().getImportType() == 6){
								hp.setPomocText(ToolTips.getPanelKonfiguracjiExcelText());
								addActive(panelKonfiguracjiExcel);
							}
							else if (Settings.getInstance().getImportType() == 7){
								hp.setPomocText(ToolTips.getPanelKonfiguracjiXMLText());
								// Only the XML configuration panel gets initParams before it is
								// shown; the other configuration panels are shown as built.
								panelKonfiguracjiXML.initParams();
								addActive(panelKonfiguracjiXML);
							}
							else if (Settings.getInstance().getImportType() == 8){
								hp.setPomocText(ToolTips.getPanelKonfiguracjiXML2010Text());
								addActive(panelKonfiguracjiXML2010);
							}
							wstecz.setEnabled(true);
						}
						else if (activeComponent.getClass() == PanelKonfiguracjiSPD.class){
							// The SPD preview is rebuilt before it is shown. The KDU and XML2010
							// previews are shown first and then filled from their configuration
							// panel's path, month and RSA path.
							panelPodgladuSPD.initComponents();
							addActive(panelPodgladuSPD);
						}
                        else if (activeComponent.getClass() == PanelKonfiguracjiXML.class){
                            panelImportuXML.initComponents();
                            addActive(panelImportuXML);
                            // The XML import is a one-way step: both buttons are disabled and
                            // hidden before importFromXML runs on this worker thread, so no
                            // navigation remains afterwards.
                            wstecz.setEnabled(false);
                            dalej.setEnabled(false);
                            wstecz.setVisible(false);
                            dalej.setVisible(false);
                            panelImportuXML.importFromXML();
                        }
						else if (activeComponent.getClass() == PanelKonfiguracjiKDU.class){
							hp.setPomocText(ToolTips.getPanelPodgladuKDUText());
							addActive(panelPodgladuKDU);
							panelPodgladuKDU.initComponents(panelKonfiguracjiKDU.getSciezka(),panelKonfiguracjiKDU.getMiesiac(),panelKonfiguracjiKDU.getRSASciezka());
						}
						else if (activeComponent.getClass() == PanelKonfiguracjiXML2010.class){
							hp.setPomocText(ToolTips.getPanelPodgladuXML2010Text());
							addActive(panelPodgladuXML2010);
							panelPodgladuXML2010.initComponents(panelKonfiguracjiXML2010.getSciezka(),panelKonfiguracjiXML2010.getMiesiac(),panelKonfiguracjiXML2010.getRSASciezka());
						}
						else if (activeComponent.getClass() == PanelKonfiguracjiRodzajPlatnika.class && Settings.getInstance().getImportType() == 3){
							hp.setPomocText(ToolTips.getPanelHaslaPlatnikaText());
							addActive(panelHaslaPlatnika);
						}		
						else if (activeComponent.getClass() == PanelKonfiguracjiRodzajPlatnika.class && Settings.getInstance().getImportType() == 1){
							hp.setPomocText(ToolTips.getPanelWyboruFirmyPlatnikText());
							addActive(panelPlatnikaAccess);
						}
						else if (activeComponent.getClass() == PanelPlatnikaAccess.class){
							hp.setPomocText(ToolTips.getPanelWyboruFirmyPlatnikText());
							// Both routes into company selection, from PanelPlatnikaAccess here
							// and PanelHaslaPlatnika below, save credentials and rebuild that
							// panel before showing it. Only the PanelHaslaPlatnika route also
							// calls Settings.getConnection() first.
							panelPlatnikaAccess.saveCredentials();
							panelWyboruFirmyPlatnik.initComponents();
							addActive(panelWyboruFirmyPlatnik);
						}	
						else if (activeComponent.getClass() == PanelWyboruFirmyPlatnik.class){
							hp.setPomocText(ToolTips.getPanelKonfiguracjiPlatnikText());
							addActive(panelKonfiguracjiDanychPlatnika);
						}	
						else if (activeComponent.getClass() == PanelKonfiguracjiDanychPlatnika.class){
							hp.setPomocText(ToolTips.getPanelPodgladuPlatnikText());
							// refresh runs on every entry before the preview is shown.
							panelPodgladuPlatnik.refresh();
							addActive(panelPodgladuPlatnik);

						}	
						else if (activeComponent.getClass() == PanelKonfiguracjiExcel.class){
							// The column selection panel is swapped in first and then filled from
							// the workbook path in PanelKonfiguracjiExcel; the preview after it
							// reads the same path.
							addActive(panelSelekcjiKolumnExcel);
							panelSelekcjiKolumnExcel.initComponents(panelKonfiguracjiExcel.getSciezka());
						}
						else if (activeComponent.getClass() == PanelSelekcjiKolumnExcel.class){
							addActive(panelPodgladuExcel);
							panelPodgladuExcel.initComponents(panelKonfiguracjiExcel.getSciezka());
						}
						else if (activeComponent.getClass() == PanelPodgladuExcel.class){
							// The four preview panels are the last steps. Here the forward button
							// runs doImport on this worker thread and leaves the same panel shown.
							panelPodgladuExcel.doImport();
						}
						else if (activeComponent.getClass() == PanelPodgladuKDU.class){
							panelPodgladuKDU.doImport();
						}
						else if (activeComponent.getClass() == PanelPodgladuXML2010.class){
							panelPodgladuXML2010.doImport();
						}
						else if (activeComponent.getClass() == PanelPodgladuPlatnik.class){
							panelPodgladuPlatnik.doImport();
						}
						else if (activeComponent.getClass() == PanelHaslaPlatnika.class){
							panelHaslaPlatnika.saveCredentials();
							Settings.getInstance().getConnection();
							panelWyboruFirmyPlatnik.initComponents();
							addActive(panelWyboruFirmyPlatnik);
							hp.setPomocText(ToolTips.getPanelWyboruFirmyPlatnikText());
						}	
						// Ends every branch by hiding the progress bar and enabling both buttons,
						// which also overrides the earlier wstecz.setEnabled(true). After the XML
						// import the buttons stay hidden, so enabling them has no visible effect.
						Settings.getInstance().getMainPanel().setVisiblePanelProgress(false);
					}
				};
				// the buttons are blocked here, on the event thread, so a second click cannot start another step
				setVisiblePanelProgress(true);
				watek.start();
				
				panelGl.revalidate();
				panelGl.repaint();
				MainPanel.this.repaint();
			}
		});
		
		// Back step, run on a worker thread like the forward step. Each branch returns to the
		// panel the forward flow came from without re-initialising it, so that panel shows its
		// previous content.
		wstecz.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				Thread watek = new Thread(){
					public void run(){
						Settings.getInstance().getMainPanel().setVisiblePanelProgress(true);
	
						// PanelMain has no branch here, so back from the start screen only shows
						// and hides the progress bar.
						if (activeComponent.getClass() == PanelKonfiguracjiSPD.class){
							hp.setPomocText(ToolTips.getMainText());
							addActive(panelMain);
						}
                        else if (activeComponent.getClass() == PanelImportuXML.class){
                            hp.setPomocText(ToolTips.getMainText());
                            addActive(panelKonfiguracjiXML);
                        }
                        else if (activeComponent.getClass() == PanelKonfiguracjiXML.class){
                            hp.setPomocText(ToolTips.getMainText());
                            addActive(panelMain);
                        }
						else if (activeComponent.getClass() == PanelKonfiguracjiKDU.class){
							hp.setPomocText(ToolTips.getMainText());
							addActive(panelMain);
						}
						else if (activeComponent.getClass() == PanelKonfiguracjiXML2010.class){
							hp.setPomocText(ToolTips.getMainText());
							addActive(panelMain);
						}
						else if (activeComponent.getClass() == PanelKonfiguracjiRodzajPlatnika.class){
								hp.setPomocText(ToolTips.getMainText());
							// Restores type 2 so the forward button on PanelMain routes into
							// PanelKonfiguracjiRodzajPlatnika again, which sets it back to 1.
							Settings.getInstance().setImportType(2);
								addActive(panelMain);
						}
						else if (activeComponent.getClass() == PanelKonfiguracjiExcel.class){
							hp.setPomocText(ToolTips.getMainText());
							addActive(panelMain);
						}						
						else if (activeComponent.getClass() == PanelSelekcjiKolumnExcel.class){							
							// These back steps between Excel and SPD panels leave the help text
							// unchanged.
							addActive(panelKonfiguracjiExcel);
						}						
						else if (activeComponent.getClass() == PanelPodgladuExcel.class){							
							addActive(panelSelekcjiKolumnExcel);
						}
						else if (activeComponent.getClass() == PanelPodgladuSPD.class){
							addActive(panelKonfiguracjiSPD);
						}
						else if (activeComponent.getClass() == PanelPodgladuKDU.class){
							hp.setPomocText(ToolTips.getPanelKonfiguracjiKDUText());
							addActive(panelKonfiguracjiKDU);
						}
						else if (activeComponent.getClass() == PanelPodgladuXML2010.class){
							hp.setPomocText(ToolTips.getPanelKonfiguracjiXML2010Text());
							addActive(panelKonfiguracjiXML2010);
						}
						else if (activeComponent.getClass() == PanelPodgladuPlatnik.class){
							hp.setPomocText(ToolTips.getPanelKonfiguracjiPlatnikText());
							addActive(panelKonfiguracjiDanychPlatnika);
						}	
						
						else if (activeComponent.getClass() == PanelWyboruFirmyPlatnik.class){
							// Going back from company selection follows the type that led there.
							// Type 1 returns to the type choice, skipping PanelPlatnikaAccess that
							// came between them; type 3 returns to the password panel; any other
							// type leaves the panel in place.
							if (Settings.getInstance().getImportType() == 1){
								hp.setPomocText(ToolTips.getPanelKonfiguracjiRodzajPlatnikaText());
								addActive(panelKonfiguracjiRodzajPlatnika);
							}else if (Settings.getInstance().getImportType() == 3){
								hp.setPomocText(ToolTips.getPanelHaslaPlatnikaText());
								addActive(panelHaslaPlatnika);
							}
						}	
						else if (activeComponent.getClass() == PanelPlatnikaAccess.class){
								hp.setPomocText(ToolTips.getPanelKonfiguracjiRodzajPlatnikaText());
								addActive(panelKonfiguracjiRodzajPlatnika);
						}	
						else if (activeComponent.getClass() == PanelHaslaPlatnika.class){
							hp.setPomocText(ToolTips.getPanelKonfiguracjiRodzajPlatnikaText());
							addActive(panelKonfiguracjiRodzajPlatnika);
						}	
						else if (activeComponent.getClass() == PanelKonfiguracjiDanychPlatnika.class){
							hp.setPomocText(ToolTips.getPanelWyboruFirmyPlatnikText());
							addActive(panelWyboruFirmyPlatnik);
										
						}					
						// Same closing step as the forward handler: the bar is hidden and both
						// buttons are enabled.
						Settings.getInstance().getMainPanel().setVisiblePanelProgress(false);
					}
				};
				// the buttons are blocked here, on the event thread, so a second click cannot start another step
				setVisiblePanelProgress(true);
				watek.start();
				
				panelGl.revalidate();
				panelGl.repaint();
				MainPanel.this.repaint();
			}
		});
		
	}
	
	@SuppressWarnings("deprecation")
	private void addActive(JComponent component){
		for (int i = 0; i < panelGl.getComponentCount(); i++){
			if (panelGl.getComponent(i).getClass() == JScrollPane.class){
				panelGl.remove(i);
			}
		}
		
		panelGl.remove(activeComponent);
		activeComponent = component;
		
		if (component.getClass() == PanelWyboruFirmyPlatnik.class){
			panelGl.add(new JScrollPane(activeComponent));
		} else {
			panelGl.add(activeComponent);
		}

		// addActive is called from worker threads, so the relayout is handed to the event thread
		// with invokeLater. The Thread object serves only as a Runnable and is never started.
		Thread watek = new Thread(){
			public void run(){
				panelGl.revalidate();
				panelGl.repaint();
				MainPanel.this.repaint();
			}
		};
		SwingUtilities.invokeLater(watek);
		
	}
	
	/**
	 * Ustawia sposób wypisywania do konsoli.
	 */
	private void setDebugger(){
		java.util.logging.ErrorManager em = new java.util.logging.ErrorManager();
		java.util.logging.ConsoleHandler ch = new java.util.logging.ConsoleHandler();
	    
		ch.setErrorManager(em);
	}
	
	public void run() {

	}


	/**
	 * Pokazuje lub ukrywa pasek postępu i odpowiednio blokuje przyciski nawigacji.
	 * @param visible
	 */
	public void setVisiblePanelProgress(boolean visible){
		// The buttons are enabled exactly when the bar is hidden. Both navigation handlers call
		// this with true on the event thread, and again at the start and end of their worker
		// thread.
		dalej.setEnabled(!visible);
		wstecz.setEnabled(!visible);

		progres.setVisible(visible);
		etykietaProgresu.setVisible(visible);
	}
	
	/**
	 * These getters return null until init has run initComponents, and stay null if init found the
	 * encoding unsupported.
	 */
	public PanelKonfiguracjiSPD getPanelKonfiguracjiSPD() {
		return panelKonfiguracjiSPD;
	}
	
	public PanelSelekcjiKolumnExcel getPanelSelekcjiKolumnExcel() {
		return panelSelekcjiKolumnExcel;
	}
	
	public PanelPodgladuPlatnik getPanelPodgladuPlatnik() {
		return panelPodgladuPlatnik;
	}
	
	public PanelKonfiguracjiDanychPlatnika getPanelKonfiguracjiDanychPlatnika() {
		// Returns the current instance, which checkIsAdmin may later replace.
		return panelKonfiguracjiDanychPlatnika;
	}
	
	public PanelWyboruFirmyPlatnik getPanelWyboruFirmyPlatnik() {
		return panelWyboruFirmyPlatnik;
	}
	
	public PanelHaslaPlatnika getPanelHaslaPlatnika() {
		return panelHaslaPlatnika;
	}
	
	public JButton getDalejButton(){
		return this.dalej;
	}
	
	public JButton getWsteczButton(){
		return this.wstecz;
	}
	
	public PanelMain getPanelMain(){
		return panelMain;
	}

	public JProgressBar getProgress(){
		return progres;
	}

	public AppPanel getPanelGlowny(){
		return panelGl;
	}

	public PanelKonfiguracjiKDU getPanelKonfiguracjiKDU(){
		return panelKonfiguracjiKDU;
	}

	public PanelImportuXML getPanelImportuXML(){
		return panelImportuXML;
	}

    public PanelKonfiguracjiXML getPanelKonfiguracjiXML(){
        return panelKonfiguracjiXML;
    }

	public PanelKonfiguracjiXML2010 getPanelKonfiguracjiXML2010(){
		return panelKonfiguracjiXML2010;
	}

    /**
     * Delegates to the XML import panel, so it needs initComponents to have run.
     */
    public LogTabbedPane getLogPane(){
        return panelImportuXML.getLogPane();
    }
	
}
