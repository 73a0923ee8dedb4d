/*
 * Replaces every occurrence of one text with another and passes null input through unchanged.
 */
package br.support.strings;

public class StringReplace {

	/**
	 * Every occurrence; null stays null.
	 */
	public static String exec(final String s, final String from, final String to) {
		return s == null ? null : s.replace(from, to);
	}

	private StringReplace() {
	}
}
