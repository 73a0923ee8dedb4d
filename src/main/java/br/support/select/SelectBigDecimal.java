/*
 * BigDecimal field filter whose entre adds both inclusive bounds, a >= and then a <=.
 */
package br.support.select;

import java.math.BigDecimal;

public class SelectBigDecimal<BACK> extends SelectField<BigDecimal, BACK> {

	public SelectBigDecimal(Campo campo, BACK back, SelectBase<?> selectBase) {
		super(campo, back, selectBase, null);
	}

	public BACK entre(BigDecimal a, BigDecimal b) {
		maiorOuIgual(a);
		return menorOuIgual(b);
	}

}
