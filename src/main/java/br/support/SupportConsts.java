/*
 * Shared text constants for the support package.
 */
package br.support;

public class SupportConsts {

  public static final String SEM_INFORMACAO = "SEM INFORMACAO";

}
