/*
 * Contract for objects that render themselves as display text.
 */
package br.support.comum;

public interface ToDisplay {

  public String getDisplay();

  default public String getDisplayGrid() {
    return getDisplay();
  }

}
