/*
 * Text before the first occurrence: "a.b.c" with "." gives "a", and a match at position 0 gives
 * "".
 */
package br.support.strings;

public class StringBeforeFirst {

	/**
	 * Null if either argument is null or substring is absent.
	 */
	public static String get(String s, final String substring) {
		if (s == null || substring == null) {
			return null;
		}
		int i = s.indexOf(substring);
		if (i == -1) {
			return null;
		}
		return s.substring(0, i);
	}

	private StringBeforeFirst() {
	}
}
