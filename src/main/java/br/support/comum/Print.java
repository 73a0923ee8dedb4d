/*
 * Writes objects to standard output, either plain or wrapped in an ANSI code followed by RESET so
 * the colour does not spill into later output. err writes to standard error instead.
 */
package br.support.comum;

/**
 * Console lines, some in ANSI colours.
 */
public class Print {

	private static final String RESET = "\u001B[0m";

	private Print() {
	}

	public static void ln(final Object o) {
		System.out.println(o);
	}

	private static void cor(final String cor, final Object o) {
		ln(cor + o + RESET);
	}

	public static void verde(final Object o) {
		cor("\u001B[32m", o);
	}

	public static void amarelo(final Object o) {
		cor("\u001B[33m", o);
	}

	public static void bgVerde(final Object o) {
		cor("\u001B[42m", o);
	}

	public static void bgAzul(final Object o) {
		cor("\u001B[44m", o);
	}

	public static void err(final Object o) {
		System.err.println(o);
	}

	/**
	 * The text between two yellow rows.
	 */
	public static void blocoAmarelo(final Object o) {
		// Each of the three lines is wrapped on its own, so every row resets its colour.
		final String row = "=".repeat(50);
		amarelo(row);
		amarelo(o);
		amarelo(row);
	}

}
