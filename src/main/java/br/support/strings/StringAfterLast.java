/*
 * Text after the last occurrence: "a.b.c" with "." gives "c", and a match at the very end gives
 * "".
 */
package br.support.strings;

public class StringAfterLast {

	/**
	 * Null if either argument is null or substring is absent.
	 */
	public static String get(String s, final String substring) {
		if (s == null || substring == null) {
			return null;
		}
		int i = s.lastIndexOf(substring);
		if (i == -1) {
			return null;
		}
		i += substring.length();
		return s.substring(i);
	}

	private StringAfterLast() {
	}
}
