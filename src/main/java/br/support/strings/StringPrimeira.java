/*
 * Changes the case of only the first character of a string; the rest is kept as it is.
 */
package br.support.strings;

import br.support.lambda.F1;

public class StringPrimeira {

	private static String exec(final String s, final F1<String, String> func) {
		// Null becomes an empty string.
		if (s == null) {
			return "";
		}
		if (StringEmpty.is(s)) {
			return s;
		}
		return func.call(s.substring(0, 1)) + s.substring(1);
	}

	public static String maiuscula(final String s) {
		return exec(s, String::toUpperCase);
	}

	public static String minuscula(final String s) {
		// Any casing of "uf" comes back as "uf", so "UF" does not become "uF".
		if (s.equalsIgnoreCase("uf")) {
			return "uf";
		}
		return exec(s, String::toLowerCase);
	}

}
