/*
 * Matches text against one case-insensitive pattern: a local part, an @, and a domain ending in a
 * dot plus at least two letters.
 */
package br.support.specifics;

import java.util.regex.Pattern;

public class EmailUtils {

	private static final Pattern PATTERN = Pattern.compile("^[a-z0-9._%+-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}$", Pattern.CASE_INSENSITIVE);

	private EmailUtils() {
	}

	/**
	 * False for null.
	 */
	public static boolean isValid(final String s) {
		return s != null && PATTERN.matcher(s).matches();
	}

}
