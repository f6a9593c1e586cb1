/*
 * Reads one HTML form file line by line and copies personal, address, period, hour and amount
 * values into String fields that the getters return. The constructor does all the parsing,
 * choosing one of two parse methods by the file name. Both methods work the same way: a line
 * containing a label sets a boolean flag or starts a line counter, and a later line (or the label
 * line itself) gives the value by cutting text between fixed markers. Fields whose label never
 * appears stay null. getNiepelnosprawnosc must run before getNiepelnosprawnoscInt and getOR
 * reflect the degree it finds.
 */
package pl.calvadex.expert.importer.dao;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import pl.calvadex.expert.importer.core.Settings;

/**
 * Klasa odpowiedzialna za parsowanie dokumentu SOD zapisanego w postaci HTML
 * 
 */
public class SodHTMLParser {

	/**
	 * Metoda usuwa z tekstu encje HTML (od znaku "&" do znaku ";" lub do konca
	 * tekstu)
	 * 
	 * @param s tekst do przetwarzania
	 * @return tekst bez encji HTML
	 */
	private static String cutHtmlSigns(String s) {
		// The loop repeats until no "&" is left. Each pass removes every occurrence of the text
		// from the first "&" up to and including the first ";" after it, or to the end of the text.
		while (s.indexOf("&") != -1) {
			// Example: in "A&amp;B" the piece "&amp;" is cut, giving "AB". In "x&y" no ";" follows
			// the "&", so "&y" is cut and "x" is left. A null s throws NullPointerException at the
			// first indexOf.
			String rep;
			if (s.indexOf(";", s.indexOf("&")) != -1)
				rep = s.substring(s.indexOf("&"), s.indexOf(";", s.indexOf("&")) + 1);
			else
				rep = s.substring(s.indexOf("&"));
			// String.replace removes every copy of the piece, so repeated entities such as two
			// "&amp;" go in a single pass.
			s = s.replace(rep, "");
		}
		return s;
	}
	
	/**
	 * Konstruktor wybiera wersje formatu na podstawie nazwy pliku i
	 * nastepnie wywoluje metode parsowania dokumentu
	 * 
	 * @param nazwa
	 *            Nazwa pliku do zaparsowania
	 * 
	 */
	public SodHTMLParser(String nazwa) {
		// Any name containing "-2008_", such as "a-2008_b.htm", goes to SodHTML2008Parse, and
		// every other name goes to SodHTMLParse. A null name throws NullPointerException here,
		// before any file is opened.
		if(nazwa.indexOf("-2008_") > -1){
			SodHTML2008Parse(nazwa);
		} else {
			SodHTMLParse(nazwa);
		}
	}
	
