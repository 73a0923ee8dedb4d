/*
 * Splits strings into lists (Lst).
 */
package br.support.strings;

import br.support.comum.Lst;

public class StringSplit {

	/**
	 * Keeps empty items: ("a,,b", ",") gives "a", "", "b", and a trailing separator adds a final
	 * "". Null s yields an empty list.
	 */
	public static Lst<String> exec(String s, String sub) {
		final Lst<String> itens = new Lst<>();
		if (s == null) {
			return itens;
		}
		if (sub == null) {
			sub = "";
		}
		// An empty or null separator splits into single characters.
		if (StringCompare.eq(sub, "")) {
			while (!s.isEmpty()) {
				itens.add(s.substring(0, 1));
				s = s.substring(1);
			}
			return itens;
		}
		// Each leading separator produces one empty item before the main loop.
		while (s.startsWith(sub)) {
			itens.add("");
			s = s.substring(sub.length());
		}
		while (s.contains(sub)) {
			itens.add(StringBeforeFirst.get(s, sub));
			s = StringAfterFirst.get(s, sub);
		}
		itens.add(s);
		return itens;
	}

	/**
	 * The one-argument overload splits into lines.
	 */
	public static Lst<String> exec(final String s) {
		return exec(s, "\n");
	}

	private StringSplit() {
	}

	private static final String ALFAS = "abcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * Splits into runs of ASCII letters and digits and single other characters. Each separator
	 * emits the run before it, which may be empty, and then the separator itself: "ab, c" gives
	 * "ab", ",", "", " ", "c". Accented letters count as separators.
	 */
	public static Lst<String> palavras(String s) {
		final Lst<String> itens = new Lst<>();
		if (s == null) {
			return itens;
		}
		String ss = "";
		while (!s.isEmpty()) {
			final String c = s.substring(0, 1);
			s = s.substring(1);
			if (ALFAS.contains(c.toLowerCase())) {
				ss += c;
			} else {
				itens.add(ss);
				itens.add(c);
				ss = "";
			}
		}
		itens.add(ss);
		return itens;
	}
}
