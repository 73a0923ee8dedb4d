/*
 * Adds no members to ModelApiInput, so it can fill the INPUT type parameter.
 */
package br.support.framework;

public class NaoSeAplica<ID> extends ModelApiInput<ID> {
	
}
