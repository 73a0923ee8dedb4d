/*
 * Resolves enum constants from free text, ignoring case, accents and surrounding spaces.
 */
package br.support.comum;

import br.support.SuperObject;
import br.support.strings.StringRemoveAcentos;
import br.support.strings.StringTrim;

public class EnumUtils {
	
	private static String prepara(String s) {
		return StringRemoveAcentos.exec(StringTrim.plus(s).toLowerCase());
	}
	
	/**
	 * Compares the normalized input against each constant's normalized name and returns the first
	 * match. With no match it throws invalidName.
	 */
	public static <T extends Enum<T>> T valueOf(T[] itens, String nome) {
		nome = prepara(nome);
		for (T o : itens) {
			if (prepara(o.name()).equals(nome)) {
				return o;
			}
		}
		throw SuperObject.invalidName(nome);
	}
	
}
