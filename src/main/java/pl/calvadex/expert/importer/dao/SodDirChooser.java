package pl.calvadex.expert.importer.dao;

import java.io.File;

import pl.calvadex.expert.importer.core.Settings;

/**
 * Klasa wybiera najnowszy katalog okresu (MM-RRRR) z podkatalogu 'wyslane'
 * sciezki SOD
 */
public class SodDirChooser {
	
	/**
	 * Picks the newest MM-RRRR directory under "wyslane": year first, then month. A larger year
	 * resets the month. Other names are passed over; any exception returns "".
	 */
	public static String getBestPath() {
		
		try {
			
			File dir = new File(Settings.getInstance().getMainPanel().getPanelMain().
									panelSciezkiSod.getSciezka() + File.separator + "wyslane");
			Integer rok = new Integer(0);
			Integer miesiac = new Integer (0);
			
			if (dir.isDirectory()) {
				String[] list = dir.list();
				
				for (String dirName : list) {
					
					// only month folders such as 03-2009 count
					if (dirName.matches("[0-9]{2}-[0-9]{4}")) {
						
						String[] split = dirName.split("-");						
						
						
						if (new Integer(split[1]) >= rok)
						{
							if (new Integer(split[1]) > rok) miesiac = 0;
							rok = new Integer(split[1]);
							
							if (new Integer(split[0]) >= miesiac) miesiac = new Integer(split[0]);
						}												
							
					}				
				}				
			}
			
			String returnDir = new String(miesiac.toString() + "-" + rok.toString());			
			// Restores a leading zero lost in Integer conversion: month 3, year 2020 gives
			// "3-2020", which becomes "03-2020".
			if (returnDir.length() == 6) returnDir = "0" + returnDir;
		
			return dir + File.separator + returnDir + File.separator;		
			
		} catch (Exception e) {		
			return "";	
		}		
	}
}
