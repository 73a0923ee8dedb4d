/*
 * Concatenates s the given number of times; zero or a negative count gives "".
 */
package br.support.strings;

public class StringRepete {

	private StringRepete() {
	}

	public static String exec(final String s, int vezes) {
		final StringBuilder r = new StringBuilder();
		while (vezes > 0) {
			r.append(s);
			vezes--;
		}
		return r.toString();
	}

}
