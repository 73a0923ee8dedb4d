/*
 * Adds Portuguese accents to unaccented words by rewriting word endings, using an ordered table of
 * regex suffix rules. The static block first fills base rules, then adds feminine forms ending in
 * "a", then plurals, then "es" plurals for endings in "r". exec splits the text on whitespace,
 * applies the first matching rule to each word, and joins the words with single spaces. It then
 * lowercases a few prepositions that are not at the edges and fixes one standalone word.
 */
package br.support.strings;

import br.support.exceptions.DevException;

import java.util.LinkedHashMap;
import java.util.Map;

public class StringAddAcentos {

	/**
	 * LinkedHashMap keeps insertion order, and exec stops at the first rule that matches, so a
	 * more specific ending must be inserted before a shorter one it contains: "cao$" precedes
	 * "ao$", so "acao" becomes "ação" rather than "acão".
	 */
	private static final Map<String, String> REGRAS_ACENTUACAO = new LinkedHashMap<>();

	static {
		// Regras canônicas (base, nunca pluralizar aqui)
		REGRAS_ACENTUACAO.put("cao$", "ção");
		REGRAS_ACENTUACAO.put("ao$", "ão");
		REGRAS_ACENTUACAO.put("ae$", "áe");
		REGRAS_ACENTUACAO.put("oe$", "óe");
		REGRAS_ACENTUACAO.put("eia$", "eía");
		REGRAS_ACENTUACAO.put("iaco$", "íaco");
		REGRAS_ACENTUACAO.put("ifico$", "ífico");
		REGRAS_ACENTUACAO.put("itico$", "ítico");
		REGRAS_ACENTUACAO.put("im$", "ím");
		REGRAS_ACENTUACAO.put("ista$", "ísta");
		REGRAS_ACENTUACAO.put("istico$", "ístico");
		REGRAS_ACENTUACAO.put("coes$", "ções");
		REGRAS_ACENTUACAO.put("oes$", "ões");
		REGRAS_ACENTUACAO.put("uico$", "uíco");
		REGRAS_ACENTUACAO.put("abado$", "ábado");
		REGRAS_ACENTUACAO.put("ario$", "ário");
		REGRAS_ACENTUACAO.put("avel$", "ável");
		REGRAS_ACENTUACAO.put("ndereco$", "ndereço");
		REGRAS_ACENTUACAO.put("mbaraco$", "mbaraço");
		REGRAS_ACENTUACAO.put("ultimo$", "último");
		REGRAS_ACENTUACAO.put("Ultimo$", "Último");
		REGRAS_ACENTUACAO.put("imico$", "ímico");
		REGRAS_ACENTUACAO.put("encia$", "ência");
		REGRAS_ACENTUACAO.put("pais$", "país");
		REGRAS_ACENTUACAO.put("Pais$", "País");
		REGRAS_ACENTUACAO.put("umero$", "úmero");
		REGRAS_ACENTUACAO.put("odigo$", "ódigo");
		REGRAS_ACENTUACAO.put("iquido$", "íquido");
		REGRAS_ACENTUACAO.put("cipio$", "cípio");
		REGRAS_ACENTUACAO.put("itulo$", "ítulo");
		REGRAS_ACENTUACAO.put("ransito$", "rânsito");
		REGRAS_ACENTUACAO.put("emico$", "êmico");
		REGRAS_ACENTUACAO.put("gles$", "glês");
		REGRAS_ACENTUACAO.put("oximo$", "óximo");
		REGRAS_ACENTUACAO.put("resenca$", "resença");
		REGRAS_ACENTUACAO.put("ivel$", "ível");
		REGRAS_ACENTUACAO.put("iveis$", "íveis");
		REGRAS_ACENTUACAO.put("ubstituido$", "ubstituído");
		REGRAS_ACENTUACAO.put("matico$", "mático");
		REGRAS_ACENTUACAO.put("orico$", "órico");
		REGRAS_ACENTUACAO.put("arametro$", "arâmetro");
		REGRAS_ACENTUACAO.put("danca$", "dança");
		REGRAS_ACENTUACAO.put("ortugues$", "ortuguês");
		REGRAS_ACENTUACAO.put("eiculo$", "eículo");
		REGRAS_ACENTUACAO.put("inculo$", "ínculo");
		REGRAS_ACENTUACAO.put("einer$", "êiner");
		REGRAS_ACENTUACAO.put("onteiner$", "ontêiner");
		REGRAS_ACENTUACAO.put("ecnico$", "écnico");
		REGRAS_ACENTUACAO.put("omercio$", "omércio");
		REGRAS_ACENTUACAO.put("ntem$", "ntém");
		REGRAS_ACENTUACAO.put("odulo$", "ódulo");
		REGRAS_ACENTUACAO.put("etodo$", "étodo");
		{
			// Variações o -> a (após a base, antes de plurais)
			final Map<String, String> computados = new LinkedHashMap<>();
			// Each key ending in "o$" other than "cao$" gets a feminine twin: "ario$"→"ário"
			// yields "aria$"→"ária", because the value loses its last character and gains "a".
			for (final Map.Entry<String, String> regra : REGRAS_ACENTUACAO.entrySet()) {
				final String key = regra.getKey();
				if (key.endsWith("o$") && !key.endsWith("cao$")) {
					computados.put(key.replace("o$", "a$"), StringRight.ignore1(regra.getValue()) + "a");
				}
			}
			for (final Map.Entry<String, String> regra : computados.entrySet()) {
				REGRAS_ACENTUACAO.put(regra.getKey(), regra.getValue());
			}
		}
		{
			// Plurais: todas as regras até aqui
			final Map<String, String> computados = new LinkedHashMap<>();
			// Every rule present at this point, including the feminine ones, gets a plural:
			// "ario$" yields "arios$"→"ários", and keys already ending in "s" take "es", so
			// "pais$" yields "paises$"→"países".
			for (final Map.Entry<String, String> regra : REGRAS_ACENTUACAO.entrySet()) {
				if (regra.getKey().endsWith("s$")) {
					computados.put(regra.getKey().replace("$", "es$"), regra.getValue() + "es");
				} else {
					computados.put(regra.getKey().replace("$", "s$"), regra.getValue() + "s");
				}
			}
			for (final Map.Entry<String, String> regra : computados.entrySet()) {
				REGRAS_ACENTUACAO.put(regra.getKey(), regra.getValue());
			}
		}
		{
			// Plurais em "es" para as regras terminadas em "r"
			final Map<String, String> computados = new LinkedHashMap<>();
			// Only keys ending in "r$" qualify here, because the plural keys from the previous
			// block end in "s$"; "einer$" yields "eineres$"→"êineres".
			for (final Map.Entry<String, String> regra : REGRAS_ACENTUACAO.entrySet()) {
				final String key = regra.getKey();
				if (key.endsWith("r$")) {
					computados.put(key.replace("$", "es$"), regra.getValue() + "es");
				}
			}
			for (final Map.Entry<String, String> regra : computados.entrySet()) {
				REGRAS_ACENTUACAO.put(regra.getKey(), regra.getValue());
			}
		}
	}

