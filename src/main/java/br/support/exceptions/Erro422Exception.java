/*
 * Exception labelled 422 that always prefixes "Erro 422: ", so the no-argument form reads "Erro
 * 422: Erro 422".
 */
package br.support.exceptions;

public class Erro422Exception extends BaseException {

	private static final long serialVersionUID = 1L;

	public Erro422Exception(String message) {
		super("Erro 422: " + message);
	}

	public Erro422Exception() {
		this("Erro 422");
	}

	/**
	 * Prints nothing, including the call made in trata.
	 */
	@Override
	public void printStackTrace() {
	}
}
