/*
 * Joins several values into one display line. It drops nulls, placeholders and values already
 * present, and chooses separators from the previous text. getDisplayObj turns each value into
 * text, minificado gives each a key for deduplication, and contemWord stops words already shown
 * from repeating.
 */
package br.support.comum;

import br.support.SuperObject;
import br.support.SupportConsts;
import br.support.strings.StringExtraiCaracteresBaseadoEmString;
import br.support.strings.StringLength;
import br.support.strings.StringRemoveAcentos;
import br.support.strings.StringSplit;
import br.support.strings.StringTrim;

public class ToDisplaySupport extends SuperObject {

	private static final String contemWordChars = "abcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * Lowercases text and removes its accents, then turns each run of characters outside a-z and
	 * 0-9 into one space and looks for word as a whole token. For example, "São Paulo-SP" with
	 * "sp" gives "sao paulo sp" and matches.
	 */
	public static boolean contemWord(String text, String word) {
		text = StringRemoveAcentos.exec(text.toLowerCase());
		String s = "";
		while (!isEmpty(text)) {
			String c = text.substring(0, 1);
			text = text.substring(1);
			if (contemWordChars.contains(c)) {
				s += c;
			} else {
				if (!s.endsWith(" ")) {
					s += " ";
				}
			}
		}
		return StringSplit.exec(s, " ").contains(StringRemoveAcentos.exec(word.toLowerCase()));
	}

	/**
	 * A value whose minificado key repeats an earlier one is skipped. A lone "/" is appended bare,
	 * text starting with "(" gets a leading space, and other text follows "/" directly, ")" after
	 * a space, or anything else after " - ". For example, ("Loja", "(1)", "Centro") gives " - Loja
	 * (1) Centro", which trims to "Loja (1) Centro".
	 */
	public static String getDisplay(Object o, Object ... outros) {
		Lst<String> lst = new Lst<String>();
		Lst<String> minificados = new Lst<String>();
		String ss, m;
		ss = getDisplayObj(o);
		m = minificado(ss);
		lst.add(ss);
		// The first value's key is stored even when null, but only non-null keys are checked for
		// later values.
		minificados.add(m);
		for (Object obj : outros) {
			ss = getDisplayObj(obj);
			m = minificado(ss);
			if (m != null) {
				if (!minificados.contains(m)) {
					lst.add(ss);
					minificados.add(m);
				}
			}
		}
		lst.removeIf(i -> isEmpty(i));
		if (lst.isEmpty()) {
			return null;
		} else {
			String result = "";
			for (String s : lst) {
				if (s.contentEquals("/")) {
					result += "/";
				} else if (s.startsWith("(")) {
					result += " " + s;
				} else {
					// Text whose words already appear in the result is left out.
					if (!contemWord(result, s)) {
						if (result.endsWith("/")) {
							result += s;
						} else if(result.endsWith(")")) {
							result += " "+ s;
						} else {
							result += " - " + s;
						}
					}
				}
			}
			if (result.startsWith(" - ")) {
				result = result.substring(3);
			}
			// Caps the joined text at 500 characters.
			return StringLength.max(result, 500);
		}
	}

	private static String minificado(String s) {
		s = StringTrim.plusNull(s);
		if (s == null) {
			return null;
		} else {
			return StringExtraiCaracteresBaseadoEmString.letrasMaiusculasENumeros(s.toUpperCase());
		}
	}

	public static String comParenteses(Object o) {
		String s = getDisplayObj(o);
		return s == null ? null : "(" + s + ")";
	}

	/**
	 * Chosen instead of the varargs version when the argument's static type is Number.
	 */
	public static String getDisplay(Number o) {
		return o == null ? null : o.toString();
	}

	private static String getDisplayObj(Object o) {
		if (o == null) {
			return null;
		} else if (o instanceof ToDisplay) {
			ToDisplay e = (ToDisplay) o;
			return e.getDisplay();
		} else {
			String s;
			if (o instanceof String) {
				s = (String) o;
			} else {
				s = o.toString();
			}
			s = StringTrim.plus(s);
			// Any text containing the SEM_INFORMACAO placeholder counts as absent.
			if (s.contains(SupportConsts.SEM_INFORMACAO)) {
				return null;
			}
			return s;
		}
	}

	public static String getDisplay(ToDisplay o) {
		return o == null ? null : o.getDisplay();
	}

}
