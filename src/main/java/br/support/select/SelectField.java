/*
 * Typed condition builder for one field. Each comparison is recorded in the shared SelectBase
 * against campo and then returns back, so the chain resumes in the builder that created the field.
 * When a converter is set, plain values pass through it first; comparisons against another
 * SelectField pass that field itself instead.
 */
package br.support.select;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.exceptions.DevException;
import br.support.lambda.F1;

import java.util.Collection;

public class SelectField<T, BACK> extends SuperObject {
	/**
	 * Builder returned by every fluent method, usually the SelectEntity that created this field.
	 */
	protected final BACK back;
	protected final Campo campo;
	/**
	 * Optional mapping from T to the recorded value; null means values are recorded as given.
	 */
	protected final F1<T, Object> converter;
	protected final SelectBase<?> selectBase;

	public SelectField(Campo campo, BACK back, SelectBase<?> selectBase, F1<T, Object> converter) {
		this.back = back;
		this.campo = campo;
		this.selectBase = selectBase;
		this.converter = converter;
	}

	public BACK eq(T t) {
		if (converter == null) {
			selectBase.eq(campo, t);
		} else {
			selectBase.eq(campo, converter.call(t));
		}

		return back;
	}

	/**
	 * Não passa se o Object for null
	 * Não passa se a String for empty
	 */
	public BACK eqSafe(T t) {
		// Skips null, and also a String that isEmpty reports as empty, returning back with the
		// query unchanged. For example, eqSafe("") adds no condition.
		if (t == null || t instanceof String && isEmpty((String) t)) {
			return back;
		}

		return eq(t);
	}

	public BACK ne(T t) {
		if (converter == null) {
			selectBase.ne(campo, t);
		} else {
			selectBase.ne(campo, converter.call(t));
		}

		return back;
	}

	public final BACK ne(SelectField<?, ?> value) {
		selectBase.ne(campo, value);
		return back;
	}

	public final BACK maiorQue(T t) {
		if (converter == null) {
			selectBase.maiorQue(campo, t);
		} else {
			selectBase.maiorQue(campo, converter.call(t));
		}

		return back;
	}

	public final BACK menorQue(T t) {
		if (converter == null) {
			selectBase.menorQue(campo, t);
		} else {
			selectBase.menorQue(campo, converter.call(t));
		}

		return back;
	}

	public final BACK maiorOuIgual(T t) {
		if (converter == null) {
			selectBase.maiorOuIgual(campo, t);
		} else {
			selectBase.maiorOuIgual(campo, converter.call(t));
		}

		return back;
	}

	public final BACK menorOuIgual(T t) {
		if (converter == null) {
			selectBase.menorOuIgual(campo, t);
		} else {
			selectBase.menorOuIgual(campo, converter.call(t));
		}

		return back;
	}

	public BACK maiorOuIgual(SelectField<?, ?> value) {
		selectBase.maiorOuIgual(campo, value);
		return back;
	}

	public BACK menorOuIgual(SelectField<?, ?> value) {
		selectBase.menorOuIgual(campo, value);
		return back;
	}

	public BACK isNull() {
		selectBase.isNull(campo);
		return back;
	}

	public BACK isNotNull() {
		selectBase.isNotNull(campo);
		return back;
	}

	public BACK eqIgnoreNull(T o) {
		// Unlike eqSafe, only null is skipped; an empty string still becomes a condition.
		return o == null ? back : eq(o);
	}

	public BACK in(Collection<T> itens) {
		return in(itens, false);
	}

	public BACK notIn(Collection<T> itens) {
		return in(itens, true);
	}

	public BACK in(T item1, T... outros) {
		// The signature requires at least one item; the first item and the varargs are packed into
		// one Lst.
		return in(new Lst<>(item1, outros));
	}

	public BACK notIn(T item1, T... outros) {
		return notIn(new Lst<>(item1, outros));
	}

	public BACK in(Collection<T> itens, boolean not) {
		// A null or empty collection throws DevException instead of producing an in() with no
		// values.
		if (itens == null || itens.isEmpty()) {
			throw DevException.build("lista vazia passada em in()");
		}

		if (converter == null) {
			selectBase.in(campo, itens, not);
		} else {
			// The Lst is set up with ignoreNulls and ignoreRepeateds before addAll, so those
			// settings apply to the added items; each kept item is then mapped through converter.
			Lst<T> lst = new Lst<>();
			lst.ignoreNulls();
			lst.ignoreRepeateds();
			lst.addAll(itens);

			selectBase.in(campo, lst.map(i -> converter.call(i)), not);
		}

		return back;
	}

	public BACK desc() {
		selectBase.desc(campo);
		return back;
	}

	public BACK asc() {
		selectBase.asc(campo);
		return back;
	}

	public BACK sort(boolean asc) {
		// true selects ascending order, false selects descending.
		return asc ? asc() : desc();
	}

	public Campo getCampo() {
		return campo;
	}

	public final BACK or() {
		selectBase.or();
		return back;
	}
}
