/*
 * Filters a string down to the characters found in an allowed set, keeping their order:
 * exec("AB-12", digits) gives "12". nullIfEmpty returns null instead of an empty result, and
 * letrasMaiusculasENumeros uses A–Z plus 0–9.
 */
package br.support.strings;

public class StringExtraiCaracteresBaseadoEmString {

	private StringExtraiCaracteresBaseadoEmString() {
	}

	public static String exec(String s, final String chars) {
		String x = "";
		// The string is consumed one character at a time.
		while (!StringEmpty.is(s)) {
			final String ss = s.substring(0, 1);
			if (StringContains.is(chars, ss)) {
				x += ss;
			}
			s = s.substring(1);
		}
		return x;
	}

	public static String nullIfEmpty(String s, final String chars) {
		s = exec(s, chars);
		if (StringEmpty.is(s)) {
			return null;
		}
		return s;
	}

	private static final String LETRAS_MAIUSCULAS_E_NUMEROS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static String letrasMaiusculasENumeros(final String s) {
		return exec(s, LETRAS_MAIUSCULAS_E_NUMEROS);
	}

}
