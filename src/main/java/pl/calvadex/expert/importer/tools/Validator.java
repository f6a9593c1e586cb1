/*
 * Decides whether a person with a given PESEL has reached retirement age by a reference period.
 * The birth date comes from PeselValidator, and the cutoff date a set number of years before the
 * period comes from TimeUtils; the two dates are then compared.
 */
package pl.calvadex.expert.importer.tools;

import java.util.Calendar;

public class Validator {

	public static boolean isRetired(String pesel, String period) {

		PeselValidator peselValidator = new PeselValidator(pesel);
		String year = peselValidator.getBirthYear() + "";
		String month = peselValidator.getBirthMonth() + "";
		String day = peselValidator.getBirthDay() + "";

		// Holds the cutoff year, month and day as strings at indices 0, 1 and 2.
		String[] fiftyYearsAgo = null;

		// an even tenth PESEL digit marks a woman (55), odd a man (60)
		if (Integer.valueOf(pesel.substring(9, 10)) % 2 == 0) {
			fiftyYearsAgo = TimeUtils.getYearsAgo(55, period);
		}
		else {
			fiftyYearsAgo = TimeUtils.getYearsAgo(60, period);
		}

		Calendar birth = Calendar.getInstance();
		Calendar fifty = Calendar.getInstance();
		birth.set(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
		fifty.set(Integer.valueOf(fiftyYearsAgo[0]), Integer.valueOf(fiftyYearsAgo[1]), Integer.valueOf(fiftyYearsAgo[2]));

		// A birth after the cutoff returns false; a birth on or before the cutoff date, such as
		// exactly 60 years before the period for a man, returns true.
		if (birth.after(fifty)) {
			return false;
		}
		else {
			return true;
		}

	}
}
