package br.support.strings;

import br.support.numbers.IntegerIs;

import java.util.HashSet;
import java.util.Set;

public class StringToTitulo {

	/**
	 * Acronyms restored after the text is lowercased. "doc" is stored lowercase, so it stays
	 * lowercase.
	 */
	public static Set<String> SIGLAS = new HashSet<>();

	static {
		SIGLAS.add("CPF");
		SIGLAS.add("CNPJ");
		SIGLAS.add("XML");
		SIGLAS.add("JSON");
		SIGLAS.add("UF");
		SIGLAS.add("DH");
		SIGLAS.add("PU");
		SIGLAS.add("LPCO");
		SIGLAS.add("NCM");
		SIGLAS.add("DUE");
		SIGLAS.add("SHIVA");
		SIGLAS.add("NFA");
		SIGLAS.add("URL");
		SIGLAS.add("URI");
		SIGLAS.add("AFFA");
		SIGLAS.add("NPPO");
		SIGLAS.add("doc");
	}

	public static String exec(String s) {
		s = StringTrim.plus(s);
		String r = "";
		while (!s.isEmpty()) {
			final String c = s.substring(0, 1);
			s = s.substring(1);
			// Non-letters count as uppercase here. Each starts a new word, but consecutive digits
			// stay together: "item12" gives "item 12".
			if (c.equals(c.toUpperCase())) {
				if (IntegerIs.is(c) && IntegerIs.is(StringRight.get(r, 1))) {
					r += c;
				} else {
					r += " " + c;
				}
			} else {
				r += c.toLowerCase();
			}
		}
		// Accents are added before lowercasing: "numeroCpf" becomes "Número CPF". A space in the
		// input also got one before it, so runs of spaces are folded first.
		s = " " + StringAddAcentos.exec(StringTrim.plus(r)).toLowerCase() + " ";
		for (final String sigla : SIGLAS) {
			s = s.replace(" " + sigla.toLowerCase() + " ", " " + sigla + " ");
			// A plural acronym gets an apostrophe: " cpfs " becomes " CPF's ".
			s = s.replace(" " + sigla.toLowerCase() + "s ", " " + sigla + "'s ");
		}
		return StringPrimeira.maiuscula(s.trim());
	}
}
