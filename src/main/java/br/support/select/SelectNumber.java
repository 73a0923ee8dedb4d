/*
 * Base builder for numeric fields: it accepts any Number and converts it to T through the
 * subclass's toT before the inherited comparisons run.
 */
package br.support.select;

import br.support.comum.Lst;

public abstract class SelectNumber<T, BACK> extends SelectField<T, BACK> {
	public SelectNumber(Campo campo, BACK front, SelectBase<?> selectBase) {
		super(campo, front, selectBase, null);
	}

	public BACK entre(Number a, Number b) {
		// Adds two inclusive bounds without reordering them, so a has to be the lower bound.
		maiorOuIgual(toT(a));
		return menorOuIgual(toT(b));
	}

	public BACK eq(Number t) {
		return super.eq(toT(t));
	}

	public BACK ne(Number t) {
		return super.ne(toT(t));
	}

	public BACK maiorQue(Number a) {
		return maiorQue(toT(a));
	}

	public BACK menorQue(Number a) {
		return menorQue(toT(a));
	}

	public BACK in(Lst<Number> itens) {
		// Copies the items and maps each one through toT before the inherited in, which rejects an
		// empty collection.
		return super.in(new Lst<>(itens).map(this::toT));
	}

	public BACK notIn(Lst<Number> itens) {
		return super.notIn(new Lst<>(itens).map(this::toT));
	}

	protected abstract T toT(Number o);
}
