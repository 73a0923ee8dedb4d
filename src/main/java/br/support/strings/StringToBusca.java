/*
 * Normalizes text into a search key. It lowercases, strips accents and keeps a–z and 0–9 while
 * turning other characters into spaces. It joins digits split by spaces, drops common articles and
 * prepositions plus the words "null" and "undefined", and returns null when nothing remains or the
 * input is "*".
 */
package br.support.strings;

import br.support.numbers.IntegerIs;

public class StringToBusca {

	public static final short VERSAO = 7;
	private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

	public static String exec(String s) {
		if (s == null) {
			return null;
		}
		// Input is capped at 500 characters through StringLength.max before any other step.
		s = StringLength.max(s, 500);
		s = StringTrim.plus(StringRemoveAcentos.exec(s.toLowerCase()));
		if (s.contentEquals("*")) {
			return null;
		}
		String ss = "";
		while (!s.isEmpty()) {
			final String c = s.substring(0, 1);
			s = s.substring(1);
			if (CHARS.contains(c)) {
				if (IntegerIs.is(c)) {
					// A digit that follows a space after another digit pulls the digits together:
					// "12 34" becomes "1234".
					if (ss.endsWith(" ") && IntegerIs.is(StringRight.get(ss.trim(), 1))) {
						ss = ss.trim();
					}
					ss += c;
				} else {
					ss += c;
				}
			} else if (c.equals(".") && !s.startsWith(" ")) {
				// ponto sem espaço em seguida é descartado
			} else {
				ss += " ";
			}
		}
		ss = StringTrim.plus(ss);
		// Also joins any pair of digits i and j (each from 0 to 8) still separated by one space.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) {
				ss = ss.replace(i + " " + j, "" + i + j);
			}
		}
		// Padding lets the first and last words match the space-delimited stop words.
		ss = " " + ss + " ";
		ss = ss.replace(" a ", " ");
		ss = ss.replace(" o ", " ");
		ss = ss.replace(" os ", " ");
		ss = ss.replace(" as ", " ");
		ss = ss.replace(" e ", " ");
		ss = ss.replace(" de ", " ");
		ss = ss.replace(" do ", " ");
		ss = ss.replace(" da ", " ");
		ss = ss.replace(" dos ", " ");
		ss = ss.replace(" das ", " ");
		ss = ss.replace(" null ", " ");
		ss = ss.replace(" undefined ", " ");
		ss = ss.trim();
		if (ss.isEmpty()) {
			return null;
		}
		return ss.trim();
	}

	public static void main(final String[] args) {
		System.out.println(exec("Requisito Básico de Exportação - Sem D.A."));
	}
}