	/**
	 * Null or empty input is returned unchanged.
	 */
	public static String exec(String texto) {
		if (!(texto == null || texto.isEmpty())) {
			try {
				// Splitting on runs of whitespace and rejoining with single spaces collapses
				// spacing; a leading blank produces an empty first token, which the trim removes.
				final String[] palavras = texto.split("\\s+");
				final StringBuilder resultado = new StringBuilder();

				for (final String palavra : palavras) {
					String palavraCorrigida = palavra;

					for (final Map.Entry<String, String> regra : REGRAS_ACENTUACAO.entrySet()) {
						// The key is a regex anchored with "$", so ".*" + key tests for a suffix
						// and replaceAll rewrites only that ending; "numero" matches "umero$" and
						// becomes "número".
						if (palavraCorrigida.matches(".*" + regra.getKey())) {
							palavraCorrigida = palavraCorrigida.replaceAll(regra.getKey(), regra.getValue());
							break;
						}
					}
					resultado.append(palavraCorrigida).append(" ");
				}

				texto = resultado.toString().trim();
				// This runs before the padding below, so it lowercases "Em", "Sem" and "Com" only
				// between words, never as the first or last word.
				texto = texto.replace(" Em ", " em ");
				texto = texto.replace(" Sem ", " sem ");
				texto = texto.replace(" Com ", " com ");
				// Padding with spaces lets " Area " match at either end of the text too.
				texto = " " + texto + " ";
				texto = texto.replace(" Area ", " Área ");
				texto = texto.replace(" area ", " área ");
				return texto.trim();
			} catch (final Exception e) {
				// Prints the text being processed before rethrowing the error wrapped by
				// DevException.build.
				System.out.println(texto);
				throw DevException.build(e);
			}
		}
		return texto;
	}

	public static void main(final String[] args) {
		exec("numero");
	}
}
