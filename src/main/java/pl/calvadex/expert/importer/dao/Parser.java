package pl.calvadex.expert.importer.dao;

import pl.calvadex.expert.importer.core.Settings;

/**
 * PARSER
 * colects parsed data from merging data XML WND, INFDP, WNU, INFUP (according to nr PFRON settings)
 */
public final class Parser {
	
	/**
	 * Parse file data according to application logic
	 * 
	 * @param name file name
	 */
	public static String getParsedData(String name) {
		
		// The name is appended to the working dir exactly as given.
		String path = Settings.getInstance().getWorkingDir() + name;
		String nrPfron = Settings.getInstance().getNrPfron();
		
		// go through xml data
		
		if ("wnd".equals(getXMLType(name))) {
			WndXMLParser wnd = new WndXMLParser(path, name);
			
			if (wnd.isImportable(nrPfron)) {
				return wnd.getData();
			} else {
				return null;
			}
		}
		
		if ("wnd2009".equals(getXMLType(name))) {
			Wnd2009XMLParser wnd = new Wnd2009XMLParser(path, name);
			
			if (wnd.isImportable(nrPfron)) {
				return wnd.getData();
			} else {
				return null;
			}
		}
		
		if ("infdp".equals(getXMLType(name))) {
			Infdp2009XMLParser infdp = new Infdp2009XMLParser(path, name);
			
			if (infdp.isImportable(nrPfron)) {
				return infdp.getData();
			} else {
				return null;
			}
		}	
		
		if ("infdp2009".equals(getXMLType(name))) {
			Infdp2009XMLParser infdp = new Infdp2009XMLParser(path, name);
			
			if (infdp.isImportable(nrPfron)) {
				return infdp.getData();
			} else {
				return null;
			}
		}	
		
		if ("wnu".equals(getXMLType(name))) {
			WnuXMLParser wnu = new WnuXMLParser(path, name);
			
			if (wnu.isImportable(nrPfron)) {
				return wnu.getData();
			} else {
				return null;
			}
		}
		
		if ("infup".equals(getXMLType(name))) {
			InfupXMLParser infup = new InfupXMLParser(path, name);
			
			if (infup.isImportable(nrPfron)) {
				return infup.getData();
			} else {
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * get xml type
	 * 
	 * @param name file name
	 * @return type string
	 */
	public static String getXMLType(String name){
		// Matches anywhere in the name, and the first match wins. "infdp_" maps to the 2009 INFDP
		// parser.
		if(name.indexOf("wnd2_")>-1) return "wnd";
		if(name.indexOf("wnd3_")>-1) return "wnd2009";
		if(name.indexOf("infdp_")>-1) return "infdp2009";
		if(name.indexOf("wnu_")>-1) return "wnu";
		if(name.indexOf("infup_")>-1) return "infup";
		return null;
	}
}
