/*
 * Checks the format of an LPCO identifier and whether the year it encodes is recent.
 */
package br.support;

import br.support.strings.StringMantemSomenteNumeros;
import br.support.time.Momento;

public class LpcoSupport extends SuperObject {

	public static boolean isValid(String lpco) {
		if (isEmpty(lpco))
			return false;
		if (!lpco.startsWith("E"))
			return false;
		if (lpco.length() != 11)
			return false;
		// The check below passes only when every character after the leading "E" is a digit,
		// because the length was already fixed at 11.
		lpco = StringMantemSomenteNumeros.exec(lpco);
		if (lpco.length() != 10)
			return false;
		// The first two digits are read as a year in the 2000s, and that year must lie between
		// five years ago and the current year, inclusive.
		int ano = Integer.parseInt("20" + lpco.substring(0, 2));
		int anoCorrente = Momento.now().getAno();
		if (ano > anoCorrente)
			return false;
		if (ano < (anoCorrente - 5))
			return false;
		return true;
	}

}
