/*
 * Formats a postal code by keeping only its digits, forcing exactly eight of them and inserting
 * separators as NN.NNN-NNN.
 */
package br.support.specifics;

import br.support.SuperObject;
import br.support.strings.StringLength;
import br.support.strings.StringMantemSomenteNumeros;

public class CEPUtils extends SuperObject {

  public static String format(String cep) {
    if (isEmpty(cep)) {
      return null;
    }
    cep = StringMantemSomenteNumeros.exec(cep);
    int len = StringLength.get(cep);
    // Extra digits are cut from the right and short input is padded with zeros on the left, so
    // "1234567" becomes "01.234-567".
    if (len > 8) {
      cep = cep.substring(0, 8);
    } else {
      while (len < 8) {
        cep = "0" + cep;
        len++;
      }
    }
    return cep.substring(0, 2) + "." + cep.substring(2, 5) + "-" + cep.substring(5);
  }

}
