/*
 * Turns a free-text label into an UPPER_SNAKE_CASE identifier. It trims, strips accents, drops
 * apostrophes, expands "Nº", and cuts the text at the first "(". It then inserts underscores at
 * lowercase-to-uppercase and letter-to-digit boundaries, turns other characters into underscores,
 * and collapses repeats. Last, it abbreviates some words and removes connector words. varName
 * turns the result into camelCase.
 */
package br.support.strings;

public class StringToConstant {

	private static String numeros = "0123456789";
	private static String minusculas = "abcdefghijklmnopqrstuvwxyz";
	private static String maiusculas = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	public static String exec(String s) {
		s = StringTrim.plusNull(s);
		if (StringEmpty.is(s)) {
			return null;
		}
		s = StringRemoveAcentos.exec(s);
		s = s.replace("'", "");
		s = s.replace("Nº", "Numero");
		s = s.replace("nº", "numero");
		if (s.contains("(")) {
			s = StringBeforeFirst.get(s, "(").trim();
		}
		String x = "";
		// lastChar holds the original, not uppercased, previous character, so uppercase runs stay
		// together: "numeroCPF" becomes NUMERO_CPF and then "NUM_CPF".
		String lastChar = "0";
		while (!s.isEmpty()) {
			final String c = s.substring(0, 1);
			s = s.substring(1);
			String res;
			if (numeros.contains(c)) {
				// A digit at the start or after a non-digit gets an underscore: "item2" gives
				// "ITEM_2".
				if (x.isEmpty()) {
					res = "_" + c;
				} else {
					if (numeros.contains(StringRight.get(x, 1))) {
						res = c;
					} else {
						res = "_" + c;
					}
				}
			} else if (maiusculas.contains(c)) {
				if (x.isEmpty()) {
					res = c;
				} else if (maiusculas.contains(lastChar)) {
					res = c;
				} else {
					res = "_" + c;
				}
			} else if (minusculas.contains(c)) {
				final String u = c.toUpperCase();
				if (x.isEmpty()) {
					res = u;
				} else if (numeros.contains(StringRight.get(x, 1))) {
					res = "_" + u;
				} else {
					res = u;
				}
			} else {
				// Any other character becomes "_", and the check below collapses repeats: "a - b"
				// gives "A_B".
				res = "_";
			}
			if (res.startsWith("_") && x.endsWith("_")) {
				res = res.substring(1);
			}
			x += res;
			lastChar = c;
		}
		// Collapsing leaves at most one trailing underscore, so one removal is enough.
		if (x.endsWith("_")) {
			x = StringRight.ignore1(x);
		}
		s = x.toUpperCase();
		s = s.replace("NUMERO", "NUM");
		s = s.replace("QUANTIDADE", "QTD");
		s = s.replace("QTDE", "QTD");
		// Connectors are removed only between underscores: "Quantidade de Itens" → "QTD_DE_ITENS"
		// → "QTD_ITENS".
		s = s.replace("_DE_", "_");
		s = s.replace("_A_", "_");
		s = s.replace("_DA_", "_");
		s = s.replace("_DO_", "_");
		s = s.replace("_DAS_", "_");
		s = s.replace("_DOS_", "_");
		s = s.replace("AGROPECUARIO", "AGRO");
		return s;
	}

	public static String varName(final String s) {
		// Lowercases the constant, capitalizes each underscore-separated part and lowercases the
		// first letter: "Numero do Item" → "NUM_ITEM" → "numItem".
		return StringPrimeira.minuscula(StringSplit.exec(exec(s).toLowerCase(), "_").map(StringPrimeira::maiuscula).joinString(""));
	}

	public static void main(final String[] args) {
		System.out.println(exec("emNomeDe"));
	}

}
