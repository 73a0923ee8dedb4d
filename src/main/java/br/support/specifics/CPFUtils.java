/*
 * Formats and validates CPF numbers and can also generate valid ones. isValid accepts only exactly
 * eleven digits and checks the two trailing check digits. It computes the first check digit from
 * the nine base digits and the second from those nine plus the first. completaEValida strips
 * non-digits and pads with zeros on the left before asserting validity. get searches two-digit
 * suffixes for one that isValid accepts.
 */
package br.support.specifics;

import br.support.exceptions.DevException;
import br.support.exceptions.NaoImplementadoException;
import br.support.numbers.IntegerFormat;
import br.support.strings.StringEmpty;
import br.support.strings.StringLength;
import br.support.strings.StringMantemSomenteNumeros;

public class CPFUtils {

	/**
	 * Both this and CPF_ADMIN_SISTEMA are accepted by isValid before any check-digit calculation
	 * runs.
	 */
	public static final String CPF_SISTEMA = "99999999999";

	public static final String CPF_ADMIN_SISTEMA = "22222222222";

    public static String format(String cpf) {
        if (StringEmpty.is(cpf)){
            return null;
        }
        cpf = StringMantemSomenteNumeros.exec(cpf);
        int len = StringLength.get(cpf);
        // Keeps the first eleven digits or pads with zeros on the left, so "123" becomes
        // "000.000.001-23".
        if (len > 11){
            cpf = cpf.substring(0, 11);
        }else{
            while (len < 11){
                cpf = "0" + cpf;
                len++;
            }
        }
        cpf = cpf.substring(0, 3) + "." + cpf.substring(3, 6) + "." + cpf.substring(6, 9) + "-" + cpf.substring(9);
        return cpf;
    }
    public static boolean isValid(String cpf) {
    	if(cpf != null && cpf.matches("[0-9]{11}")) {
    		
    		if( CPF_SISTEMA.contentEquals(cpf)) {
    			return true;
    		}
    		if( CPF_ADMIN_SISTEMA.contentEquals(cpf)) {
    			return true;
    		}
    		String cpf1 = cpf.substring(0, 9);
            int c =0, d, a, b;             
            // The digit at position i gets weight 10 - i, so the weights run from 10 down to 2.
            // The loop direction does not change the sum.
            for(int i=8; i>=0; i--) {
                a = Integer.parseInt(cpf1.substring(i, (i+1)));
                b = a*(10-i);
                c += b;
            }
            d = c%11;
            // A remainder of 0 or 1 gives the digit 0; any other remainder gives 11 minus the
            // remainder. For example, a sum of 210 leaves 1 and gives 0.
            if(d==0 | d==1) {
                d = 0;
            }else {
                d = 11-d;
            }
            cpf1 = cpf1.concat(String.valueOf(d));             
            int g, h, e, f;
            g=0;
            // Second digit: weights run from 11 down to 2 over the nine base digits plus the first
            // check digit.
            for(int i=9; i>=0; i--) {
                e = Integer.parseInt(cpf1.substring(i, (i+1)));
                f = e*(11-i);
                g += f;
            }
            h = g%11;
            if(h==0 | h==1) {
                h=0;
            }else {
                h = 11-h;
            }
            cpf1 = cpf1.concat(String.valueOf(h));
            // The regex already required eleven digits, so equality with the rebuilt string
            // decides the result.
            if(cpf1.equals(cpf) && cpf.length() ==11) {
                return true;
            }else {
                return false;
            } 
    	}else {
    		return false;
    	}    	
	}

	public static void assertValid(String cpf) {
		if (!isValid(cpf)) {
			throw DevException.build("CPF inválido: " + cpf);
		} 
	}

	/**
	 * Valida e retorna SÓ NÚMEROS ou null se vazio e
	 * não for um caso de CPF obrigatório
	 */
	public static String completaEValida(String cpf, boolean obrigatorio) {
		String s = StringMantemSomenteNumeros.exec(cpf);
		if (StringEmpty.is(s)) {
			if (obrigatorio){
				throw DevException.build("CPF inválido: " + cpf);
			} else {
				return null;
			}
		}else {
			// The value is only padded, never cut, so more than eleven digits fails in assertValid
			// because isValid requires exactly eleven.
			while (s.length()<11) {
				s = "0" + s;
			}
			assertValid(s);
			return s;
		}
	}
	

	/**
	 * Appends IntegerFormat.xx(i) for i from 0 to 99 to the nine-digit prefix and returns the
	 * first candidate isValid accepts. If none passes, it throws.
	 */
	public static String get(int x) {
		String s = IntegerFormat.zerosEsquerda(x, 9);
		for (int i = 0; i <= 99; i++) {
			String cpf = s + IntegerFormat.xx(i); 
			if (isValid(cpf)) {
				return cpf;
			}
		}
		throw new NaoImplementadoException();
	}

	public static void main(String[] args) {
		System.out.println(CPFUtils.get(5));
	}


}
