/*
 * Strips accents by decomposing with NFD and then deleting the combining marks, so "ção" becomes
 * "cao"; null stays null.
 */
package br.support.strings;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringRemoveAcentos {

	private static final Pattern PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

	public static String exec(final String s) {
		return s == null ? null
				: PATTERN.matcher(Normalizer.normalize(s, Normalizer.Form.NFD)).replaceAll("");
	}
}
