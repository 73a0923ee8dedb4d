/*
 * Not-found business error: the entity name is the message and the id text is the details; a null
 * id throws NullPointerException.
 */
package br.support.exceptions;

public class NaoEncontradoException extends BusinessException {

	private static final long serialVersionUID = 1L;

	public NaoEncontradoException(String entity, Object id) {
		super(entity, id.toString());
	}
}
