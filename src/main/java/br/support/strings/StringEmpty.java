/*
 * Whitespace-only text such as "  " counts as empty, as does null.
 */
package br.support.strings;

public class StringEmpty {

	/**
	 * Null, or empty once trimmed.
	 */
	public static boolean is(final String s) {
		return s == null || s.trim().isEmpty();
	}

	private StringEmpty() {
	}
}