	/**
	 * Reads the whole file in one pass. Each line is tested against the labels in source order,
	 * and most matches end the iteration with continue. The z* flags and l* counters carry state
	 * from one line to the next. An IOException ends the read and is only printed. A
	 * StringIndexOutOfBoundsException from a cut is not caught, so it leaves the constructor.
	 */
	private void SodHTML2008Parse(String nazwa) {
		try {
			File plik = new File(nazwa);
			// File.lastModified gives milliseconds since the epoch, or 0 when the file does not
			// exist. A missing file then makes FileInputStream throw FileNotFoundException, which
			// the IOException handler catches.
			dataNad = new Long(plik.lastModified());
			dataNadania = dataNad.toString();
			// Bytes are decoded with the charset name taken from Settings. The label strings
			// tested below only match if the decoded text contains them exactly.
			BufferedReader bufor = new BufferedReader(new InputStreamReader(
					new FileInputStream(nazwa), Settings.getInstance()
							.getKodowanie()));
			String line;
			// Each line is stripped of "&nbsp" before any label test, so labels and values are
			// matched without it.
			while ((line = usunNBSP(bufor.readLine())) != null) {
				// Labels are matched with indexOf > 0, so a label must come after at least one
				// character of the raw line and is not found at its very start. A match only arms
				// zPesel, and the value is cut from the next line.
				if (line.indexOf("2.PESEL") > 0) {
					zPesel = true;
					continue;
				}
				if (zPesel) {
					// Value lines are trimmed and cut before the first "<": "  12345<br/>" gives
					// "12345". A value line with no "<" makes substring(0, -1) throw
					// StringIndexOutOfBoundsException.
					pesel = line.trim().substring(0, line.trim().indexOf("<"));
					zPesel = false;
					continue;
				}

				if (line.indexOf("3.Numer dowodu") > 0) {
					zNumerDow = true;
					continue;
				}
				if (zNumerDow) {
					nrDowodu = line.trim().substring(0, line.trim().indexOf("<"));
					zNumerDow = false;
					continue;
				}

				if (line.indexOf("4.NIP") > 0) {
					zNIP = true;
					continue;
				}
				if (zNIP) {
					nip = line.trim().substring(0, line.trim().indexOf("<"));
					zNIP = false;
					continue;
				}

				if (line.indexOf("5.Nazwisko") > 0) {
					zNazwisko = true;
					continue;
				}
				if (zNazwisko) {
					nazwisko = line.trim().substring(0, line.trim().indexOf("<"));
					// Name and address parts go through cutHtmlSigns to drop HTML entities. The
					// identifier, postal code and period values are kept exactly as cut.
					nazwisko = cutHtmlSigns(nazwisko);
					zNazwisko = false;
					continue;
				}

				if (line.indexOf("6.Pierwsze") > 0) {
					zImie1 = true;
					continue;
				}
				if (zImie1) {
					imie1 = line.trim().substring(0, line.trim().indexOf("<"));
					imie1 = cutHtmlSigns(imie1);
					zImie1 = false;
					continue;
				}

				if (line.indexOf("7.Drugie") > 0) {
					zImie2 = true;
					continue;
				}
				if (zImie2) {
					imie2 = line.trim().substring(0, line.trim().indexOf("<"));
					imie2 = cutHtmlSigns(imie2);
					zImie2 = false;
					continue;
				}
				
				if (line.indexOf("8.Wojew\ufffddztwo") > 0) {
					zWojewodztwo = true;
					continue;
				}
				if (zWojewodztwo) {
					// The cut text is passed to parsujWojewodztwo without cutHtmlSigns.
					// wojewodztwo therefore holds a two-digit code, or "" for text not in that
					// table, never the name itself.
					wojewodztwo = parsujWojewodztwo(line.trim().substring(0, line.trim().indexOf("<")));
					zWojewodztwo = false;
					continue;
				}

				if (line.indexOf("9.Powiat") > 0) {
					zPowiat = true;
					continue;
				}
				if (zPowiat) {
					powiat = line.trim().substring(0, line.trim().indexOf("<"));
					powiat = cutHtmlSigns(powiat);
					zPowiat = false;
					continue;
				}

				if (line.indexOf("10.Gmina") > 0) {
					zGmina = true;
					continue;
				}
				if (zGmina) {
					gmina = line.trim().substring(0, line.trim().indexOf("<"));
					gmina = cutHtmlSigns(gmina);
					zGmina = false;
					continue;
				}

				if (line.indexOf("11.Miejscowo\ufffd\ufffd") > 0) {
					zMiejscowosc = true;
					continue;
				}
				if (zMiejscowosc) {
					miejscowosc = line.trim().substring(0, line.trim().indexOf("<"));
					miejscowosc = cutHtmlSigns(miejscowosc);
					zMiejscowosc = false;
					continue;
				}

				if (line.indexOf("12.Kod pocztowy") > 0) {
					zKodPocztowy = true;
					continue;
				}
				if (zKodPocztowy) {
					kodPocztowy = line.trim().substring(0, line.trim().indexOf("<"));
					zKodPocztowy = false;
					continue;
				}

				if (line.indexOf("13.Poczta") > 0) {
					zPoczta = true;
					continue;
				}
				if (zPoczta) {
					poczta = line.trim().substring(0, line.trim().indexOf("<"));
					poczta = cutHtmlSigns(poczta);
					zPoczta = false;
					continue;
				}

				if (line.indexOf("14.Ulica") > 0) {
					zUlica = true;
					continue;
				}
				if (zUlica) {
					ulica = line.trim().substring(0, line.trim().indexOf("<"));
					ulica = cutHtmlSigns(ulica);
					zUlica = false;
					continue;
				}

				if (line.indexOf("15.Nr domu") > 0) {
					zNrDomu = true;
					continue;
				}
				if (zNrDomu) {
					nrDomu = line.trim().substring(0, line.trim().indexOf("<"));
					nrDomu = cutHtmlSigns(nrDomu);
					zNrDomu = false;
					continue;
				}

				if (line.indexOf("16.Nr lokalu") > 0) {
					zNrLokalu = true;
					continue;
				}
				if (zNrLokalu) {
					nrLokalu = line.trim().substring(0, line.trim().indexOf("<"));
					nrLokalu = cutHtmlSigns(nrLokalu);
					zNrLokalu = false;
					continue;
				}

				// The line with "1.Miasto" decides msceZamieszk: if the first "X" in the line lies
				// after the label start, the value is "W", otherwise "M". It also moves
				// lWyksztalcenie from 0 to 1, which starts counting the lines that follow.
				if (line.indexOf("1.Miasto") > 0) {
					if (line.indexOf("X") > line.indexOf("1.Miasto"))
						msceZamieszk = "W";
					else
						msceZamieszk = "M";
					lWyksztalcenie++;
					continue;
				}

				// Counts the lines after the "1.Miasto" line. The 1st line moves the count to 2.
				// The 2nd gives zawod and 3. The 3rd gives 4. The 4th gives wyksztalcenie and
				// fixes the count at 5, which ends it. At 0 no case matches. There is no continue,
				// so these lines are still tested against the labels below.
				if (lWyksztalcenie < 5) {
					switch (lWyksztalcenie) {
					case 1:
						lWyksztalcenie++;
						break;
					case 2:
						lWyksztalcenie++;
						zawod = line.trim().substring(0, line.trim().indexOf("<"));
						break;
					case 3:
						lWyksztalcenie++;
						break;
					case 4:
						lWyksztalcenie = 5;
						wyksztalcenie = line.trim().substring(0, line.trim().indexOf("<"));
						break;
					}
				}

				// If the first "X" lies after "1.Kobieta", plec becomes "M". If there is no X, or
				// it comes only before the label, plec becomes "K".
				if (line.indexOf("1.Kobieta") > 0) {
					if (line.indexOf("X") > line.indexOf("1.Kobieta"))
						plec = "M";
					else
						plec = "K";
					continue;
				}
				
				
				// Any "X" in this line, even one before the label, gives "1". A line with no X
				// gives "2".
				if (line.indexOf("1. Umowa o prac\ufffd,") > 0) {
					if (line.indexOf("X") >= 0)
						podstZatrudnienia = "1";
					else
						podstZatrudnienia = "2";
					continue;
				}
				
				// A "16.Nr Lokalu" label with a capital L arms the same zNrLokalu flag as the
				// lower-case label above.
				if (line.indexOf("16.Nr Lokalu") > 0) {
					zNrLokalu = true;
					continue;
				}
				if (zNrLokalu) {
					nrLokalu = line.trim().substring(0,line.trim().indexOf("<"));
					nrLokalu = cutHtmlSigns(nrLokalu);
					zNrLokalu = false;
					continue;
				}
				
				if (line.indexOf("1.Miesi\ufffdc") > 0) {
					zMiesiac = true;
					continue;
				}

				if (zMiesiac) {
					// Stores the month value alone. The year block below extends it.
					okresSprawozdawczy = line.trim().substring(0,line.trim().indexOf("<"));
					zMiesiac = false;
					continue;
				}

				if (line.indexOf("2.Rok") > 0) {
					zRok = true;
					continue;
				}

				if (zRok) {
					// Appends "-" and the year value, so month "A" and year "B" give "A-B". If the
					// year label comes before any month label, string concatenation starts the
					// result with "null-".
					okresSprawozdawczy = okresSprawozdawczy + "-" + line.trim().substring(0,line.trim().indexOf("<"));
					zRok = false;
					continue;
				}
				// Each of these checkbox lines is judged by the absence of an X. An unmarked
				// second option stores the first option's label text, and an unmarked first option
				// stores the second's. If both lines lack an X, the later one in the file decides.
				// If both carry an X, rodzajInformacji stays null.
				if (line.indexOf("2.Koryguj\ufffdca") > 0
						&& line.indexOf("X") == -1) {
					rodzajInformacji = "Zwyk\ufffda";
					continue;
				}
				if (line.indexOf("1.Zwyk\ufffda") > 0 && line.indexOf("X") == -1) {
					rodzajInformacji = "Koryguj\ufffdca";
					continue;
				}
				// Fields "24.<br/>" to "35.<br/>" are cut from the label line itself: the five
				// characters just before the first "</div". If "</div" is at index 40,
				// substring(35, 40) gives, for example, "0,000", the value getNiepelnosprawnosc
				// treats as zero. A missing "</div", or fewer than five characters before it,
				// throws StringIndexOutOfBoundsException.
				if (line.indexOf("24.<br/>") > 0) {
					chronZ = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("25.<br/>") > 0) {
					chronU = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("26.<br/>") > 0) {
					chronL = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("27.<br/>") > 0) {
					chronSZ = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("28.<br/>") > 0) {
					chronSU = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("29.<br/>") > 0) {
					chronSL = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("30.<br/>") > 0) {
					normZ = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("31.<br/>") > 0) {
					normU = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("32.<br/>") > 0) {
					normL = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("33.<br/>") > 0) {
					normSZ = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("34.<br/>") > 0) {
					normSU = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("35.<br/>") > 0) {
					normSL = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				// The start-date label here has no space after "36.". lzatrOdDnia then counts
				// lines: the 3rd line after the label gives okresZatrOdDnia and raises the count
				// to 4, which stops it. As with the other counters, the counted lines are still
				// tested below.
				if (line.indexOf("36.Zatrudnienie od dnia") > 0) {
					lzatrOdDnia++;
					continue;
				}
				if (lzatrOdDnia < 4) {
					switch (lzatrOdDnia) {
					case 1:
						lzatrOdDnia++;
						break;
					case 2:
						lzatrOdDnia++;
						break;
					case 3:
						lzatrOdDnia++;
						// Takes the ten characters before the first "</td>". With "</td>" at index
						// 30 this is substring(20, 30).
						okresZatrOdDnia = line.trim().substring(line.trim().indexOf("</td>") - 10, line.trim().indexOf("</td>"));
						break;
					}
				}
				// lRozwiazanie uses the same three-line count. On the 3rd line after the label, an
				// "X" at any index above 0 gives rozwStosPracy "1", otherwise "2".
				if (line.indexOf("37. Rozwi\ufffdzanie") > 0) {
					lRozwiazanie++;
					continue;
				}
				if (lRozwiazanie < 4) {
					switch (lRozwiazanie) {
					case 1:
						lRozwiazanie++;
						break;
					case 2:
						lRozwiazanie++;
						break;
					case 3:
						lRozwiazanie++;
						if (line.indexOf("X") > 0)
							rozwStosPracy = "1";
						else
							rozwStosPracy = "2";
						break;
					}
				}
				// This label has a space after "36.", which the start-date label above lacks, so
				// one line cannot start both counts. lZatrudnienie's 3rd following line sets
				// zatrNaCzas to "1" if it has an "X" above index 0, otherwise "2".
				if (line.indexOf("36. Zatrudnienie") > 0) {
					lZatrudnienie++;
					continue;
				}

				if (lZatrudnienie < 4) {
					switch (lZatrudnienie) {
					case 1:
						lZatrudnienie++;
						break;
					case 2:
						lZatrudnienie++;
						break;
					case 3:
						lZatrudnienie++;
						if (line.indexOf("X") > 0) {
							zatrNaCzas = "1";
						} else {
							zatrNaCzas = "2";
						}
						break;
					}
				}
				
				// Amount labels set their flag without continue, so the flag block just below cuts
				// the label line itself. The value starts 7 characters after "right", skipping
				// that word, a quote and ">". In a line ending `"right">1 234,00</div>` this
				// yields "1 234,00".
				if(line.indexOf("42.<br/>") > 0){
					zwynOsiagane = true;
				}
				if(zwynOsiagane){
					wynOsiagane = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zwynOsiagane = false;
					continue;
				}
				
				// Label 43 is matched only when "<div" directly follows the "<br/>".
				if(line.indexOf("43.<br/><div") > 0){
					zkwUstalona = true;
				}
				if(zkwUstalona){
					kwUstalona = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zkwUstalona = false;
					continue;
				}
				
				if(line.indexOf("44.<br/>") > 0){
					zwynWyplacone = true;
				}
				if(zwynWyplacone){
					wynWyplacone = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zwynWyplacone = false;
					continue;
				}
				
				// In this method, "47.<br/>" feeds kwMinimalna, and its test comes before those
				// for labels 45 and 46.
				if(line.indexOf("47.<br/>") > 0){
					zminimalna = true;
				}
				if(zminimalna){
					kwMinimalna = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zminimalna = false;
					continue;
				}
				
				if(line.indexOf("45.<br/>") > 0){
					zpomniejszenia = true;
				}
				if(zpomniejszenia){
					pomniejszenia = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zpomniejszenia = false;
					continue;
				}
				
				if(line.indexOf("46.<br/>") > 0){
					zkwPoPomniejszeniach = true;
				}
				if(zkwPoPomniejszeniach){
					kwPoPomniejszeniach = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zkwPoPomniejszeniach = false;
					continue;
				}
				
				if(line.indexOf("48.<br/>") > 0){
					zkwDofNalezne = true;
				}
				if(zkwDofNalezne){
					kwDofNalezna = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zkwDofNalezne = false;
					continue;
				}
				
				if(line.indexOf("49.<br/><div") > 0){
					zkwDofZFRON = true;
				}
				// This is the last test in the loop, so without continue the iteration ends here
				// anyway.
				if(zkwDofZFRON){
					kwDofZFRON = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zkwDofZFRON = false;
				}
			}
			// Reached only when the loop ends at end of file.
			bufor.close();
		} catch (IOException ex) {
			// The exception is printed to standard output and not rethrown. Construction still
			// completes, keeping whatever fields were set before the failure.
			System.out.println(ex);
		}
	}

	/**
	 * Parses files whose name lacks "-2008_", using the same line-driven scheme. The differences:
	 * the start date follows "36. Zatrudnienie od dnia" with a space, the fixed-term flag follows
	 * "38. Zatrudnienie", and the amounts come from labels "40.<br/>" to "47.<br/>" with a
	 * different assignment of labels to fields.
	 */
	private void SodHTMLParse(String nazwa) {
		try {
			File plik = new File(nazwa);
			dataNad = new Long(plik.lastModified());
			dataNadania = dataNad.toString();
			BufferedReader bufor = new BufferedReader(new InputStreamReader(
					new FileInputStream(nazwa), Settings.getInstance()
							.getKodowanie()));
			String line;
			while ((line = usunNBSP(bufor.readLine())) != null) {
				if (line.indexOf("2.PESEL") > 0) {
					zPesel = true;
					continue;
				}
				if (zPesel) {
					pesel = line.trim().substring(0, line.trim().indexOf("<"));
					zPesel = false;
					continue;
				}

				if (line.indexOf("3.Numer dowodu") > 0) {
					zNumerDow = true;
					continue;
				}
				if (zNumerDow) {
					nrDowodu = line.trim().substring(0, line.trim().indexOf("<"));
					zNumerDow = false;
					continue;
				}

				if (line.indexOf("4.NIP") > 0) {
					zNIP = true;
					continue;
				}
				if (zNIP) {
					nip = line.trim().substring(0, line.trim().indexOf("<"));
					zNIP = false;
					continue;
				}

				if (line.indexOf("5.Nazwisko") > 0) {
					zNazwisko = true;
					continue;
				}
				if (zNazwisko) {
					nazwisko = line.trim().substring(0, line.trim().indexOf("<"));
					nazwisko = cutHtmlSigns(nazwisko);
					zNazwisko = false;
					continue;
				}

				if (line.indexOf("6.Pierwsze") > 0) {
					zImie1 = true;
					continue;
				}
				if (zImie1) {
					imie1 = line.trim().substring(0, line.trim().indexOf("<"));
					imie1 = cutHtmlSigns(imie1);
					zImie1 = false;
					continue;
				}

				if (line.indexOf("7.Drugie") > 0) {
					zImie2 = true;
					continue;
				}
				if (zImie2) {
					imie2 = line.trim().substring(0, line.trim().indexOf("<"));
					imie2 = cutHtmlSigns(imie2);
					zImie2 = false;
					continue;
				}
				
				if (line.indexOf("8.Wojew\ufffddztwo") > 0) {
					zWojewodztwo = true;
					continue;
				}
				if (zWojewodztwo) {
					// As in SodHTML2008Parse, the stored value is the code returned by
					// parsujWojewodztwo.
					wojewodztwo = parsujWojewodztwo(line.trim().substring(0, line.trim().indexOf("<")));
					zWojewodztwo = false;
					continue;
				}

				if (line.indexOf("9.Powiat") > 0) {
					zPowiat = true;
					continue;
				}
				if (zPowiat) {
					powiat = line.trim().substring(0, line.trim().indexOf("<"));
					powiat = cutHtmlSigns(powiat);
					zPowiat = false;
					continue;
				}

				if (line.indexOf("10.Gmina") > 0) {
					zGmina = true;
					continue;
				}
				if (zGmina) {
					gmina = line.trim().substring(0, line.trim().indexOf("<"));
					gmina = cutHtmlSigns(gmina);
					zGmina = false;
					continue;
				}

				if (line.indexOf("11.Miejscowo\ufffd\ufffd") > 0) {
					zMiejscowosc = true;
					continue;
				}
				if (zMiejscowosc) {
					miejscowosc = line.trim().substring(0, line.trim().indexOf("<"));
					miejscowosc = cutHtmlSigns(miejscowosc);
					zMiejscowosc = false;
					continue;
				}

				if (line.indexOf("12.Kod pocztowy") > 0) {
					zKodPocztowy = true;
					continue;
				}
				if (zKodPocztowy) {
					kodPocztowy = line.trim().substring(0, line.trim().indexOf("<"));
					zKodPocztowy = false;
					continue;
				}

				if (line.indexOf("13.Poczta") > 0) {
					zPoczta = true;
					continue;
				}
				if (zPoczta) {
					poczta = line.trim().substring(0, line.trim().indexOf("<"));
					poczta = cutHtmlSigns(poczta);
					zPoczta = false;
					continue;
				}

				if (line.indexOf("14.Ulica") > 0) {
					zUlica = true;
					continue;
				}
				if (zUlica) {
					ulica = line.trim().substring(0, line.trim().indexOf("<"));
					ulica = cutHtmlSigns(ulica);
					zUlica = false;
					continue;
				}

				if (line.indexOf("15.Nr domu") > 0) {
					zNrDomu = true;
					continue;
				}
				if (zNrDomu) {
					nrDomu = line.trim().substring(0, line.trim().indexOf("<"));
					nrDomu = cutHtmlSigns(nrDomu);
					zNrDomu = false;
					continue;
				}

				if (line.indexOf("16.Nr lokalu") > 0) {
					zNrLokalu = true;
					continue;
				}
				if (zNrLokalu) {
					nrLokalu = line.trim().substring(0, line.trim().indexOf("<"));
					nrLokalu = cutHtmlSigns(nrLokalu);
					zNrLokalu = false;
					continue;
				}

				// Same rules as before: msceZamieszk comes from the X position, and the following
				// four lines give zawod (2nd) and wyksztalcenie (4th).
				if (line.indexOf("1.Miasto") > 0) {
					if (line.indexOf("X") > line.indexOf("1.Miasto"))
						msceZamieszk = "W";
					else
						msceZamieszk = "M";
					lWyksztalcenie++;
					continue;
				}

				if (lWyksztalcenie < 5) {
					switch (lWyksztalcenie) {
					case 1:
						lWyksztalcenie++;
						break;
					case 2:
						lWyksztalcenie++;
						zawod = line.trim().substring(0, line.trim().indexOf("<"));
						break;
					case 3:
						lWyksztalcenie++;
						break;
					case 4:
						lWyksztalcenie = 5;
						wyksztalcenie = line.trim().substring(0, line.trim().indexOf("<"));
						break;
					}
				}

				if (line.indexOf("1.Kobieta") > 0) {
					if (line.indexOf("X") > line.indexOf("1.Kobieta"))
						plec = "M";
					else
						plec = "K";
					continue;
				}
				
				if (line.indexOf("1. Umowa o prac\ufffd,") > 0) {
					if (line.indexOf("X") >= 0)
						podstZatrudnienia = "1";
					else
						podstZatrudnienia = "2";
					continue;
				}
				
				if (line.indexOf("16.Nr Lokalu") > 0) {
					zNrLokalu = true;
					continue;
				}
				if (zNrLokalu) {
					nrLokalu = line.trim().substring(0, line.trim().indexOf("<"));
					nrLokalu = cutHtmlSigns(nrLokalu);
					zNrLokalu = false;
					continue;
				}
				
				if(line.indexOf("1.Miesi\ufffdc") > 0){
				zMiesiac = true;
				continue;
				}
				if(zMiesiac){
				okresSprawozdawczy = line.trim().substring(0,line.trim().indexOf("<"));
				zMiesiac = false;
				continue;
				}

				if (line.indexOf("2.Rok") > 0) {
					zRok = true;
					continue;
				}

				// Gives "A-B" for month "A" and year "B".
				if (zRok) {
					okresSprawozdawczy = okresSprawozdawczy + "-"
							+ line.trim().substring(0,line.trim().indexOf("<"));
					zRok = false;
					continue;
				}
				
				if (line.indexOf("2.Koryguj\ufffdca") > 0
						&& line.indexOf("X") == -1) {
					rodzajInformacji = "Zwyk\ufffda";
					continue;
				}
				if (line.indexOf("1.Zwyk\ufffda") > 0 && line.indexOf("X") == -1) {
					rodzajInformacji = "Koryguj\ufffdca";
					continue;
				}
				if (line.indexOf("24.<br/>") > 0) {
					chronZ = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("25.<br/>") > 0) {
					chronU = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("26.<br/>") > 0) {
					chronL = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("27.<br/>") > 0) {
					chronSZ = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("28.<br/>") > 0) {
					chronSU = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("29.<br/>") > 0) {
					chronSL = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("30.<br/>") > 0) {
					normZ = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("31.<br/>") > 0) {
					normU = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("32.<br/>") > 0) {
					normL = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("33.<br/>") > 0) {
					normSZ = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("34.<br/>") > 0) {
					normSU = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				if (line.indexOf("35.<br/>") > 0) {
					normSL = line.trim().substring(
							line.trim().indexOf("</div") - 5,
							line.trim().indexOf("</div"));
					continue;
				}
				// This start-date label, with a space, is tested before "38. Zatrudnienie". Each
				// of the two counters therefore reads from its own label.
				if (line.indexOf("36. Zatrudnienie od dnia") > 0) {
					lzatrOdDnia++;
					continue;
				}
				if (lzatrOdDnia < 4) {
					switch (lzatrOdDnia) {
					case 1:
						lzatrOdDnia++;
						break;
					case 2:
						lzatrOdDnia++;
						break;
					case 3:
						lzatrOdDnia++;
						okresZatrOdDnia = line.trim().substring(line.trim().indexOf("</td>") - 10, line.trim().indexOf("</td>"));
						break;
					}
				}
				if (line.indexOf("37. Rozwi\ufffdzanie") > 0) {
					lRozwiazanie++;
					continue;
				}
				if (lRozwiazanie < 4) {
					switch (lRozwiazanie) {
					case 1:
						lRozwiazanie++;
						break;
					case 2:
						lRozwiazanie++;
						break;
					case 3:
						lRozwiazanie++;
						if (line.indexOf("X") > 0)
							rozwStosPracy = "1";
						else
							rozwStosPracy = "2";
						break;
					}
				}
				// lZatrudnienie starts at "38. Zatrudnienie". Its 3rd following line decides
				// zatrNaCzas from an "X" above index 0.
				if (line.indexOf("38. Zatrudnienie") > 0) {
					lZatrudnienie++;
					continue;
				}

				if (lZatrudnienie < 4) {
					switch (lZatrudnienie) {
					case 1:
						lZatrudnienie++;
						break;
					case 2:
						lZatrudnienie++;
						break;
					case 3:
						lZatrudnienie++;
						if (line.indexOf("X") > 0) {
							zatrNaCzas = "1";
						} else {
							zatrNaCzas = "2";
						}
						break;
					}
				}
				
				// Labels 40 and 41 use continue, so wynOsiagane and wynWyplacone are cut from the
				// line after the label, not from the label line.
				if(line.indexOf("40.<br/>") > 0){
					zwynOsiagane = true;
					continue;
				}
				if(zwynOsiagane){
					wynOsiagane = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zwynOsiagane = false;
					continue;
				}
				
				if(line.indexOf("43.<br/><div") > 0){
					zkwUstalona = true;
				}
				if(zkwUstalona){
					kwUstalona = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zkwUstalona = false;
					continue;
				}
				
				
				if(line.indexOf("41.<br/>") > 0){
					zwynWyplacone = true;
					continue;
				}
				if(zwynWyplacone){
					wynWyplacone = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zwynWyplacone = false;
					continue;
				}
				
				// Here "42.<br/>" feeds kwMinimalna, "44.<br/>" pomniejszenia, "45.<br/>"
				// kwPoPomniejszeniach, "46.<br/>" kwDofNalezna and "47.<br/>" kwDofZFRON. Each is
				// cut from its label line by the same "right"+7 to "</div" rule.
				if(line.indexOf("42.<br/>") > 0){
					zminimalna = true;
				}
				if(zminimalna){
					kwMinimalna = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zminimalna = false;
					continue;
				}
				
				if(line.indexOf("44.<br/>") > 0){
					zpomniejszenia = true;
				}
				if(zpomniejszenia){
					pomniejszenia = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zpomniejszenia = false;
					continue;
				}
				
				if(line.indexOf("45.<br/>") > 0){
					zkwPoPomniejszeniach = true;
				}
				if(zkwPoPomniejszeniach){
					kwPoPomniejszeniach = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zkwPoPomniejszeniach = false;
					continue;
				}
				
				if(line.indexOf("46.<br/>") > 0){
					zkwDofNalezne = true;
				}
				if(zkwDofNalezne){
					kwDofNalezna = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zkwDofNalezne = false;
					continue;
				}
				
				if(line.indexOf("47.<br/>") > 0){
					zkwDofZFRON = true;
				}
				if(zkwDofZFRON){
					kwDofZFRON = line.trim().substring(line.trim().indexOf("right")+7,line.trim().indexOf("</div"));
					zkwDofZFRON = false;
				}
				
			}
			bufor.close();
		} catch (IOException ex) {
			// As above, the error is printed and the fields already set are kept.
			System.out.println(ex);
		}
	}
	
	/**
	 * Metoda zamienia nazwe wojewodztwa na jego kod
	 * @param nazwa nazwa wojewodztwa
	 * @return kod wojewodztwa lub pusty ciag, gdy nazwa jest nieznana
	 */
	public String parsujWojewodztwo(String nazwa){
		// Uses exact equals, so case, spaces and leftover entities must match the table. A known
		// name returns an even two-digit code from "02" to "32", and anything else falls through
		// to "". A null nazwa throws NullPointerException.
		if(nazwa.equals("dolno\ufffdl\ufffdskie"))
				return "02";
		if(nazwa.equals("kujawsko-pomorskie"))
			return "04";
		if(nazwa.equals("lubelskie"))
			return "06";
		if(nazwa.equals("lubuskie"))
			return "08";
		if(nazwa.equals("\ufffd\ufffddzkie"))
			return "10";
		if(nazwa.equals("ma\ufffdopolskie"))
			return "12";
		if(nazwa.equals("mazowieckie"))
			return "14";
		if(nazwa.equals("opolskie"))
			return "16";
		if(nazwa.equals("podkarpackie"))
			return "18";
		if(nazwa.equals("podlaskie"))
			return "20";
		if(nazwa.equals("pomorskie"))
			return "22";
		if(nazwa.equals("\ufffdl\ufffdskie"))
			return "24";
		if(nazwa.equals("\ufffdwi\ufffdtokrzyskie"))
			return "26";
		if(nazwa.equals("warmi\ufffdsko-mazurskie"))
			return "28";
		if(nazwa.equals("wielkopolskie"))
			return "30";
		if(nazwa.equals("zachodniopomorskie"))
			return "32";
		return "";
	}
	
	/**
	 * Metoda sprawdza, czy linia zawiera podana wartosc pola niepelnosprawnosci
	 * @param pole
	 * @param val szukana wartosc
	 * @param linia przetwarzana linia
	 * @return true, gdy linia zawiera szukana wartosc
	 */
	public boolean parsujNiep(String pole, String val, String linia){
		// Returns true when val occurs after index 0 of linia. In that branch the five characters
		// before "</div" are also cut, which throws if linia has no "</div".
		if (linia.indexOf(val) > 0) {
			pole = linia.trim().substring(
					linia.trim().indexOf("</div") - 5,
					linia.trim().indexOf("</div"));
			return true;
		}
		else return false;
	}
	
	/**
	 * Metoda usuwajaca znaki spacji niełamiacej zapisane w html jako "&nbsp"
	 * 
	 * @param str tekst do przetwarzania
	 * @return przetwarzany ciag znakow
	 */
	private String usunNBSP(final String str) {
		// A null line, which readLine returns at end of file, is passed through unchanged so that
		// the parse loops stop.
		if (str != null) {
			if (str.indexOf("&nbsp") >= 0) {
				// "&nbsp" is removed together with the ";" that closes it, where there is one.
				return str.replaceAll("&nbsp;?", "");
			}
		}
		return str;
	}
	/**
	 * Metoda zwraca imie
	 * @return String
	 */
	public String getImie(){
		// Returns only the first given name. The second comes from getImie2.
		return imie1; 
	}
	
	/**
	 * Metoda zwraca nazwisko
	 * @return String
	 */
	public String getNazwisko(){
		return nazwisko; 
	}
	
	/**
	 * Metoda zwraca drugie imie
	 * @return String
	 */
	public String getImie2(){
		return imie2; 
	}
	
	/**
	 * Metoda zwraca PESEL
	 * @return String
	 */
	public String getPesel(){
		return pesel; 
	}
	
	/**
	 * Metoda zwraca NIP
	 */
	public String getNIP(){
		return nip;
	}
	
	/**
	 * Metoda ta zwraca mozliwe rodzaje niepelnosprawnosci
	 * @return String
	 */
	public String getNiepelnosprawnosc() {
		// Tests the fields in a fixed priority: chronL, chronSL, chronSU, chronSZ, chronU, chronZ,
		// then normL, normSL, normSU, normSZ, normU, normZ. The first one not equal to "0,000"
		// chooses the text and the code: 4 to 6 for chron fields, 1 to 3 for norm fields. Example:
		// chronL "0,000" and chronSL "1,250" give "Lekki z dodatkowymi schorzeniami" and 4. If
		// every field is "0,000", the result is null and niepelnosprawnosc is left unchanged. A
		// field still null when reached throws NullPointerException.
		String value = null;
		if(!chronL.equals(new String("0,000"))){
			// Only the chronL, chronU, chronZ, normL, normU and normZ branches set or to false. A
			// match in any field with an S leaves or as it was.
			or= false;
			value = "Lekki z dodatkowymi schorzeniami";
			niepelnosprawnosc = 4;
		}
		else if(!chronSL.equals(new String("0,000"))){
			value = "Lekki z dodatkowymi schorzeniami";
			niepelnosprawnosc = 4;
		}
		else if(!chronSU.equals(new String("0,000"))){
			value = "Umiarkowany z dodatkowymi schorzeniami";
			niepelnosprawnosc = 5;
		}
		else if(!chronSZ.equals(new String("0,000"))){
			value = "Znaczny z dodatkowymi schorzeniami";
			niepelnosprawnosc = 6;
		}
		else if(!chronU.equals(new String("0,000"))){
			or= false;
			value = "Umiarkowany z dodatkowymi schorzeniami";
			niepelnosprawnosc = 5;
		}
		else if(!chronZ.equals(new String("0,000"))){
			or= false;
			value = "Znaczny z dodatkowymi schorzeniami";
			niepelnosprawnosc = 6;
		}
		else if(!normL.equals(new String("0,000"))){
			or= false;
			value = "Lekki";
			niepelnosprawnosc = 1;
		}
		else if(!normSL.equals(new String("0,000"))){
			value = "Lekki";
			niepelnosprawnosc = 1;
		}
		else if(!normSU.equals(new String("0,000"))){
			value = "Umiarkowany";
			niepelnosprawnosc = 2;
		}
		else if(!normSZ.equals(new String("0,000"))){
			value = "Znaczny";
			niepelnosprawnosc = 3;
		}
		else if(!normU.equals(new String("0,000"))){
			or= false;
			value =  "Umiarkowany";
			niepelnosprawnosc = 2;
		}
		else if(!normZ.equals(new String("0,000"))){
			or= false;
			value =  "Znaczny";
			niepelnosprawnosc = 3;
		}
		return value;
	}
	/**
	 * Metoda zwraca boolean, okreslajacy czy wspolpracownik znajdzie
	 * się w liczbie OR
	 */
	private boolean or = true;
	/**
	 * Starts true and changes only inside getNiepelnosprawnosc, so it is meaningful only after
	 * that method has run.
	 */
	public boolean getOR(){
		return or;
	}
	
	/**
	 * Metoda zwraca rodzaj informacji (zwykla lub korygujaca)
	 * @return rodzajInformacji
	 */
	public String getKorekta(){
		return rodzajInformacji;
	}
	
	/**
	 * Metoda zwraca miesiac importu
	 */
	public String getMiesiacImportu(){
		// Gives the month and year values joined as "month-year", the month alone if no year label
		// was found, or null if neither appeared.
		return okresSprawozdawczy;
	}
	/**
	 * Metoda zwraca Ulice 
	 */
	public String getUlica(){
		return ulica;
	}
	
	/**
	 * Metoda zwraca nr domu
	 */
	public String getNrDomu(){
		return nrDomu;
	}
	
	/**
	 * Metoda zwraca nrLokalu
	 */
	public String getNrLokalu(){
		return nrLokalu;
	}
	
	/**
	 * Metoda zwraca Miasto 
	 */
	public String getMiasto(){
		return miejscowosc;
	}
	
	 /** 
	  * Metoda zwraca kod pocztowy
	  */
	public String getKodPocztowy(){
		return kodPocztowy;
	}
	/**
	 * Metoda zwraca zawod
	 */
	public String getZawod(){
		return zawod;
	}
	
	/**
	 * Metoda zwraca wyksztalcenie
	 */
	public String getWyksztalcenie(){
		return wyksztalcenie;
	}
	
	/**
	 * Metoda zwraca plec
	 */
	public String getPlec(){
		return plec;
	}
	
	/**
	 * Metoda zwraca miejsce zamieszkania
	 */
	public String getMsceZamieszkania(){
		return msceZamieszk;
	}
	
	/**
	 * Metoda zwraca Gmine
	 */
	public String getGmina(){
		return gmina;
	}
	
	/**
	 * Metoda zwraca poczta
	 */
	public String getPoczta(){
		return poczta;
	}
	
	 /**
	  * Metoda zwraca Powiat
	  */
	public String getPowiat(){
		return powiat;
	}
	
	/**
	 * Metoda zwraca Wojewodztwo
	 */
	public String getWojewodztwo(){
		return wojewodztwo;
	}
	
	/**
	 * The file's last-modified time in milliseconds as decimal text, taken before reading starts.
	 * It is "0" for a file that does not exist.
	 */
	public String getDataNadania(){
		return dataNadania;
	}
	
	/**
	 * Metoda zwraca nr dowodu
	 */
	public String getNrDowodu(){
		return nrDowodu;
	}
	/**
	 * The ten characters before "</td>" on the 3rd line after the start-date label, or null if
	 * that label never appeared.
	 */
	public String getOkresZatrOdDnia(){
		return okresZatrOdDnia;
	}
	public String getPomniejszenia(){
		return pomniejszenia;
	}
	/**
	 * Cut from the "42.<br/>" line in SodHTML2008Parse, and from the line after "40.<br/>" in
	 * SodHTMLParse.
	 */
	public String getWynOsiagane(){
		return wynOsiagane;
	}
	
	/**
	 * Cut from the line with "48.<br/>" in SodHTML2008Parse, and with "46.<br/>" in SodHTMLParse.
	 */
	public String getKwotaDofNalezna(){
		return kwDofNalezna;
	}

	/**
	 * Line counters. 0 means the label has not been seen yet, and a counter stops once it reaches
	 * its end value: 5 for lWyksztalcenie, 4 for the rest.
	 */
	private int lWyksztalcenie = 0;
	private int lzatrOdDnia = 0;
	private int lRozwiazanie = 0;
	private int lZatrudnienie = 0;
	/**
	 * Degree code from 1 to 6, written only by getNiepelnosprawnosc. It stays at the int default 0
	 * until that method finds a field not equal to "0,000".
	 */
	private int niepelnosprawnosc;
	private String dataNadania;
	private String okresSprawozdawczy;
	private String rodzajInformacji;
	private String imie1;
	private String imie2;
	private String nazwisko;
	private String nip;
	private String nrDowodu;
	private String pesel;
	private String plec;
	private String wyksztalcenie;
	private String zawod;
	private String gmina;
	private String kodPocztowy;
	private String miejscowosc;
	private String msceZamieszk;
	private String nrDomu;
	private String nrLokalu;
	private String poczta;
	private String powiat;
	private String ulica;
	private String wojewodztwo;
	/**
	 * Five-character hour values. Labels "24." to "29." go to chronZ, chronU, chronL, chronSZ,
	 * chronSU and chronSL, and "30." to "35." go to normZ, normU, normL, normSZ, normSU and
	 * normSL.
	 */
	private String normL;
	private String normU;
	private String normZ;
	private String normSL;
	private String normSU;
	private String normSZ;
	private String chronL;
	private String chronU;
	private String chronZ;
	private String chronSL;
	private String chronSU;
	private String chronSZ;
	private String okresZatrOdDnia;
	private String podstZatrudnienia;
	private String pomniejszenia;
	private String rozwStosPracy;
	private String wynOsiagane;
	private String wynWyplacone;
	private String zatrNaCzas;
	private String kwDofNalezna;
	private String kwDofZFRON;
	private String kwPoPomniejszeniach;
	private String kwUstalona;
	private String kwMinimalna;
	/**
	 * Per-field flags, set on a label line and cleared once the value is cut, so each one covers
	 * at most the one following line it consumes.
	 */
	private boolean zPesel;
	private boolean zNumerDow;
	private boolean zNIP;
	private boolean zNazwisko;
	private boolean zImie1;
	private boolean zImie2;
	private boolean zWojewodztwo;
	private boolean zPowiat;
	private boolean zGmina;
	private boolean zMiejscowosc;
	private boolean zKodPocztowy;
	private boolean zPoczta;
	private boolean zUlica;
	private boolean zNrDomu;
	private boolean zNrLokalu;
	private boolean zWykonywany;
	private boolean zPoziom;
	private boolean zPlec;
	private boolean zMiesiac;
	private boolean zRok;
	private boolean zrodzajInformacji;
	private boolean zchronSZ;
	private boolean zchronSU;
	private boolean zchronSL;
	private boolean znormSZ;
	private boolean znormSU;
	private boolean znormSL;
	private boolean zchronZ;
	private boolean zchronU;
	private boolean zchronL;
	private boolean znormZ;
	private boolean znormU;
	private boolean znormL;
	private boolean zzatrOdDnia;
	private boolean zrozwiazanie;
	private boolean znaczas;
	private boolean zwynOsiagane;
	private boolean zkwUstalona;
	private boolean zwynWyplacone;
	private boolean zpomniejszenia;
	private boolean zkwPoPomniejszeniach;
	private boolean zkwDofNalezne;
	private boolean zkwDofZFRON;
	private boolean zminimalna;
	/**
	 * The boxed last-modified time, whose decimal text is kept in dataNadania.
	 */
	private Long dataNad;

	/**
	 * The raw five characters cut before "</div" on the "26.<br/>" line, or null if that label
	 * never appeared.
	 */
	public String getChronL() {
		return chronL;
	}

	public String getChronSL() {
		return chronSL;
	}

	public String getChronSU() {
		return chronSU;
	}

	public String getChronSZ() {
		return chronSZ;
	}

	public String getChronU() {
		return chronU;
	}

	public String getChronZ() {
		return chronZ;
	}

	/**
	 * The raw five characters from the "32.<br/>" line, with the same cut rule as the chron
	 * fields.
	 */
	public String getNormL() {
		return normL;
	}

	public String getNormSL() {
		return normSL;
	}

	public String getNormSU() {
		return normSU;
	}

	public String getNormSZ() {
		return normSZ;
	}

	public String getNormU() {
		return normU;
	}

	public String getNormZ() {
		return normZ;
	}
	
	/**
	 * Metoda zwraca stopien niepelnosprawnosci ustalony w getNiepelnosprawnosc jako int
	 * @return stopien niepelnosprawnosci
	 */
	public int getNiepelnosprawnoscInt(){
		// Returns the code left by the latest getNiepelnosprawnosc call, so call that method
		// first.
		return niepelnosprawnosc;
	}

}
