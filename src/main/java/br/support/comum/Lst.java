/*
 * Extends ArrayList with switches that change how add and addAll treat input, plus helpers for
 * mapping, filtering, picking a unique element, joining text and reading or writing lines. The
 * switches affect only later additions, except that ignoreNulls also purges existing nulls. map,
 * filter, copy and the Lst constructors start with every switch off, so switches are never carried
 * to a new list.
 */
package br.support.comum;

import br.support.dev.GFile;
import br.support.exceptions.DevException;
import br.support.lambda.F1;
import br.support.lambda.P1;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

/**
 * An ArrayList that, once asked, skips nulls or repeats and converts each element before adding it.
 */
public class Lst<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private boolean ignoreNulls = false;

	private boolean ignoreRepeateds = false;

	/**
	 * Runs on each element before the null and repeat checks, so those checks see the converted
	 * value.
	 */
	private F1<T, T> convertBeforeAdd;

	public Lst() {
		super();
	}

	public Lst(final Collection<? extends T> list) {
		super(list);
	}

	public Lst(final T[] array) {
		super(Arrays.asList(array));
	}

	@SafeVarargs
	public Lst(final T first, final T... others) {
		// This uses the overridden add and addAll, but the switches are still off here, so every
		// element is kept, nulls and repeats included.
		this();
		add(first);
		addAll(others);
	}

	/**
	 * Also drops the nulls that the list already holds.
	 */
	public Lst<T> ignoreNulls() {
		this.ignoreNulls = true;
		removeNulls();
		return this;
	}

	public Lst<T> ignoreRepeateds() {
		this.ignoreRepeateds = true;
		return this;
	}

	public Lst<T> setConvertBeforeAdd(final F1<T, T> convertBeforeAdd) {
		this.convertBeforeAdd = convertBeforeAdd;
		return this;
	}

	/**
	 * The element as it would be added, after setConvertBeforeAdd's converter.
	 */
	private T converte(T e) {
		return this.convertBeforeAdd == null ? e : this.convertBeforeAdd.call(e);
	}

	/**
	 * False when the switches skip e: a null, or a repeat of this list or of novos.
	 */
	private boolean aceita(final T e, final Collection<T> novos) {
		if (e == null && this.ignoreNulls) {
			return false;
		}
		// With ignoreRepeateds off, every element passes. With it on, e is refused if it is
		// already in this list or in novos. Nulls are compared too, so ignoreRepeateds alone
		// refuses a second null.
		return !this.ignoreRepeateds || !(contains(e) || novos.contains(e));
	}

	@Override
	public boolean add(T e) {
		e = converte(e);
		// add passes this list itself as novos, because there is no pending batch to check.
		if (!aceita(e, this)) {
			return false;
		}
		return super.add(e);
	}

	@Override
	public boolean addAll(final Collection<? extends T> c) {
		// Accepted elements are gathered in novos first so repeats inside c are caught as well.
		// With ignoreRepeateds, adding [a, b, a] to [b] adds only a, giving [b, a]. novos is a
		// plain Lst, so its own add applies no switches.
		final Lst<T> novos = new Lst<>();
		for (T e : c) {
			e = converte(e);
			if (aceita(e, novos)) {
				novos.add(e);
			}
		}
		return super.addAll(novos);
	}

	public boolean addAll(final T[] array) {
		return addAll(Arrays.asList(array));
	}

	/**
	 * A negative index counts from the end: -1 is the last.
	 */
	@Override
	public T get(final int index) {
		// On a list of 3, get(-1) reads index 2. An index below -size stays negative, and
		// ArrayList throws.
		return super.get(index < 0 ? size() + index : index);
	}

	public T getFirst() {
		// Returns null both for an empty list and for a null first element.
		return isEmpty() ? null : get(0);
	}

	public T getLast() {
		return isEmpty() ? null : get(size() - 1);
	}

	public T removeLast() {
		return isEmpty() ? null : remove(size() - 1);
	}

	public <R> Lst<R> map(final F1<T, R> func) {
		final Lst<R> lst = new Lst<>();
		// The new list has no switches, so nulls and repeats produced by func are kept.
		forEach(i -> lst.add(func.call(i)));
		return lst;
	}

	public Lst<T> filter(final Predicate<T> predicate) {
		final Lst<T> lst = new Lst<>();
		forEach(i -> {
			if (predicate.test(i)) {
				lst.add(i);
			}
		});
		return lst;
	}

	public Lst<T> copy() {
		return new Lst<>(this);
	}

	public Set<T> asSet() {
		return new LinkedHashSet<>(this);
	}

	public boolean anyMatch(final Predicate<T> predicate) {
		return stream().anyMatch(predicate);
	}

	public T findFirst(final Predicate<T> predicate) {
		return stream().filter(predicate).findFirst().orElse(null);
	}

	public Lst<T> removeNulls() {
		removeIf(i -> i == null);
		return this;
	}

	public void forEachP(final P1<T> func) {
		forEach(func::call);
	}

	/**
	 * Null when empty; more than one element is a DevException.
	 */
	public T unique() {
		// An empty list gives null through getFirst; a single element is returned as is.
		if (size() > 1) {
			throw DevException.build("Mais de um registro encontrado: " + size());
		}
		return getFirst();
	}

	public T unique(final Predicate<T> predicate) {
		return filter(predicate).unique();
	}

	/**
	 * Removes the one match and returns it; null when none.
	 */
	public T extractUnique(final Predicate<T> predicate) {
		// unique throws when more than one element matches, so nothing is removed then.
		// remove(Object) drops the first equal element.
		final T o = unique(predicate);
		if (o != null) {
			remove(o);
		}
		return o;
	}

	public Lst<T> sortString(final F1<T, String> func) {
		// Sorts this list in place by the string func returns, with null strings first.
		sort(Comparator.comparing(func::call, Comparator.nullsFirst(Comparator.naturalOrder())));
		return this;
	}

	public String joinString(final String separator) {
		// Each element goes through String.valueOf, so null elements appear as "null".
		return String.join(separator, map(String::valueOf));
	}

	/**
	 * "a, b e c".
	 */
	public String joinStringE() {
		// [] gives "", [a] gives "a", and [a, b, c] gives "a, b e c".
		if (size() < 2) {
			return joinString("");
		}
		return new Lst<>(subList(0, size() - 1)).joinString(", ") + " e " + getLast();
	}

	public void print() {
		forEach(Print::ln);
	}

	public void load(final Path path, final F1<String, T> func) {
		try {
			// Each line goes through func and then through add, so the switches apply to loaded
			// lines.
			Files.readAllLines(path, StandardCharsets.UTF_8).forEach(s -> add(func.call(s)));
		} catch (IOException e) {
			throw DevException.build(e);
		}
	}

	public void save(final GFile file) {
		try {
			// Writes one line per element through String.valueOf and replaces any existing
			// contents of the file.
			Files.write(file.getPath(), map(String::valueOf), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw DevException.build(e);
		}
	}

}
