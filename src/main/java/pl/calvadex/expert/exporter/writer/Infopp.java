/*
 * Writes one infopp XML file from a flat text of "[name]" tagged values. generujInfopp names the
 * file after the month-year period and wraps the content in the CzescUniwersalna envelope with
 * type 93, version 1. It fills each attribute through getValue, which gives an empty string for a
 * missing name. File errors are reported to MailError, not thrown.
 */
package pl.calvadex.expert.exporter.writer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import pl.calvadex.expert.exporter.core.Props;
import pl.calvadex.expert.exporter.core.Settings;
import pl.calvadex.expert.exporter.logging.MailError;

public class Infopp {
		
		public static void generujInfopp (String lineData, String path)
		{		
			if (Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk())
			{
				System.out.println(lineData);
			}
			try {
				String okresSprawozdawczy = "";
				if (Settings.getInstance().getMonth()<10)
				{
					okresSprawozdawczy+="0";
				}
				okresSprawozdawczy+=Settings.getInstance().getMonth().toString()+"-"+Settings.getInstance().getYear();
				
				String nazwa = "infopp_"+okresSprawozdawczy+"_1.xml";
				// The name depends only on the period, so each call with the same path and period
				// overwrites the same file.
				File plik_infopp = new File(Props.getInstance().getSodPath()+path+Settings.getInstance().getFS()+nazwa);

				// A failure here is reported as 1011, but writing continues. If the file still
				// cannot be opened, FileOutputStream throws and the error is reported as 1006.
				try
				{
					plik_infopp.getParentFile().mkdirs();
					plik_infopp.createNewFile();
				}
				catch (Exception ex)
				{
					MailError.getInstance().addError(ex, 1011);
				}
				
				// The PrintStream flushes automatically and encodes UTF-8, which matches the
				// declaration that otworzNaglowek prints.
				PrintStream out = new PrintStream(new FileOutputStream(plik_infopp), true, "UTF-8");
				
				//INICJALIZACJA TRESCI WYJSCIOWEJ
				CzescUniwersalna.otworzNaglowek(out, "93", "1");
				out.print("<tresc>");
				out.println("<kartaPracodawcy>");
				out.println("<daneEwidencyjne nip=\""+getValue(lineData,"nip")+"\" pelnaNazwaPracodawcy=\""+getValue(lineData,"pelnaNazwaPracodawcy")+"\" pkd=\""+getValue(lineData,"pkd")+"\" />");
				out.println("<adresPracodawcy>");
				out.println("<adres kodAdresuPrzedsiebiorcy=\""+getValue(lineData,"kodAdresuPrzedsiebiorcy")+"\" kodPocztowy=\""+getValue(lineData,"kodPocztowy")+"\" miejscowosc=\""+getValue(lineData,"miejscowosc")+"\" nrDomu=\""+getValue(lineData,"nrDomu")+"\" nrLokalu=\""+getValue(lineData,"nrLokalu")+"\" ulica=\""+getValue(lineData,"ulica")+"\" />");
				out.print("</adresPracodawcy>");
				out.print("<dodInfPracodawcy formaPrawna=\""+getValue(lineData,"formaPrawna")+"\" wielkoscPracodawcy=\""+getValue(lineData,"wielkoscPracodawcy")+"\" />");
				out.print("</kartaPracodawcy>");
				out.print("<daneInformacji  dataWypelnienia=\""+getValue(lineData,"dataWypelnienia")+"\"  imieNazwiskoOsobyPodpisujacej=\""+getValue(lineData,"imieNazwiskoOsobyPodpisujacej")+"\"  okresSprawozdawczy=\""+okresSprawozdawczy+"\"  stanowiskoOsobyPodpisujacej="+ "\""+getValue(lineData,"stanowiskoOsobyPodpisujacej")+"\"  telefonOsobyPodpisujacej=\""+getValue(lineData,"telefonOsobyPodpisujacej")+"\"  zalaczaCzescB=\""+getValue(lineData,"zalaczaCzescB")+"\"  zalaczaCzescC=\""+getValue(lineData,"zalaczaCzescC")+"\"  rodzajInformacji=\""+Validator.walidujRodzajInformacji(getValue(lineData,"rodzajInformacji"))+"\" />");
				out.print("<czescB  dataRozpoczecia=\""+getValue(lineData,"dataRozpoczecia")+"\"  dataZakonczenia=\""+getValue(lineData,"dataZakonczenia")+"\"  kosztyCalkowite=\""+getValue(lineData,"kosztyCalkowite")+"\"  okresDo=\""+getValue(lineData,"okresDo")+"\"  okresOd=\""+getValue(lineData,"okresOd")+"\"  opisPrzedsiewziecia=\""+getValue(lineData,"opisPrzedsiewziecia")+"\"  wartoscKosztowInwestycje=\""+getValue(lineData,"wartoscKosztowInwestycje")+"\" >");
				out.print("<listaPomocyPublicznej>");
				// Aid entries are numbered from 0, and the loop stops at the first index whose
				// dzienUdzielenia is missing or empty. Entries 0 and 1 with no entry 2 give two
				// pomocPubliczna elements, and a gap in the numbering hides every later entry. At
				// most 10000 are read.
				for (int j=0;j<10000;j++)
				{
						if(getValue(lineData,"dzienUdzielenia"+j).equals(""))
					{
						break;	
					}
															
						out.print("<pomocPubliczna  dzienUdzielenia=\""+getValue(lineData,"dzienUdzielenia"+j)+"\"  forma=\""+getValue(lineData,"forma"+j)+"\"  numer=\""+getValue(lineData,"numer"+j)+"\"  podmiotUdzielajacy=\""+getValue(lineData,"podmiotUdzielajacy"+j)+"\"  podstawaPrawna=\""+getValue(lineData,"podstawaPrawna"+j)+"\"  przeznaczenie=\""+getValue(lineData,"przeznaczenie"+j)+"\"  wartoscBruttoEuro=\""+getValue(lineData,"wartoscBruttoEuro"+j)+"\"  wartoscBruttoZl=\""+getValue(lineData,"wartoscBruttoZl"+j)+"\"  wartoscNettoEuro=\""+getValue(lineData,"wartoscNettoEuro"+j)+"\"  wartoscNettoZl=\""+getValue(lineData,"wartoscNettoZl"+j)+"\" />");
						
				}
				out.print("</listaPomocyPublicznej>");
				out.print("</czescB>");
				/* Część C */
				out.print("<czescC pelnaNazwaPracodawcy=\""+getValue(lineData,"pelnaNazwaPracodawcy")+"\">");
				out.print("<adresPracodawcy>");
				out.print("<adres kodPocztowy=\""+getValue(lineData,"kodPocztowy")+"\" miejscowosc=\""+getValue(lineData,"miejscowosc")+"\" nrDomu=\""+getValue(lineData,"nrDomu")+"\" nrLokalu=\""+getValue(lineData,"nrLokalu")+"\" ulica=\""+getValue(lineData,"ulica")+"\" />");
				out.print("</adresPracodawcy>");
				out.print("</czescC>");
								
				out.print("</tresc>");
				CzescUniwersalna.zamknijNaglowek(out);
				out.close();
			
			} catch (UnsupportedEncodingException e) {
				MailError.getInstance().addError(e, 1005);
			} catch (FileNotFoundException e) {
				MailError.getInstance().addError(e, 1006);
			}
	
			
		}
			
		/**
		 * The value starts one character after "[name]" and ends before the next '|'. For
		 * "[nip]:123|", poczatek is 0+3+3=6 and koniec is 6+3=9, which gives "123". Only the first
		 * occurrence of the tag is read. If no '|' follows, koniec falls before poczatek and
		 * substring throws.
		 */
		private static String getValue(String s, String valName)
		{
			if(s.indexOf("["+valName+"]")==-1)
			{
				return "";		
			}
			// '&' and '"' are escaped for XML before the offsets are found, so the offsets fit the
			// escaped text they are cut from.
			s=s.replace("&", "&amp;");
			s=s.replace("\"", "&quot;");
			int poczatek = s.indexOf("["+valName+"]")+valName.length()+3;
			int koniec = poczatek+s.substring(poczatek).indexOf("|");			
			return s.substring(poczatek, koniec);
		}
}
