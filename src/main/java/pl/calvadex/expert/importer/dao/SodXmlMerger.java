/*
 * Collects one parser per SOD file in the chosen directory, deciding once whether the directory is
 * read as XML or as HTML, and keeps the list in a lazily built singleton. getDane builds the list
 * on its first call and returns the same Vector afterwards; getImportType reports the mode chosen
 * in that scan. While scanning, the main panel's progress bar runs from 0 up to the file count.
 */
package pl.calvadex.expert.importer.dao;

import java.io.File;
import java.util.Vector;

import pl.calvadex.expert.importer.core.Settings;

public class SodXmlMerger 
{
	private static SodXmlMerger sodXmlMerger;
	        
	private SodXmlMerger() //private constructor   
	{
	}//end of constructor
	
	public static SodXmlMerger getInstance()
	{
		if (sodXmlMerger == null)
			sodXmlMerger = new SodXmlMerger();
		
		return sodXmlMerger;		
	}//end of method getInstance
	
	private void getSodKeduMerger()
	{
    this.dane = new Vector();
		
        
    File dir = new File(SodDirChooser.getBestPath());
    
    // listFiles gives null when the path is not a readable directory; dane then stays an empty
    // Vector, and since it is no longer null, getDane never scans again.
    if (dir.listFiles() != null)
    {
      Settings.getInstance().getMainPanel().getProgress().setIndeterminate(false);
      Settings.getInstance().getMainPanel().getProgress().setStringPainted(true);
      Settings.getInstance().getMainPanel().getProgress().setMinimum(0);
      Settings.getInstance().getMainPanel().getProgress().setMaximum(dir.listFiles().length);
      
      boolean setted = false; 
      for (int i = 0; i < dir.listFiles().length ; i++)
      {
      	Settings.getInstance().getMainPanel().getProgress().setValue(i);
        if (dir.listFiles()[i].getName().endsWith(new String(".xml")) && (dir.listFiles()[i].getName().startsWith(new String("infdp")) || dir.listFiles()[i].getName().startsWith(new String("infup"))))
        {
        	if (!setted)
        	{
            importFromXml = true;
            setted = true;
          }//end of if
        }
        else if (dir.listFiles()[i].getName().endsWith(new String(".html")) || dir.listFiles()[i].getName().endsWith(new String(".htm")))
        {
        	if (dir.listFiles()[i].getName().indexOf(new String("infdp")) != -1 && !setted)
        	{
            importFromXml = false;
            setted = true;
          }//end of if
        }//end of else if
        
        // In XML mode any name starting with infdp or infup is parsed, whatever its extension; in
        // HTML mode the name only has to contain one of them.
        if (importFromXml  && (dir.listFiles()[i].getName().startsWith(new String("infdp")) || dir.listFiles()[i].getName().startsWith(new String("infup"))))
        {
          // A file that cannot be parsed is skipped.
          try 
          {
          	SodXMLParser parser = new SodXMLParser(dir.listFiles()[i].getAbsolutePath()); 
          	dane.add(parser);         	
          }//end of try
          catch (NumberFormatException e) {e.printStackTrace(); }
          catch (Exception e) {e.printStackTrace(); }
        }//end of if
        else if (!importFromXml && (dir.listFiles()[i].getName().indexOf(new String("infdp")) != -1 || 
        		 dir.listFiles()[i].getName().indexOf(new String("infup")) != -1))
        {
        	SodHTMLParser parser = new SodHTMLParser(dir.listFiles()[i].getAbsolutePath()); 
          try 
          {
          	dane.add(parser);          	
          }//end of try
          catch (NumberFormatException e) {e.printStackTrace(); }
          catch (Exception e) {e.printStackTrace(); }
        }//end of if
      }//end of for
      
      Settings.getInstance().getMainPanel().getProgress().setIndeterminate(true);
      Settings.getInstance().getMainPanel().getProgress().setStringPainted(false);
    }//end of if
    else
    	System.out.println("getSodKeduMerger.dir.listFiles() is null !!!!");    					
	}//end of method getSodKeduMerger
	
	/**
	 * The scan runs only while dane is null, so files added to the directory later are not seen.
	 */
	public Vector getDane()
	{
	  if (dane == null)
	  {
	  	getSodKeduMerger();
	  }//end of if
	    
	  return dane;
	}//end of method getDane
	
	public boolean getImportType()
	{
		return importFromXml;
	}//end of method getImportType
	
	/**
	 * Stays true unless the scan meets an HTML file before any matching XML file.
	 */
	private boolean importFromXml = true;
	private Vector dane;
}//end of class SodXmlMerger
