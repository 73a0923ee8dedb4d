/*
 * Null-tolerant contains; an empty substring matches any non-null s.
 */
package br.support.strings;

public class StringContains {

	/**
	 * False when either argument is null.
	 */
	public static boolean is(final String s, final String substring) {
		return s != null && substring != null && s.contains(substring);
	}

	private StringContains() {
	}
}
