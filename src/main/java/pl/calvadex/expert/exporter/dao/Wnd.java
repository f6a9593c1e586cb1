/*
 * Downloads one declaration's data from the server as text and turns it into XML files. A first
 * GET asks how many records exist. The records are then fetched in batches of ten, and each
 * batch's tagged blocks go to the Infdp, Wnd and Infopp writers with the same output path. Every
 * request sends the user's session id as its Cookie header and takes the host, year, month and
 * document id from the shared Settings. A progress update is queued on the event thread after each
 * batch.
 */
package pl.calvadex.expert.exporter.dao;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

import pl.calvadex.expert.dto.User;
import pl.calvadex.expert.exporter.core.Settings;
import pl.calvadex.expert.exporter.writer.Infdp;
import pl.calvadex.expert.exporter.writer.Infopp;

public class Wnd {
	
	private User user;
	private HttpURLConnection conn;
	private HttpURLConnection connCount;
	
	/**
	 * Throws if a URL cannot be built or a connection cannot be opened. A failure while reading
	 * the count is only printed, and the count keeps its last value, which is 0 if none was read.
	 */
	public Wnd(User user, String path) throws Exception, UnsupportedEncodingException {
		System.out.println("WND SENDER");
		
		URL url = null;
		URL urlCount = null;
		
		try {
			url = new URL(Settings.getInstance().getHost().trim()+"/index_main.php?action=declarations&mode=getData2Xml&doc_type=wnd&year="+Settings.getInstance().getYear()+"&doc_id="+Settings.getInstance().getDocId()+"&month="+Settings.getInstance().getMonth());
			System.out.println(url.getHost()+" "+url.getPath()+" "+url.getQuery());
			
			urlCount = new URL(Settings.getInstance().getHost().trim()+"/index_main.php?action=declarations&mode=getData2XmlCount&doc_type=wnd&year="+Settings.getInstance().getYear()+"&doc_id="+Settings.getInstance().getDocId()+"&month="+Settings.getInstance().getMonth());
			System.out.println(urlCount.getHost()+" "+urlCount.getPath()+" "+urlCount.getQuery());
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		}

	    try {
	    	conn = (HttpURLConnection) url.openConnection();
	    	conn.setRequestProperty("Cookie", user.getSessionId());
	    	
	    	System.out.println("conn = "+conn);
	    	
	    	connCount = (HttpURLConnection) urlCount.openConnection();        
	    	connCount.setRequestProperty("Cookie", user.getSessionId());
	    	System.out.println("user.setSessionId(); = "+(user.getSessionId() == null ? "null" : "***"));	    	
	    	System.out.println("connCount = "+connCount);
	    }	    	    
	    catch (Exception e) {
	    	e.printStackTrace();
	    	throw e;
	    }	    

	    connCount.setRequestMethod("GET");
	    System.out.println("connCount.getRequestProperty(\"Cookie\") = "+(connCount.getRequestProperty("Cookie") == null ? "null" : "***"));
	  
	    
	    int count = 0;
		try {   
			connCount.setDefaultUseCaches( false );
		    connCount.setDoOutput( true );
		    connCount.setDoInput( true );
		    
		    BufferedReader inCount = new BufferedReader(new InputStreamReader(connCount.getInputStream(),"ISO-8859-2"));
		    
		    System.out.println("inCount "+inCount);
	    	
		    String line ="";
		    boolean next = false;
	    
		    // The count is the line right after a line that trims to exactly "<count>". A
		    // non-numeric line there throws, which ends the read through the catch below.
		    while ((line = inCount.readLine()) != null) {
	    	
		    	if (next)
		    	{
		    		count = new Integer(line.trim());
		    		next = false;
		    	}
	    		
		    	if (line.trim().equals(new String("<count>")))
		    	{
		    		next = true;
		    	}
		    }
		} catch (Exception ex) {
	    	ex.printStackTrace();
		}
		
		//batche
		int loops = (int) Math.ceil(count/10 + 1);
		// count/10 is integer division, so loops is one more than the number of whole tens in
		// count. For example, 25 records give 3 batches covering 0-10, 10-20 and 20-30, and 0
		// records still give one batch.
		System.out.println("Liczba infdp: "+count);
		// The bar's maximum is the record count, so every value the runnable sets is a number of
		// records.
		Settings.getInstance().progres.setMaximum(count);
		final int counter = count;
		Settings.getInstance().progres.setStringPainted(true);
	    for (int i=0 ; i<loops ; i++)	
	    {	
	    // k copies the loop index, because the anonymous class below cannot capture i, which
	    // changes.
	    final int k=i;
	    // After each batch is written, the event thread moves the progress bar to (k+1)*10, or to
	    // the total once that figure reaches the count.
	    Thread watek = new Thread()
	    {
	    	@Override
	    	public void run()
	    	{
	    		// With counter 25, k 0 and 1 show 10 and 20. For k 2, 30 is not below 25, so the
	    		// final message is shown.
	    		if ((k+1)*10 < counter)
	    		{
	    			Settings.getInstance().progres.setValue((k+1)*10);
	    			Settings.getInstance().progres.setString("Trwa eksport...wyeksportowano: "+((k+1)*10)+" z "+counter);
	    		}
	    		else
	    		{
	    			Settings.getInstance().progres.setValue(counter);
	    			Settings.getInstance().progres.setString("Eksport zakończony. Wyeksportowano: "+counter+" z "+counter+" INFDP oraz 1 WND.");
	    		}	    			
	    	}	    		
	    };
	    
	    try {
			// Each batch asks for one slice of records, so i=2 sends from=20&to=30. This replaces
			// the connection opened in the constructor's first step.
			url = new URL(Settings.getInstance().getHost().trim()+"/index_main.php?action=declarations&mode=getData2Xml&doc_type=wnd&year="+Settings.getInstance().getYear()+"&doc_id="+Settings.getInstance().getDocId()+"&month="+Settings.getInstance().getMonth()+"&from="+i*10+"&to="+(i+1)*10);
    		conn = (HttpURLConnection) url.openConnection();
    		conn.setRequestProperty("Cookie", user.getSessionId());
    	}
    	catch (Exception ex) {
    		ex.printStackTrace();
    		throw ex;
    	}
    	
    	conn.setRequestMethod("GET");
		
		conn.setDefaultUseCaches( false );
	    conn.setDoOutput( true );
	    conn.setDoInput( true );	    
	    
	    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(),"ISO-8859-2"));
	    String line1 = "";
	    
