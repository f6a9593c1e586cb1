/*
 * Imports the given months on a background thread, one month after another, and reports progress
 * on two bars, the log and a label. For each month the shared Settings singleton is set to that
 * month's type, month, year and working directory first, because the Server and FileFilter calls
 * that follow read those values. The Server singleton is re-initialised, FileFilter is given the
 * server's excluded files and returns the rest, and each of those files is run through Parser and
 * sent with server.saveDeclaration. A file that parses to null or that the server rejects counts
 * as not sent. When every month is done, both bars are hidden and a dialog is shown.
 */
package pl.calvadex.expert.importer.dao;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import pl.calvadex.expert.importer.core.Props;
import pl.calvadex.expert.importer.core.Settings;
import pl.calvadex.expert.importer.panele.importer.PanelImportuXML;
import pl.calvadex.expert.importer.tools.TimeUtils;

public class Synchronizer {
	private FileFilter filefilter;
	private Server server;
	
	/**
	 * Returns at once; the work runs on SaveThread. Each entry is cast to String and read as month
	 * in characters 0–1 and year from index 3 on, e.g. "05-2009" gives month "05" and year "2009".
	 */
	public Synchronizer(Vector months) {
		final PanelImportuXML panel = Settings.getInstance().getPanelImportuXML();

		final JProgressBar allprogress = panel.getAllProgress();
		final Vector monthList = months;
		// The overall bar moves one step per month, whatever that month holds.
		allprogress.setMaximum(monthList.size());
		
		// The local class reads the final locals panel, allprogress and monthList, and writes this
		// object's filefilter and server fields.
		class SaveThread extends Thread {
			public void run() {
				
				//poszczegolne miesiace
				final JProgressBar progress = panel.getProgress();
				for (int j=0; j<monthList.size(); j++) {
					allprogress.setStringPainted(true);
					allprogress.setString("aktualnie przetwarzany miesi\ufffdc:"+(String)monthList.get(j));
					Settings.getInstance().setType("all");
					Settings.getInstance().setMonth(((String)monthList.get(j)).substring(0,2) );
					Settings.getInstance().setYear( ((String)monthList.get(j)).substring(3,((String)monthList.get(j)).length()) );
					// E.g. sod path + "wyslane" + FS + "05-2009" + FS, with FS taken from
					// Settings.
					Settings.getInstance().setWorkingDir(Props.getInstance().getSodPath()+"wyslane"+Settings.getInstance().getFS()+Settings.getInstance().getMonth()+"-"+Settings.getInstance().getYear()+Settings.getInstance().getFS());
	
				    server = Server.getInstance();
				    // This must follow the Settings updates above, because it is passed the type,
				    // year and month just set.
				    server.reInitialize(Settings.getInstance().getType(),Settings.getInstance().getDocId(),Settings.getInstance().getYear(),Settings.getInstance().getMonth());
				    
					Settings.getInstance().getPanelImportuXML().setLabelText("...trwa parsowanie plik\ufffdw z miesi\ufffdca "+(String)monthList.get(j)+"...");
					
					// Usuń z dozwolonych pliki wykluczone przez serwer
					filefilter = FileFilter.getInstance();
					// The filter is initialised, then given this month's exclusion map, and only
					// then asked for included files.
					filefilter.initialize();
	
	                filefilter.setExcludedFilesMap(Settings.getInstance().getMonth(),
												   Settings.getInstance().getYear(),
												   server.getExcludedArray(Settings.getInstance().getType(), new StringBuffer(""))
			    								   );
					
	                Vector fVector = filefilter.getIncludedFiles(Settings.getInstance().getMonth(), Settings.getInstance().getYear(), Settings.getInstance().getType());
					int size = fVector.size();
					if (size > 0) {
						Settings.getInstance().appendLog("notice", "Liczba plikow do zaimportowania z miesi\ufffdca "+(String)monthList.get(j)+": "+size);
					} else {
						Settings.getInstance().appendLog("notice", "W miesi\ufffdcu "+(String)monthList.get(j)+" brak plik\ufffdw do importu lub wszystkie zosta\ufffdy wcze\ufffdniej zaimportowane, szczeg\ufffdy w zak\ufffdadce ostrze\ufffdenia.", Color.BLUE);
					}
					System.out.println("Liczba plikow do zaimportowania: "+size);

					Settings.getInstance().getPanelImportuXML().setLabelText("...rozpocz\ufffdto import miesi\ufffdca "+(String)monthList.get(j)+"...");
					// The per-file loop runs only when files exist. The bar maximum equals size,
					// so setValue(i + 1) reaches full on the last file.
					if (size > 0) {
						progress.setMaximum(size);
						progress.setStringPainted(true);
						panel.setVisible(true);
						
						long start = System.currentTimeMillis();
						long stop = start;
						String currFile;
						String parsedData;
						int sent = size;
						int nonsent = 0;
							for (int i=0; i<size; i++){
								currFile = (String)fVector.get(i);
								// A null result is counted as not sent, without calling the
								// server.
								parsedData = Parser.getParsedData(currFile);
								System.out.println(parsedData);
								progress.setValue(i+1);
								if (parsedData != null){
									// A file the server did not take counts as not sent.
									if (!server.saveDeclaration(Parser.getXMLType((String)fVector.get(i)), new StringBuffer(parsedData))) {
										nonsent++;
										Settings.getInstance().appendLog("error", "Nie zapisano pliku " + currFile);
									}
								}
								else {
									nonsent++;
								}
								stop = System.currentTimeMillis();
								// The per-file average is elapsed / (i + 1) files done, passed as start +
								// average, times the files left. E.g. 10000 ms at i = 3 with size 20
								// gives 2500 ms × 16 files left.
								if (i > 0) {
									progress.setString("Czas pozosta\ufffdy: ~"+TimeUtils.getRemainingTime(start,start+(stop-start)/(i+1),size-i-1)+"  "+currFile+"      "+(i+1)+"/"+size);
								} else {
									// The first file shows no time estimate, only its name and
									// "1/size".
									progress.setString("Czas pozosta\ufffdy: ~"+currFile+"      "+(i+1)+"/"+size);
								}
			                }
						// E.g. size 20 with 3 not sent gives sent 17, which is below size and so
						// logs the two warnings.
						sent = size - nonsent;
						if (sent < size) {
							Settings.getInstance().appendLog("notice", "Liczba plikow zaimportowanych z miesi\ufffdca "+(String)monthList.get(j)+": "+sent, Color.BLUE);
							Settings.getInstance().appendLog("notice", "Nie wszystkie pliki zosta\ufffdy zaimportowane, nie musi to by\ufffd b\ufffd\ufffdd, szczeg\ufffdy w zak\ufffdadce ostrze\ufffdenia.", Color.BLUE);
						} else {
							Settings.getInstance().appendLog("notice", "...OK...wszystkie pliki zaimportowane poprawnie dla miesi\ufffdca "+(String)monthList.get(j));
	        			}
						
					} else {
						String fileTypes;
						if (Settings.getInstance().getType().equals("wnd")) {
							fileTypes = "WN-D i INFD-P";
						} else {
							fileTypes = "WN-U i INFU-P";
						}
					}
					// every month, with files to send or without, advances the overall bar
					allprogress.setValue(j+1);
				}
				progress.setVisible(false);
				allprogress.setVisible(false);
				
				Settings.getInstance().getPanelImportuXML().setLabelText("Import zako\ufffdczony.");
				// This runs on the worker thread after the last month.
				showChanges(panel,"Import zosta\ufffd zako\ufffdczony, prosz\ufffd spojrze\ufffd na komunikaty importu.","Zako\ufffdczono import");

			}
		}
		final SaveThread savethread = new SaveThread();
		savethread.start();
		
	}
	/**
	 * The one-element options array replaces the standard buttons with a single "OK". The plain
	 * message type shows no icon.
	 */
	private void showChanges(Component target, String msg, String title) {
		Object[] options = {"OK"};
		JOptionPane.showOptionDialog(target, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
	}

}
