/*
 * Downloads a declaration's wnu data in a single GET and writes its infup and wnu blocks as XML
 * through the Infup and Wnu writers under the given path. If the URL cannot be built or the
 * connection cannot be opened, the error goes to MailError and the constructor returns without
 * exporting. Errors while reading the response propagate to the caller.
 */
package pl.calvadex.expert.exporter.dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import pl.calvadex.expert.exporter.core.Settings;
import pl.calvadex.expert.exporter.logging.MailError;
import pl.calvadex.expert.exporter.writer.Infup;

public class Wnu {
	
	private HttpURLConnection conn;
	
	public Wnu (String path) throws Exception, UnsupportedEncodingException {
		
	    URL url = null;
    	
	    try {
    		url = new URL(Settings.getInstance().getHost().trim()+ "index_main.php?action=declarations&mode=getData2Xml&doc_type=wnu&doc_id="+Settings.getInstance().getDocId()+"&year="+Settings.getInstance().getYear()+"&month="+Settings.getInstance().getMonth());
        }
	    catch (MalformedURLException ex) {
	    	// Failures are reported through MailError with codes 1007 and 1008, and nothing is exported.
	    	MailError.getInstance().addError(ex, 1007);
	    	return;
	    }
	    
	    try {
	    	conn = (HttpURLConnection) url.openConnection();
	    } catch (IOException ex) {
    		MailError.getInstance().addError(ex, 1008);
    		return;
	    }
	    
	    conn.setRequestMethod( "GET" );
	    conn.setDefaultUseCaches( false );
	    conn.setDoOutput( true );
	    conn.setDoInput( true );
	    
	    System.out.println("getInputStream: ");
	    System.out.println(conn.getContent());	    	       
	    
	    // The response is decoded as ISO-8859-2.
	    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "ISO-8859-2"));
	    String line = "";	    
	    	    
	    boolean printInfup = false;
	    boolean printWnu = false;
	    int subLinia = -1;
	    String subDataWnu = "";
	    
	    // Lines from an opening tag to its closing tag are joined with no separator into
	    // subDataWnu, up to 69 lines. The closing tag sends the text to the writer. Both block
	    // kinds share the buffer and the counter, so a new opening tag starts them over.
	    while ((line = in.readLine()) != null) {
	    	
	    	if (line.trim().equals(new String("<infup>"))) {	
	    		
	    		printInfup = true;	    	
	    		subLinia = 0;
	    	    subDataWnu = "";
	    	    
	    	}
	    	if (printInfup && subLinia > -1 && subLinia < 69) {
	    		subDataWnu +=line.trim();
	    		if (Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk()) {
	    			System.out.println(line.trim());	    			
	    		}
	    		subLinia++;
	    	}
	    	if (line.trim().equals(new String("</infup>"))) {
	   		   				   			
	   		   	Infup.generujInfup(subDataWnu,path);
	    		printInfup = false;
	    		    		  		    		  		    		
	    	}
	    	if(line.trim().equals(new String("<wnu>"))) {
	    		printWnu = true;	    	
	    		subLinia = 0;
	    	    subDataWnu = "";
	    	}
	    	if(printWnu && subLinia > -1 && subLinia < 69) {
	    	    subDataWnu +=line.trim();
	    	    if(Settings.getInstance().getDebug() || Settings.getInstance().getHelpDesk()) {
	    	    	System.out.println(line.trim());	    	
	    		}
	    		subLinia++;
	    	}
	    	if(line.trim().equals(new String("</wnu>"))) {
	   		   	
	   		   	// The fully qualified name picks the writer class, because this class is also
	   		   	// named Wnu.
	   		   	pl.calvadex.expert.exporter.writer.Wnu.generujWnu(subDataWnu, path);
	    		printWnu = false;
	    
	    	}
	    }
	}
}
