/*
 * String equality through Equals.is; ne is its negation, so one null and one value count as
 * unequal.
 */
package br.support.strings;

import br.support.objects.Equals;

public class StringCompare {

	/**
	 * Two nulls are equal.
	 */
	public static boolean eq(final String a, final String b) {
		return Equals.is(a, b);
	}

	public static boolean ne(final String a, final String b) {
		return !eq(a, b);
	}

	private StringCompare() {
	}
}
