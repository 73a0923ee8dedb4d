/*
 * Static helpers that keep or drop the trailing characters of a text, returning null for null
 * input.
 */
package br.support.strings;

public class StringRight {

	/**
	 * The last count characters, or the whole text when it is shorter.
	 */
	public static String get(final String s, final int count) {
		if (s == null || s.length() <= count) {
			return s;
		}
		// Starts at length minus count, so "abcde" with count 2 yields "de".
		return s.substring(s.length() - count);
	}

	/**
	 * Without the last count characters; "" when the text is shorter.
	 */
	public static String ignore(final String s, final int count) {
		if (s == null) {
			return null;
		}
		return s.length() <= count ? "" : s.substring(0, s.length() - count);
	}

	public static String ignore1(final String s) {
		return ignore(s, 1);
	}

	private StringRight() {
	}
}
