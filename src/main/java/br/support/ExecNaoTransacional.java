/*
 * Marker subtype of Exec for steps that run outside a transaction.
 */
package br.support;

public interface ExecNaoTransacional extends Exec {

}
