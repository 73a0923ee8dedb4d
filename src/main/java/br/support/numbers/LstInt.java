/*
 * A list of Integer that calls ignoreNulls when it is constructed.
 */
package br.support.numbers;

import br.support.comum.Lst;

public class LstInt extends Lst<Integer> {

	private static final long serialVersionUID = 1L;

	public LstInt() {
		ignoreNulls();
	}

}
