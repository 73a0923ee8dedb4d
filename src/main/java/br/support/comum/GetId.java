/*
 * Contract for objects that expose an identifier of generic type.
 */
package br.support.comum;

public interface GetId<ID> {
	
	public ID getId();
	
}
