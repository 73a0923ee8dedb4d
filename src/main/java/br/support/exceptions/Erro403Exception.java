/*
 * Exception labelled 403; the default message is "Erro 403", and a given message replaces it.
 */
package br.support.exceptions;

public class Erro403Exception extends BaseException {

	private static final long serialVersionUID = 1L;

	public Erro403Exception() {
		super("Erro 403");
	}

	public Erro403Exception(String message) {
		super(message);
	}
}
