/*
 * Keeps only ASCII digits by delegating to StringExtraiCaracteresBaseadoEmString: "(11) 9-88"
 * gives "11988". nullIfEmpty yields null when no digit remains.
 */
package br.support.strings;

public class StringMantemSomenteNumeros {

	private StringMantemSomenteNumeros() {
	}

	private static final String NUMEROS = "0123456789";

	public static String exec(final String s) {
		return StringExtraiCaracteresBaseadoEmString.exec(s, NUMEROS);
	}

	public static String nullIfEmpty(final String s) {
		return StringExtraiCaracteresBaseadoEmString.nullIfEmpty(s, NUMEROS);
	}

}
