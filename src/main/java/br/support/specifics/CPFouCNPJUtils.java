/*
 * Handles a document that may be either a CPF or a CNPJ. isValid accepts anything that either
 * validator accepts. format tries CNPJ first and returns the input unchanged when neither
 * validator accepts it.
 */
package br.support.specifics;

import br.support.SuperObject;
import br.support.exceptions.DevException;
import br.support.strings.StringMantemSomenteNumeros;

public class CPFouCNPJUtils extends SuperObject {

	public static boolean isValid(String cpfcnpj) {
		return CPFUtils.isValid(cpfcnpj) || CNPJUtils.isValid(cpfcnpj);
	}

	public static String format(String cpfcnpj){
		if (CNPJUtils.isValid(cpfcnpj)) {
			return CNPJUtils.format(cpfcnpj);
		} else if (CPFUtils.isValid(cpfcnpj)) {
			return CPFUtils.format(cpfcnpj);
		}
		return cpfcnpj;
	}

	public static String completaEValida(String doc, boolean obrigatorio) {
		String s = StringMantemSomenteNumeros.exec(doc);		
		if (isEmpty(s)) {
			if (obrigatorio){
				throw DevException.build("CPF ou CNPJ inválido: " + doc);
			} else {
				return null;
			}
		} else {
			// Routing uses the digit count: up to eleven digits goes to CPFUtils and twelve to
			// fourteen goes to CNPJUtils. More than fourteen digits throws, whatever the value of
			// obrigatorio.
			if (s.length()<=11) {
				return CPFUtils.completaEValida(s, obrigatorio);
			} else if (s.length()<=14) {
				return CNPJUtils.completaEValida(s, obrigatorio);
			} else {
				throw DevException.build("CPF ou CNPJ inválido: " + doc);
			}
		}
	}

}
