/*
 * Exception with one fixed message about a failure in the data-fetching service.
 */
package br.support.exceptions;

public class Erro500Exception extends BaseException {

	private static final long serialVersionUID = 1L;

	public Erro500Exception() {
		super("Erro 500 no serviço de busca de dados");
	}
}
