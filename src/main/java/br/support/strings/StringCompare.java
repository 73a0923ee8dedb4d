package br.support.strings;

public class StringCompare {

	/**
	 * Two nulls are equal.
	 */
	public static boolean eq(final String a, final String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean ne(final String a, final String b) {
		return !eq(a, b);
	}

	private StringCompare() {
	}
}
