/*
 * Exception labelled 404 whose message is passed through with no prefix.
 */
package br.support.exceptions;

public class Erro404Exception extends BaseException {

	private static final long serialVersionUID = 1L;

	public Erro404Exception(String s) {
		super(s);
	}
}
