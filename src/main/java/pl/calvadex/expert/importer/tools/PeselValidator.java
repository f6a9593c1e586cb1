package pl.calvadex.expert.importer.tools;

/**
 * Decodes the birth date held in the first six digits of a PESEL. The century comes from the month
 * digits: 81-92 the 1800s, 01-12 the 1900s, 21-32 the 2000s, 41-52 the 2100s, 61-72 the 2200s.
 */
public class PeselValidator {

	private int birthYear;
	private int birthMonth;
	private int birthDay;

	public PeselValidator(String pesel) {
		int yy = Integer.parseInt(pesel.substring(0, 2));
		int mm = Integer.parseInt(pesel.substring(2, 4));
		birthDay = Integer.parseInt(pesel.substring(4, 6));
		int century = mm > 80 ? 1800 : 1900 + (mm / 20) * 100;
		birthMonth = mm % 20;
		birthYear = century + yy;
	}

	public int getBirthYear() {
		return birthYear;
	}

	public int getBirthMonth() {
		return birthMonth;
	}

	public int getBirthDay() {
		return birthDay;
	}
}