	    boolean printInfdp = false;
	    boolean printWnd = false;
	    boolean printInfopp = false;
	    int subLinia = -1;
	    String subData = "";
	    
	    // Lines from an opening tag to its closing tag are joined into subData, each after a
	    // space, and the closing tag hands the text to the matching writer. All three block kinds
	    // share subData and subLinia, so any opening tag throws away what was being gathered.
	    while ((line1 = in.readLine()) != null) {
	    	if (line1.trim().equals(new String("<infdp>"))) {
	   		   	printInfdp = true;	    	
	   		   	subLinia = 0;
	   		   	subData = "";
	   	    }
	    	
	    	// infdp and wnd blocks keep at most 59 lines, counting the opening tag. Later lines
	    	// are dropped, but the closing tag still triggers the write.
	    	if (printInfdp && subLinia > -1 && subLinia < 59) {
    			subData +=" "+line1.trim();
	   			if (Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk()) {						
	   			}
	   			subLinia++;
	   	    }
	    	
	    	if(line1.trim().equals(new String("</infdp>"))) {				   		   	
	   		   	Infdp.generujInfdp(subData,path);
	   		   	printInfdp = false;	  	   		    		
	    	}
	    	
	    	if (line1.trim().equals(new String("<wnd>"))) {
	   		   	printWnd = true;	    	
	    		subLinia = 0;
	    	    subData = "";
	    	}
	    	
	    	if(printWnd && subLinia > -1 && subLinia < 59) {
	    	    subData +=" "+line1.trim();
	    	    if(Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk()) {	    	
	    		}
	    		subLinia++;
	    	}
	    	
	    	if(line1.trim().equals(new String("</wnd>"))) {	   		   	
	    		// The fully qualified name picks the writer class, because this class is also
	    		// named Wnd.
	    		pl.calvadex.expert.exporter.writer.Wnd.generujWnd(subData,path);
	    		printWnd = false;	  	    		
	    	}
	    
	    	if(line1.trim().equals(new String("<infopp>"))) {
	   		   	printInfopp = true;	    	
	    	    subLinia = 0;
	    	    subData = "";
	    	}
	    	
	    	// infopp blocks have no line limit.
	    	if (printInfopp && subLinia > -1)  {
	    		subData +=" "+line1.trim();
	    		if (Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk()) {
	    		}
	    		subLinia++;
	    	}
	    	
	    	if (line1.trim().equals(new String("</infopp>"))){
	   		   			   		   	
	   		   	Infopp.generujInfopp(subData,path);
	    		printInfopp = false;	   
	   	    		    		
	    	}
	    }
	    in.close();
	    // Queued only after the whole batch is read and written, so the bar moves once per batch.
	    // The Thread is never started; invokeLater runs its run method on the event dispatch
	    // thread.
	    SwingUtilities.invokeLater(watek);
	    }
	}
}
