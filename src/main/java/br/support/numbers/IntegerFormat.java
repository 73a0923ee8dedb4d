/*
 * Pads numbers with leading zeros up to a minimum width; xx, xxx and xxxx fix that width at 2, 3
 * and 4.
 */
package br.support.numbers;

public class IntegerFormat {

    public static String zerosEsquerda(Number valor, int casas) {
        if (valor == null) {
            return "";
        }
        // The width is a minimum only: 7 with three places becomes "007", 12345 stays "12345" and
        // is never cut, and null gives "".
        String i = "" + valor;
        while (i.length() < casas) {
            i = "0" + i;
        }
        return i;
    }

    public static String xx(Number valor) {
        return zerosEsquerda(valor, 2);
    }

    public static String xxx(Number valor) {
        return zerosEsquerda(valor, 3);
    }

    public static String xxxx(Number valor) {
        return zerosEsquerda(valor, 4);
    }

}
