/*
 * Exception labelled 401; the default message is "Erro 401", and a given message replaces it.
 */
package br.support.exceptions;

public class Erro401Exception extends BaseException {

	private static final long serialVersionUID = 1L;

	public Erro401Exception() {
		super("Erro 401");
	}

	public Erro401Exception(String message) {
		super(message);
	}
}
