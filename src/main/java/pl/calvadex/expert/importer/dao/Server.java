package pl.calvadex.expert.importer.dao;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import pl.calvadex.expert.importer.core.Settings;

/**
 * <p>W tej klasie zawarte s¹ wszystkie akcje zwi¹zane
 * z wysy³ka ¿¹dañ do systemu Expert Racjonalizator.
 * Klasa implementuje wzorzec Singleton.
 * Dodatkowo ka¿dy adres formularza do kt¿rego sk³ada informacje
 * podlega inizjalizacji poprzez user'a, który okreœla te¿
 * <code>dokument</code>, <code>okres czasu</code> oraz rodzaj
 * <code>platnika</code>. Wszystko to ³¹czy siê w dynamiczn¹ inizjalizacjê
 * adresu docelowego.</p>
 *
 * <p>Mechanizm zapisu do systemu odbywa siê w sposób niewidoczny dla
 * u¿ytkownika.</p>
 */
public class Server {

	private String REDIRECT_URL = null;
	private String SAVE_URL = null;
	private String GETEXCLUDED_URL = null;


	private URL saveURL = null;
	private URL getExcludedURL = null;


	private HttpURLConnection saveConn;
	private HttpURLConnection getExcludedConn;

	private static Server server;


	/**
	 * Builds relative request paths from the parameters and prefixes the host from Settings. A
	 * malformed URL only prints a stack trace and leaves the previous URL in place, which is null
	 * on first use.
	 */
	public void initialize( String type, String docid, String year, String month){

		REDIRECT_URL = "?action=declarations&mode=" +type + "&type=diff&year=" + year + "&month=" + month + "&" + type + "_id=" + docid;
		SAVE_URL = "?action=declarations&mode=synchronization&ajax=1&method=save&month=" + month + "&year=" + year;
		GETEXCLUDED_URL  = "?action=declarations&mode=synchronization&ajax=1&method=getexcluded&month=" + month + "&year=" + year + "&type_id=" + type;
		try {
			saveURL = new URL(Settings.getInstance().getHost()+ SAVE_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {

			getExcludedURL = new URL(Settings.getInstance().getHost()+ GETEXCLUDED_URL);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		System.out.println("SAVE_URL-------------"+SAVE_URL);
		System.out.println("EXCL_URL-------------"+GETEXCLUDED_URL);


	}



	/**
	 * The first instance takes its parameters from Settings. Use reInitialize to switch document
	 * or period.
	 */
	private Server() {
		initialize( Settings.getInstance().getType(), Settings.getInstance().getDocId(), Settings.getInstance().getYear(), Settings.getInstance().getMonth());
	}

	public void  reInitialize( String type, String docid, String year, String month){
		initialize(type, docid, year, month);
	}



	private String getRedirectURL(){return REDIRECT_URL;}


	public  void showChanges(){
	}


	public boolean saveDeclaration( String type,  StringBuffer contentBuff){
		StringBuffer sb = send(saveURL, saveConn, contentBuff);
		if (sb != null) {
			System.out.println("zapisalem dokument: "+ sb);
			return true;
		}
		return false;
	}


	private StringBuffer getExcludedList(String type,  StringBuffer contentBuff){
		return send(getExcludedURL, getExcludedConn, contentBuff);
	}


	/**
	 * The response is split on "<br>". An empty or missing response still yields one empty string.
	 */
	public String[] getExcludedArray(String type , StringBuffer contentBuff){

		StringBuffer sb = getExcludedList(type ,  contentBuff);
		String s = sb != null ? sb.toString() : "";

		String strArr[] = s.split("<br>");


		System.out.println("Dane do wy\ufffdczenia: " + s);

		return strArr;
	}





	/**
	 * POSTs contentBuff with the session cookie on a new connection each call. Response lines are
	 * joined with no separators. On any exception the stack trace is printed, the connection is
	 * dropped and null is returned.
	 */
	private StringBuffer send(URL url, HttpURLConnection conn, StringBuffer contentBuff){

		PrintStream out;
		StringBuffer retStrBuff = new StringBuffer();
		try {

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Cookie", Settings.getInstance().getSessionCookie());
			// Both the length and PrintStream use the platform default charset, so the declared
			// byte count matches the bytes written.
			conn.setRequestProperty("Content-Length", String.valueOf(contentBuff.toString().getBytes().length));
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.connect();

			out = new PrintStream(conn.getOutputStream());
			out.print(contentBuff.toString());
			out.flush();
			out.close();


			BufferedReader in = new BufferedReader(
				new InputStreamReader(
					conn.getInputStream()));

			String line="";

			while((line = in.readLine())!=null)
			{
				retStrBuff.append(line);
			}
			in.close();

			conn.disconnect();

		}catch(Exception ex){

		ex.printStackTrace();
		if (conn != null) {
			conn.disconnect();
		}
		return null;
		}

		return retStrBuff;
	}




	/**
	 * Creates the single instance lazily on first call.
	 */
	public static Server getInstance() {
		if (server == null) {
			server= new Server();
		}
		return server;
	}


}
