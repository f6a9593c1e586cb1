package pl.calvadex.expert.importer.dao;

public class TimeUtils {
	/**
	 * Treats p_curr - p_start as ms per item, times p_future items. E.g. 2500 × 16 = 40000 ms
	 * gives "0m:40s".
	 */
	public static String getRemainingTime(long p_start, long p_curr, long p_future) {
		Double milis1 = new Double(((p_curr - p_start) * p_future));
		// Sekundy i minuty z wyliczonego czasu
		Double elapsedTimeSec = new Double((milis1.doubleValue()/1000) % 60);
		Double elapsedTimeMin = new Double((milis1.doubleValue()/(60 * 1000)) % 60);
		Double elapsedTimeHour = new Double((milis1.doubleValue()/(60 * 60 * 1000)) % 24);

		return elapsedTimeMin.intValue()+"m:"+elapsedTimeSec.intValue()+"s";
	}
}
