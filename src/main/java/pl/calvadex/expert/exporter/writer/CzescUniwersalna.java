/*
 * Writes the envelope shared by the generated XML documents. otworzNaglowek prints the XML
 * declaration and the opening tags down to dokument. zamknijNaglowek prints the signatures and
 * closes every tag. A writer calls the first, prints its content, then calls the second on the
 * same stream.
 */
package pl.calvadex.expert.exporter.writer;

import java.io.PrintStream;

import pl.calvadex.expert.exporter.core.Settings;

public class CzescUniwersalna {

	public static void otworzNaglowek(PrintStream out, String id_typu, String wersja_typu)
	{
		String okresSprawozdawczy = "";
		// The month is zero-padded, so month 3 gives a period that begins "03-" followed by the
		// year.
		if (Settings.getInstance().getMonth()<10)
		{
			okresSprawozdawczy+="0";
		}
		okresSprawozdawczy+=Settings.getInstance().getMonth().toString()+"-"+Settings.getInstance().getYear();
		String idDokGlownego = "idDokumentuGlownegoTemp=\"\" ";
		// Type ids 8, 31, 9 and 32 leave out the idDokumentuGlownegoTemp attribute. The default
		// value ends in a space, which keeps the next attribute separate.
		if (id_typu.equals("8") || id_typu.equals("31") || id_typu.equals("9") || id_typu.equals("32"))
		{
			idDokGlownego="";
		}

		out.print("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		out.print("<wniosek idWnioskuGlownego=\"\" stanWyslania=\"\">");
		out.print("<pytanie bilet=\"\" kanal=\"3\" login=\"\">");
		out.print("<parametry>");
		out.print("<dokument czyOdrzucic=\"N\" czyZmienicStan=\"T\" "+idDokGlownego+"idDokumentuTemp=\"\" idOddzialu=\"\" idPracodawcy=\"\" idStanu=\"0\" idTypu=\""+id_typu+"\" okresSprawozdawczy=\""+okresSprawozdawczy+"\" sposobWymiany=\"E\" wersjaTypu=\""+wersja_typu+"\">");
	}
	
	public static void zamknijNaglowek(PrintStream out)
	{
		out.print("<podpisy>");
		out.print("<podpis podpis=\"\"/>");
		out.print("</podpisy>");
		out.print("</dokument>");
		out.print("</parametry>");
		out.print("</pytanie>");
		out.print("</wniosek>");
	}
}
