/*
 * Validates and formats CNPJ values, including the form whose first twelve characters may be
 * letters. isValid uppercases the input, drops anything outside A-Z and 0-9, and requires exactly
 * 14 characters. It then compares the last two characters with check digits that calcularDV
 * computes from the first twelve. format pads or cuts the value to 14 characters before adding
 * separators, and does not validate. completaEValida pads the value and then validates it,
 * throwing through assertValid.
 */
package br.support.specifics;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.comum.Print;
import br.support.exceptions.DevException;
import br.support.strings.StringExtraiCaracteresBaseadoEmString;
import br.support.strings.StringLength;

import java.util.regex.Pattern;

public class CNPJUtils extends SuperObject {

    /**
     * Weights for the first check digit, one per base character. The second set has one more
     * weight so that it also covers the first check digit.
     */
    private static final int[] PESOS_PRIMEIRO = {5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
    private static final int[] PESOS_SEGUNDO = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
    private static final Pattern CNPJ_ALFA_PATTERN = Pattern.compile("^[A-Z0-9]{14}$");

    public static boolean isValid(String cnpj) {
        if (cnpj == null) {
            return false;
        }

        // Remove qualquer caractere não alfanumérico
        cnpj = cnpj.toUpperCase().replaceAll("[^A-Z0-9]", "");

        // Checa formato alfanumérico (regex)
        if (!CNPJ_ALFA_PATTERN.matcher(cnpj).matches()) {
            return false;
        }

        String base = cnpj.substring(0, 12);
        String dvInformado = cnpj.substring(12, 14);

        String dvCalculado = calcularDV(base);

        return dvInformado.equals(dvCalculado);
    }

    private static String calcularDV(String base) {
        int dv1 = calcularDigito(base, PESOS_PRIMEIRO);
        // The second digit is computed over the twelve base characters plus dv1 appended as text.
        // dv1 is always between 0 and 9, so appending it adds exactly one character, matching the
        // 13 weights.
        int dv2 = calcularDigito(base + dv1, PESOS_SEGUNDO);
        return String.valueOf(dv1) + String.valueOf(dv2);
    }

    private static int calcularDigito(String valor, int[] pesos) {
        int soma = 0;
        for (int i = 0; i < pesos.length; i++) {
            int num = charToNumber(valor.charAt(i));
            soma += num * pesos[i];
        }
        // Remainders 0 and 1 give the digit 0; any other remainder gives 11 minus the remainder.
        // For example, a sum of 123 leaves 2 and gives 9.
        int resto = soma % 11;
        return (resto < 2) ? 0 : 11 - resto;
    }

    private static int charToNumber(char c) {
        if (Character.isDigit(c)) {
            return c - '0';
        } else {
            // Letras A-Z valem o código ASCII menos 48 (A=17 ... Z=42)
            return c - '0';
        }
    }

	private static String garante14caracteres(String cnpj) {
		// Keeps uppercase letters and digits, then either keeps the first 14 or pads with zeros on
		// the left, so "1234" becomes ten zeros followed by 1234.
		cnpj = StringExtraiCaracteresBaseadoEmString.letrasMaiusculasENumeros(cnpj);
		if (StringLength.get(cnpj) > 14) {
			cnpj = cnpj.substring(0, 14);
		} else {
			while (StringLength.get(cnpj) < 14) {
				cnpj = "0" + cnpj;
			}
		}
		return cnpj;
	}

	public static String format(String cnpj) {
		// No validation happens here, so an invalid value still comes out shaped as
		// XX.XXX.XXX/XXXX-XX.
		cnpj = garante14caracteres(cnpj);
		// XX.XXX.XXX/XXXX-XX
		cnpj = cnpj.substring(0, 2)  + "." +
			     cnpj.substring(2, 5)  + "." +
			     cnpj.substring(5, 8)  + "/" +
			     cnpj.substring(8, 12) + "-" +
			     cnpj.substring(12);
		return cnpj;
	}

	public static void assertValid(String cnpj) {
		if (!isValid(cnpj)) {
			throw DevException.build("CNPJ inválido: " + cnpj);
		} 
	}

	/**
	 * Valida e retorna só letras maiúsculas e números, ou null se vazio e
	 * não for um caso de CNPJ obrigatório
	 */
	public static String completaEValida(String cnpj, boolean obrigatorio) {
		String s = StringExtraiCaracteresBaseadoEmString.letrasMaiusculasENumeros(cnpj);
		if (isEmpty(s)) {
			if (obrigatorio){
				throw DevException.build("CNPJ inválido: " + cnpj);
			} else {
				return null;
			}
		}else {
			// The value is only padded, never cut, so one longer than 14 characters reaches
			// assertValid unchanged.
			while (s.length()<14) {
				s = "0" + s;
			}
			assertValid(s);
			return s;
		}
	}

    /**
     * Runs isValid over sample values, some with separators and some bare, and prints each with
     * its result.
     */
    public static void main(String[] args) {
		Lst<String> cnpjs = new Lst<String>();
        cnpjs.add("97.479.936/0001-89");
        cnpjs.add("42589144000175");
		cnpjs.add("57.010.638/0001-20");
		cnpjs.add("74.346.364/0001-64");
        cnpjs.add("B5.1S2.HXG/0001-19");
        cnpjs.add("LL.MLK.RLJ/0001-18");
        cnpjs.add("LL.MLK.RLJ/1BEN-15");
        cnpjs.add("LLMLKRLJD3MS92"    );
        cnpjs.add("H2.JJK.V7J/0001-06");
        cnpjs.add("BN.02C.A75/0001-36");
        cnpjs.add("X9.WZS.42X/0001-58");
        cnpjs.add("MJ.WTV.L9D/0001-00");
        cnpjs.add("MJ.WTV.L9D/EX7P-39");
        cnpjs.add("6G.TSA.T7Y/0001-74");
        cnpjs.add("XA.P6M.385/0001-02");
        cnpjs.add("XA.P6M.385/83P9-07");
        cnpjs.add("ZX.BZ6.XNW/0001-37");
        cnpjs.add("77.9AL.RWR/0001-69");
        cnpjs.add("77.9AL.RWR/EJ8Z-06");
        cnpjs.add("E9.N4A.Z7L/0001-09");
        cnpjs.add("MG.1DV.PK9/0001-02");
        cnpjs.add("MG.1DV.PK9/JYJH-07");
        cnpjs.add("MG.1DV.PK9/AH9W-12");
        cnpjs.add("ER.V8B.E2K/0001-16");
        cnpjs.add("S9.W43.JBJ/0001-33");
        cnpjs.add("12ABC34501DE35"    );
        System.out.println();
        cnpjs.forEach(c -> {
            if (isValid(c)) {
                Print.verde(c + ": Válido");
            } else {
                Print.amarelo(c + ": Inválido");
            }
        });
    }



}
