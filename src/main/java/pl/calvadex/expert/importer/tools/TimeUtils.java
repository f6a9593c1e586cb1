package pl.calvadex.expert.importer.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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

		return (elapsedTimeHour.intValue() > 0 ? elapsedTimeHour.intValue() + "h:" : "") + elapsedTimeMin.intValue()+"m:"+elapsedTimeSec.intValue()+"s";
	}

	/**
	 * The log's time stamp, e.g. "14:05:09".
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	/**
	 * The last day of the period "MM-YYYY" moved back by the given years, as {year, month, day}
	 * with the month counted from 1.
	 */
	public static String[] getYearsAgo(int years, String period) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Integer.parseInt(period.substring(3)) - years, Integer.parseInt(period.substring(0, 2)) - 1, 1);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new String[] {String.valueOf(c.get(Calendar.YEAR)), String.valueOf(c.get(Calendar.MONTH) + 1), String.valueOf(c.get(Calendar.DAY_OF_MONTH))};
	}
}
