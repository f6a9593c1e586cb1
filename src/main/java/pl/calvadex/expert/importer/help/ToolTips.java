/*
 * Supplies the help texts of the import screens through static methods that keep no state, each
 * returning a fixed string. Every method wraps its prose in a one-row, one-cell HTML table.
 * Because the string starts with <html>, Swing tooltips and labels render it as formatted text,
 * and the cell width attribute of 400 or 300 pixels sets where the lines wrap. HelpPanel installs
 * getMainText as its help label's tooltip when it is built, and its setPomocText can replace that
 * tooltip with any other string returned here. Nothing is cached or shared between the methods.
 */
package pl.calvadex.expert.importer.help;

/**
 * Has no fields and only static methods, so callers reach it through the class name and no
 * instance is needed.
 */
public class ToolTips {
	/**
	 * Returns the text that HelpPanel sets on its help label in the constructor, so it is the
	 * tooltip shown until setPomocText is called. The long dismiss delay configured there keeps
	 * this three-paragraph text on screen while it is read.
	 */
	public static String getMainText() {
		// All pieces are string literals, so the concatenation is a constant expression: every
		// call returns the same interned String and does no work at call time. The <br><br> pairs
		// split the prose into paragraphs, <b> marks a bold lead-in, and each doubled backslash in
		// the literal becomes a single backslash in the displayed path.
		String text = "<html><table>" + "<tr>"
				+ "<td width=400>"
				+ "Na tym ekranie modu\ufffdu import nale\ufffdy okre\ufffdli\ufffd czy dane maj\ufffd zosta\ufffd zaimportowane z bazy programu P\ufffdatnik, czy z pliku KDU generowanego przez aplikacj\ufffd kadrowo-p\ufffdacow\ufffd. <b>Uwaga!</b> W przypadku wybrania opcji 'import z programu P\ufffdatnik' prosimy upewni\ufffd si\ufffd, czy dane dotycz\ufffdce importowanego miesi\ufffdca zosta\ufffdy ju\ufffd wys\ufffdane do ZUS. Je\ufffdli nie, nale\ufffdy wykona\ufffd import z pliku KDU. W przypadku wybrania opcji \ufffdimport z pliku KEDU (dokumenty ZUS-RCA)\ufffdnale\ufffdy upewni\ufffd si\ufffd czy wygenerowany plik dotyczy w\ufffda\ufffdciwego miesi\ufffdca (importuj\ufffdc miesi\ufffdc marzec, przy za\ufffdo\ufffdeniu dokonywania wyp\ufffdaty w tym samym miesi\ufffdcu, plik powinien zosta\ufffd wygenerowany na marzec, w przypadku przesuni\ufffdcia wyp\ufffdaty do 10go kolejnego miesi\ufffdca nale\ufffdy wygenerowa\ufffd plik na kwiecie\ufffd).<br><br>Kolejnym krokiem jest podanie lokalizacji aplikacji SOD Off-line na dysku Pa\ufffdstwa komputera. Domy\ufffdlnie instalowana jest ona w lokalizacji C:\\pfron\\offline i tak samo ustawiona jest \ufffdcie\ufffdka domy\ufffdlna w module import. Je\ufffdli lokalizacja lub nazwa katalogu, w kt\ufffdrym zainstalowana jest aplikacja SOD Off-line jest inna ni\ufffd domy\ufffdlna nale\ufffdy klikn\ufffd\ufffd przycisk \ufffdprzegl\ufffddaj\ufffd i wskaza\ufffd lokalizacje katalogu w kt\ufffdrym znajduj\ufffd si\ufffd katalogi \ufffdimport\ufffd oraz \ufffdwyslane\ufffd.(UWAGA!!! Konieczne jest aby oba katalogi znalaz\ufffdy si\ufffd we wskazanym przez Pa\ufffdstwa katalogu.) Wa\ufffdne jest, aby w katalogu \ufffdwyslane\ufffd zlokalizowany by\ufffd przynajmniej jeden katalog zawieraj\ufffdcy dane z roku 2007 \ufffd najlepiej grudzie\ufffd. Je\ufffdli do tej pory korzystali Pa\ufffdstwo z aplikacji SOD On-line nale\ufffdy pobra\ufffd ten miesi\ufffdc i zapisa\ufffd go w katalogu 'wyslane'.<br><br>Po wykonaniu dw\ufffdch pierwszych krok\ufffdw nale\ufffdy wybra\ufffd rodzaj zak\ufffdadu pracy zaznaczaj\ufffdc odpowiedni\ufffd opcj\ufffd w menu wyboru. Po dokonaniu wyboru nale\ufffdy przej\ufffd\ufffd do kolejnych opcji kilkaj\ufffdc przycisk 'dalej'."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

	/**
	 * Builds three paragraphs in a 400-pixel cell, with a bold lead-in inside the first paragraph
	 * and another one opening the third.
	 */
	public static String getPanelKonfiguracjiKDUText() {
		// The prose goes into the markup unescaped, so any < or & added to it would be parsed as
		// HTML and has to be written as &lt; or &amp; to show literally.
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Na tym ekranie modu\ufffdu import nale\ufffdy okre\ufffdli\ufffd lokalizacj\ufffd pliku KEDU generowanego przez program p\ufffdacowy. Jest to plik o rozszerzeniu .kdu, kt\ufffdrym program p\ufffdacowy przesy\ufffda dane do programu P\ufffdatnik. Nale\ufffdy klikn\ufffd\ufffd przycisk \ufffdprzegl\ufffddaj\ufffd i wskaza\ufffd lokalizacje pliku na dysku. <b>Uwaga!</b> Istnieje kilka rodzaj\ufffdw plik\ufffdw .kdu. Importowany plik musi dotyczy\ufffd deklaracji RCA.<br><br>Nast\ufffdpnie nale\ufffdy okre\ufffdli\ufffd czy wynagrodzenie jest wyp\ufffdacane pracownikom do ko\ufffdca miesi\ufffdca, czy do 10go kolejnego miesi\ufffdca. Nast\ufffdpnie nale\ufffdy przej\ufffd\ufffd do kolejnych opcji importu klikaj\ufffdc przycisk 'dalej'.<br><br><b>Uwaga!</b> Spos\ufffdb wyp\ufffdaty wynagrodzenia ma wp\ufffdyw na plik, kt\ufffdry zostanie importowany; je\ufffdli wynagrodzenie wyp\ufffdacone jest do ko\ufffdca miesi\ufffdca nale\ufffdy wskaza\ufffd plik wygenerowany na ten miesi\ufffdc, czyli je\ufffdli wynagrodzenie za marzec jest wyp\ufffdacane do ko\ufffdca miesi\ufffdca marca to plik importowany powinien by\ufffd utworzony na miesi\ufffdc marzec (najprawdopodobniej b\ufffddzie mia\ufffd w nazwie 2008-03). Je\ufffdli wynagrodzenie za marzec wyp\ufffdacone zostaje do 10go kwietnia importowany plik powinien by\ufffd utworzony na kwiecie\ufffd (najprawdopodobniej b\ufffddzie mia\ufffd w nazwie 2008-04)."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}
        
        /**
         * Uses the same layout as the other configuration texts: three paragraphs separated by
         * <br><br> inside a 400-pixel cell.
         */
        public static String getPanelKonfiguracjiXML2010Text() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Na tym ekranie modu\ufffdu import nale\ufffdy okre\ufffdli\ufffd lokalizacj\ufffd pliku XML generowanego przez program p\ufffdacowy. Jest to plik o rozszerzeniu .xml, kt\ufffdrym program p\ufffdacowy przesy\ufffda dane do programu P\ufffdatnik. Nale\ufffdy klikn\ufffd\ufffd przycisk \ufffdprzegl\ufffddaj\ufffd i wskaza\ufffd lokalizacje pliku na dysku. <b>Uwaga!</b> Istnieje kilka rodzaj\ufffdw plik\ufffdw .xml. Importowany plik musi dotyczy\ufffd deklaracji RCA.<br><br>Nast\ufffdpnie nale\ufffdy okre\ufffdli\ufffd czy wynagrodzenie jest wyp\ufffdacane pracownikom do ko\ufffdca miesi\ufffdca, czy do 10go kolejnego miesi\ufffdca. Nast\ufffdpnie nale\ufffdy przej\ufffd\ufffd do kolejnych opcji importu klikaj\ufffdc przycisk 'dalej'.<br><br><b>Uwaga!</b> Spos\ufffdb wyp\ufffdaty wynagrodzenia ma wp\ufffdyw na plik, kt\ufffdry zostanie importowany; je\ufffdli wynagrodzenie wyp\ufffdacone jest do ko\ufffdca miesi\ufffdca nale\ufffdy wskaza\ufffd plik wygenerowany na ten miesi\ufffdc, czyli je\ufffdli wynagrodzenie za marzec jest wyp\ufffdacane do ko\ufffdca miesi\ufffdca marca to plik importowany powinien by\ufffd utworzony na miesi\ufffdc marzec (najprawdopodobniej b\ufffddzie mia\ufffd w nazwie 2008-03). Je\ufffdli wynagrodzenie za marzec wyp\ufffdacone zostaje do 10go kwietnia importowany plik powinien by\ufffd utworzony na kwiecie\ufffd (najprawdopodobniej b\ufffddzie mia\ufffd w nazwie 2008-04)."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}
        
        /**
         * Like the other texts here, the result is a compile-time constant, so editing its prose
         * changes only the help that is displayed and no program logic.
         */
        public static String getPanelKonfiguracjiXMLText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Na tym ekranie modu\ufffdu import nale\ufffdy okre\ufffdli\ufffd lokalizacj\ufffd pliku KEDU generowanego przez program p\ufffdacowy. Jest to plik o rozszerzeniu .kdu, kt\ufffdrym program p\ufffdacowy przesy\ufffda dane do programu P\ufffdatnik. Nale\ufffdy klikn\ufffd\ufffd przycisk \ufffdprzegl\ufffddaj\ufffd i wskaza\ufffd lokalizacje pliku na dysku. <b>Uwaga!</b> Istnieje kilka rodzaj\ufffdw plik\ufffdw .kdu. Importowany plik musi dotyczy\ufffd deklaracji RCA.<br><br>Nast\ufffdpnie nale\ufffdy okre\ufffdli\ufffd czy wynagrodzenie jest wyp\ufffdacane pracownikom do ko\ufffdca miesi\ufffdca, czy do 10go kolejnego miesi\ufffdca. Nast\ufffdpnie nale\ufffdy przej\ufffd\ufffd do kolejnych opcji importu klikaj\ufffdc przycisk 'dalej'.<br><br><b>Uwaga!</b> Spos\ufffdb wyp\ufffdaty wynagrodzenia ma wp\ufffdyw na plik, kt\ufffdry zostanie importowany; je\ufffdli wynagrodzenie wyp\ufffdacone jest do ko\ufffdca miesi\ufffdca nale\ufffdy wskaza\ufffd plik wygenerowany na ten miesi\ufffdc, czyli je\ufffdli wynagrodzenie za marzec jest wyp\ufffdacane do ko\ufffdca miesi\ufffdca marca to plik importowany powinien by\ufffd utworzony na miesi\ufffdc marzec (najprawdopodobniej b\ufffddzie mia\ufffd w nazwie 2008-03). Je\ufffdli wynagrodzenie za marzec wyp\ufffdacone zostaje do 10go kwietnia importowany plik powinien by\ufffd utworzony na kwiecie\ufffd (najprawdopodobniej b\ufffddzie mia\ufffd w nazwie 2008-04)."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

	/**
	 * Returns a one-sentence text in a narrower 300-pixel cell, with no breaks or bold markup.
	 */
	public static String getPanelKonfiguracjiSPDText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=300>"
				+ "Pomoc niedost\ufffdpna dla tego modu\ufffdu."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

	/**
	 * Returns exactly the same characters as getPanelKonfiguracjiSPDText, so as constant
	 * expressions both return the same interned instance; callers cannot tell the two screens
	 * apart by comparing the returned references.
	 */
	public static String getPanelKonfiguracjiExcelText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=300>"
				+ "Pomoc niedost\ufffdpna dla tego modu\ufffdu."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

	/**
	 * A single paragraph with no line breaks, so its height depends only on how many lines the
	 * 400-pixel wrap width produces.
	 */
	public static String getPanelKonfiguracjiRodzajPlatnikaText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Na tym ekranie modu\ufffdu importu nale\ufffdy okre\ufffdli\ufffd czy pogram P\ufffdatnik korzysta z bazy danych opartej na programie MS Access czy te\ufffd na MS SQL. Nale\ufffdy zaznaczy\ufffd odpowiedni\ufffd opcj\ufffd w menu wyboru i przej\ufffd\ufffd do kolejnych opcji importu klikaj\ufffdc przycisk 'dalej'. Aby powr\ufffdci\ufffd do poprzedniego ekranu nale\ufffdy klikn\ufffd\ufffd przycisk 'wtecz'."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

	/**
	 * Three paragraphs in a 400-pixel cell, with the bold lead-in opening the second paragraph;
	 * this is one of the longer texts, so its readability depends most on the wrap width.
	 */
	public static String getPanelPodgladuKDUText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Je\ufffdli wszystkie poprzednie kroki zosta\ufffdy wykonane prawid\ufffdowo pojawi si\ufffd lista nazwisk znajduj\ufffdcych si\ufffd w pliku KEDU w wybranym miesi\ufffdcu. Nale\ufffdy zaznaczy\ufffd nazwiska, kt\ufffdre maj\ufffd by\ufffd zaimportowane a nast\ufffdpnie klikn\ufffd\ufffd 'dalej'. Nast\ufffdpnie wy\ufffdwietli si\ufffd komunikat o tym, w jaki spos\ufffdb dane zostan\ufffd zaimportowane. Je\ufffdli jest to zgodne z tym, jak chcemy zaimportowa\ufffd dane nale\ufffdy klikn\ufffd\ufffd 'Tak'.<br><br><b>Uwaga!</b> Nazwiska na li\ufffdcie wy\ufffdwietlane s\ufffd w dw\ufffdch kolorach \ufffd czarnym i czerwonym. Kolor czerwony \ufffdwiadczy o tym, \ufffde \ufffdcie\ufffdka do aplikacji SOD Off-line wybierana w pierwszym kroku podana zosta\ufffda niepoprawnie, wzgl\ufffddnie w katalogu offline/wyslane brakuje danych z poprzednich miesi\ufffdcy.<br><br>Je\ufffdli lista nazwisk nie zostanie wy\ufffdwietlona nale\ufffdy upewni\ufffd si\ufffd czy wybrany plik .kdu jesp prawid\ufffdowy, czy dotyczy deklaracji RCA oraz czy zosta\ufffd wygenerowany na w\ufffda\ufffdciwy miesi\ufffdc."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}
        
        /**
         * Builds its text with the same three-paragraph, 400-pixel layout as
         * getPanelPodgladuKDUText, including the bold lead-in that opens the second paragraph.
         */
        public static String getPanelPodgladuXML2010Text() {
            String text = "<html><table>"
                            + "<tr>"
                            + "<td width=400>"
                            + "Je\ufffdli wszystkie poprzednie kroki zosta\ufffdy wykonane prawid\ufffdowo pojawi si\ufffd lista nazwisk znajduj\ufffdcych si\ufffd w pliku KEDU w wybranym miesi\ufffdcu. Nale\ufffdy zaznaczy\ufffd nazwiska, kt\ufffdre maj\ufffd by\ufffd zaimportowane a nast\ufffdpnie klikn\ufffd\ufffd 'dalej'. Nast\ufffdpnie wy\ufffdwietli si\ufffd komunikat o tym, w jaki spos\ufffdb dane zostan\ufffd zaimportowane. Je\ufffdli jest to zgodne z tym, jak chcemy zaimportowa\ufffd dane nale\ufffdy klikn\ufffd\ufffd 'Tak'.<br><br><b>Uwaga!</b> Nazwiska na li\ufffdcie wy\ufffdwietlane s\ufffd w dw\ufffdch kolorach \ufffd czarnym i czerwonym. Kolor czerwony \ufffdwiadczy o tym, \ufffde \ufffdcie\ufffdka do aplikacji SOD Off-line wybierana w pierwszym kroku podana zosta\ufffda niepoprawnie, wzgl\ufffddnie w katalogu offline/wyslane brakuje danych z poprzednich miesi\ufffdcy.<br><br>Je\ufffdli lista nazwisk nie zostanie wy\ufffdwietlona nale\ufffdy upewni\ufffd si\ufffd czy wybrany plik .kdu jesp prawid\ufffdowy, czy dotyczy deklaracji RCA oraz czy zosta\ufffd wygenerowany na w\ufffda\ufffdciwy miesi\ufffdc."
                            + "</td>" + "</tr>" + "</table></html>";
            return text;
        }

	/**
	 * Returns a single sentence wrapped in the same one-row, 400-pixel table as the longer texts,
	 * so it wraps at the same width when shown.
	 */
	public static String getPanelHaslaPlatnikaText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Na tym ekranie nale\ufffdy poda\ufffd login i has\ufffdo do bazy danych programu P\ufffdatnik opartej na MS SQL."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

	/**
	 * One paragraph with no breaks or bold markup, laid out in a 400-pixel cell.
	 */
	public static String getPanelWyboruFirmyPlatnikText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Konstrukcja bazy P\ufffdatnika powoduje, \ufffde czasem na li\ufffdcie widoczna jest wi\ufffdcej ni\ufffd 1 firma. W takim przypadku nale\ufffdy zaznaczy\ufffd na li\ufffdcie wyboru w\ufffda\ufffdciw\ufffd nazw\ufffd firmy (identyfikuj\ufffdc przy pomocy nazwy i wy\ufffdwietlonego obok nazwy numeru REGON). Po dokonaniu wyboru nale\ufffdy przej\ufffd\ufffd do kolejnych opcji importu klikaj\ufffdc przycisk 'dalej'."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

	/**
	 * The longest layout here: four paragraphs separated by three <br><br> pairs, with a bold
	 * lead-in opening the last paragraph.
	 */
	public static String getPanelKonfiguracjiPlatnikText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Na tym ekranie modu\ufffdu import nale\ufffdy wybra\ufffd na jaki miesi\ufffdc maj\ufffd zosta\ufffd zaimportowane dane pami\ufffdtaj\ufffdc, \ufffde dane p\ufffdacowe nale\ufffdy zaimportowa\ufffd na miesi\ufffdc wypracowania wynagrodzenia, a nie jego wyp\ufffdaty wi\ufffdc importuj\ufffdc dane dotycz\ufffdce miesi\ufffdca marca (nawet je\ufffdli wyp\ufffdata mia\ufffda miejsce do 10go kwietnia) nale\ufffdy wybra\ufffd marzec.<br><br>W opcji \ufffdspos\ufffdb wyp\ufffdaty wynagrodze\ufffd nale\ufffdy zaznaczy\ufffd kiedy zosta\ufffdo pracownikom wyp\ufffdacone wynagrodzenie. Zak\ufffdadaj\ufffdc, \ufffde w kroku powy\ufffdej zaznaczyli\ufffdmy marzec a wynagrodzenie zosta\ufffdo wyp\ufffdacone do ko\ufffdca marca nale\ufffdy zaznaczy\ufffd opcj\ufffd \ufffdwynagrodzenie wyp\ufffdacane do ko\ufffdca miesi\ufffdca\ufffd. Je\ufffdli w kroku powy\ufffdej wybrali\ufffdmy marzec, ale wynagrodzenie zosta\ufffdo wyp\ufffdacone do 10 kwietnia nale\ufffdy zaznaczy\ufffd opcj\ufffd \ufffd wynagrodzenie wyp\ufffdacane do 10go kolejnego miesi\ufffdca\ufffd.<br><br>Nast\ufffdpnie nale\ufffdy zaznaczy\ufffd czy importowane maj\ufffd by\ufffd zar\ufffdwno dane adresowe pracownik\ufffdw jak i pieni\ufffdne, czy tylko jedne z wybranych po czym klikn\ufffd\ufffd przycisk 'dalej'.<br><br><b>Uwaga!</b> Je\ufffdli nie ma pewno\ufffdci, czy wybrana w poprzednim kroku firma jest prawid\ufffdowa nale\ufffdy wcisn\ufffd\ufffd przycisk \ufffdwy\ufffdwietl\ufffd. Wy\ufffdwietlone zostan\ufffd wszystkie miesi\ufffdce znajduj\ufffdce si\ufffd w wybranej bazie danych pod wybran\ufffd nazw\ufffd firmy. Je\ufffdli nie zostanie wy\ufffdwietlony miesi\ufffdc, kt\ufffdry ma by\ufffd importowany nale\ufffdy upewni\ufffd si\ufffd, czy nazwa firmy w kroku poprzednim zosta\ufffda okre\ufffdlona prawid\ufffdowo oraz czy dane za ten miesi\ufffdc zosta\ufffdy ju\ufffd wys\ufffdane do ZUS."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

	/**
	 * Three paragraphs in a 400-pixel cell; the bold lead-in opens the second paragraph and is
	 * followed in the same paragraph by further plain text.
	 */
	public static String getPanelPodgladuPlatnikText() {
		String text = "<html><table>"
				+ "<tr>"
				+ "<td width=400>"
				+ "Je\ufffdli wszystkie poprzednie kroki zosta\ufffdy wykonane prawid\ufffdowo pojawi si\ufffd lista nazwisk znajduj\ufffdcych si\ufffd w bazie programu P\ufffdatnik w wybranym miesi\ufffdcu. Nale\ufffdy zaznaczy\ufffd nazwiska, kt\ufffdre maj\ufffd by\ufffd zaimportowane a nast\ufffdpnie klikn\ufffd\ufffd 'dalej'. Nast\ufffdpnie wy\ufffdwietli si\ufffd komunikat o tym, w jaki spos\ufffdb dane zostan\ufffd zaimportowane. Je\ufffdli jest to zgodne z tym, jak chcemy zaimportowa\ufffd dane nale\ufffdy klikn\ufffd\ufffd 'Tak'.<br><br><b>Uwaga!</b> UWAGA!!! Nazwiska na li\ufffdcie wy\ufffdwietlane s\ufffd w dw\ufffdch kolorach \ufffd czarnym i czerwonym. Kolor czerwony \ufffdwiadczy o tym, \ufffde \ufffdcie\ufffdka do aplikacji SOD Off-line wybierana w pierwszym kroku podana zosta\ufffda niepoprawnie, wzgl\ufffddnie w katalogu offline/wyslane brakuje danych z poprzednich miesi\ufffdcy.<br><br>Je\ufffdli lista nazwisk nie zostanie wy\ufffdwietlona nale\ufffdy upewni\ufffd si\ufffd czy wybrana dwa kroki wcze\ufffdniej firma jest wybrana prawid\ufffdowo oraz czy w wybranej bazie danych znajduje si\ufffd miesi\ufffdc, kt\ufffdry ma zosta\ufffd importowany klikaj\ufffdc przycisk \ufffdwy\ufffdwietl\ufffd w poprzednim kroku."
				+ "</td>" + "</tr>" + "</table></html>";
		return text;
	}

}
