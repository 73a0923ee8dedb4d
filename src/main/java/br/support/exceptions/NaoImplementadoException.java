/*
 * Exception whose message is the given object's text, and null stays null; the cast selects the
 * message-and-details constructor.
 */
package br.support.exceptions;

public class NaoImplementadoException extends BaseException {

	private static final long serialVersionUID = 1L;

	public NaoImplementadoException(Object o) {
		super(o == null ? null : o.toString(), (String) null);
	}

	public NaoImplementadoException() {
		this("");
	}
}
