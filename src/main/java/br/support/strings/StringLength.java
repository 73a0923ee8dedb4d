/*
 * Null-tolerant length and truncation; max returns s unchanged, including null, when it already
 * fits within max.
 */
package br.support.strings;

public class StringLength {

	/**
	 * 0 for null.
	 */
	public static int get(final String s) {
		return s == null ? 0 : s.length();
	}

	/**
	 * Cut to at most max characters.
	 */
	public static String max(final String s, final int max) {
		return get(s) > max ? s.substring(0, max) : s;
	}

	private StringLength() {
	}
}
