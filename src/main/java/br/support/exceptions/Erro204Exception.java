/*
 * Exception labelled 204; the message constructor prefixes "Erro 204:" with no space.
 */
package br.support.exceptions;

public class Erro204Exception extends BaseException {
	private static final long serialVersionUID = 1L;

	public Erro204Exception(String message) {
		super("Erro 204:" + message);
	}

	public Erro204Exception() {
		super("Erro 204");
	}
}
