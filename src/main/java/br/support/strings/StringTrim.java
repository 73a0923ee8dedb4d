/*
 * Normalizes typed text by trimming it and folding inner runs of spaces, with variants that turn
 * an empty result into null.
 */
package br.support.strings;

public class StringTrim {

	/**
	 * Trimmed, each run of spaces inside folded to one; "" for null. Line breaks stay.
	 */
	public static String plus(final String s) {
		// Only plain spaces fold, so " a   b " becomes "a b" while tabs and line breaks inside are
		// kept.
		return s == null ? "" : s.trim().replaceAll(" {2,}", " ");
	}

	/**
	 * As plus, but null when nothing is left.
	 */
	public static String plusNull(final String s) {
		final String result = plus(s);
		return result.isEmpty() ? null : result;
	}

	/**
	 * As plusNull, for text typed into a filter.
	 */
	public static String plusNullTexto(final String s) {
		return plusNull(s);
	}

	private StringTrim() {
	}
}
