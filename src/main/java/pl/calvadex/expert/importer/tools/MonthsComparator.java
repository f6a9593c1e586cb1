/*
 * Compares the year strings first, then the months, so "12-2014" sorts before "03-2015"; text
 * shorter than three characters makes substring throw.
 */
package pl.calvadex.expert.importer.tools;

import java.util.Comparator;

/**
 * Orders "MM-YYYY" names by year, then by month.
 */
public class MonthsComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		String a = o1.toString();
		String b = o2.toString();
		int byYear = a.substring(3).compareTo(b.substring(3));
		return byYear != 0 ? byYear : a.substring(0, 2).compareTo(b.substring(0, 2));
	}
}
