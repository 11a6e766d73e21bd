package com.belsanex.ganga.blockgame.sdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The mainland identity-card rule: 17 digits and a check digit (0-9 or X), a birth date
 * (characters 7-14, yyyyMMdd) that exists, is not in the future and not before 1900, and the
 * ISO 7064 MOD 11-2 check digit. Null and "" are invalid.
 */
public final class IdCardValidator {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_DIGITS = "10X98765432";
	private final String number;

	public IdCardValidator(String number) {
		this.number = number == null ? "" : number.toUpperCase(Locale.US);
	}

	public boolean isValid() {
		if (!number.matches("\\d{17}[0-9X]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		try {
			Date birth = format.parse(number.substring(6, 14));
			if (birth.after(new Date()) || number.substring(6, 10).compareTo("1900") < 0) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (number.charAt(i) - '0') * WEIGHTS[i];
		}
		return number.charAt(17) == CHECK_DIGITS.charAt(sum % 11);
	}
}
