/*
 * Turns text into a Boolean: null when trimming yields null, true for "true" in any case, and
 * false for any other text.
 */
package br.support.specifics;

import br.support.strings.StringTrim;

public class BooleanUtils {

  public static Boolean parseBoolean(String s) {
    s = StringTrim.plusNull(s);
    if (s == null){
      return null;
    }
    return Boolean.parseBoolean(s.toLowerCase());
  }

}
