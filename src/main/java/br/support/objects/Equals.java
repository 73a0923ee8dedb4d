/*
 * Null-tolerant equality; for a non-null a the result is a.equals(b).
 */
package br.support.objects;

public class Equals {

	private Equals() {
	}

	/**
	 * Two nulls are equal; a null and a value are not.
	 */
	public static boolean is(final Object a, final Object b) {
		return a == null ? b == null : a.equals(b);
	}

}
