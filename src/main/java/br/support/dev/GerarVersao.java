/*
 * Has an empty main, so running it does nothing.
 */
package br.support.dev;

public class GerarVersao {

	public static void main(final String[] args) {
	}

}
