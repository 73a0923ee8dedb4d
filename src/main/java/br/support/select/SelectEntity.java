/*
 * Fluent query builder tied to one entity-valued field. Each condition or paging method records
 * its effect in the shared SelectBase and returns the concrete subclass through thiss(), so calls
 * can be chained. Field builders made by the new* methods write to that same SelectBase and return
 * this object, so field-level and entity-level conditions build up one query. The terminal methods
 * list, first, unique, count and exists read whatever state has been built up, so every condition
 * must be added before them.
 */
package br.support.select;

import br.support.SuperObject;
import br.support.comum.Lst;
import br.support.exceptions.DevException;
import br.support.exceptions.NaoImplementadoException;
import br.support.framework.Acao;
import br.support.lambda.F1;
import br.support.lambda.P1;

import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;

public abstract class SelectEntity<ENTITY, THIS, ID> extends SuperObject {
	/**
	 * Field that the entity-level conditions compare against; the new* methods resolve named
	 * properties under it through get(field).
	 */
	private final Campo campo;
	/**
	 * Shared query state; every builder derived from this one writes to this same instance.
	 */
	private final SelectBase<?> selectBase;

	protected SelectEntity(SelectBase<?> selectBase, Campo campo) {
		this.selectBase = selectBase;
		this.campo = campo;
	}

	/**
	 * Carregamento de listas paginadas
	 */
	public void setPage(Integer page) {
		selectBase.setPage(page);
	}

	public <T> Lst<T> list() {
		return (Lst<T>) selectBase.list();
	}

	public <T> Set<T> listSet() {
		Lst<T> list = list();
		return list.asSet();
	}

	public <T> T first() {
		// Caps the query at one row only for this fetch, then puts the earlier limit back so later
		// list() calls see it. For example, a limit of 50 becomes 1 for this read and 50 again
		// afterwards.
		int originalMax = selectBase.getLimit();

		limit(1);

		Lst<T> list = list();

		limit(originalMax);

		return list.getFirst();
	}

	@Deprecated
	public int delete() {
		// Loads every matching row before removing any, then returns how many were loaded.
		Lst<?> os = list();
		delete(os);
		return os.size();
	}

	public void delete(Lst<?> os) {
		for (Object o : os) {
			selectBase.getEm().remove(o);
		}
	}

	public <T> Lst<T> list(Class<T> classe) {
		// The class argument only fixes T for the caller; the result is the same list() call.
		return list();
	}

	public <T> Lst<T> forEach(Class<T> classe, Consumer<T> action) {
		Lst<T> list = list(classe);

		list.forEach(action);

		return list;
	}

	public boolean exists() {
		return selectBase.exists();
	}

	public THIS limit(int limit) {
		selectBase.setLimit(limit);
		return thiss();
	}

	public THIS page(int page) {
		selectBase.setPage(page);
		return thiss();
	}

	public <T> T unique() {
		return (T) selectBase.unique();
	}

	public int count() {
		return selectBase.count();
	}

	@SuppressWarnings("unchecked")
	protected THIS thiss() {
		return (THIS) this;
	}

	public THIS in(Collection<ENTITY> itens) {
		// Compares the whole entity field (campo), not one of its columns.
		selectBase.in(campo, itens);
		return thiss();
	}

	public THIS eq(ENTITY o) {
		selectBase.eq(campo, o);
		return thiss();
	}

	public THIS ne(ENTITY o) {
		selectBase.ne(campo, o);
		return thiss();
	}

	public THIS ne(SelectEntity<ENTITY, ?, ?> value) {
		selectBase.ne(campo, value);
		return thiss();
	}

	public THIS eq(SelectEntity<ENTITY, ?, ?> value) {
		selectBase.eq(campo, value);
		return thiss();
	}

	public THIS isNull() {
		selectBase.isNull(campo);
		return thiss();
	}

	public THIS isNotNull() {
		selectBase.isNotNull(campo);
		return thiss();
	}

	public THIS showSql() {
		selectBase.showSql();

		return thiss();
	}

	protected SelectString<THIS> newString(String field) {
		// The child builder returns this object from its fluent methods, so a chain can step into
		// a property and come back here.
		return new SelectString<>(getCampo().get(field), thiss(), getSelectBase());
	}

	protected <ENUM extends Enum<ENUM>> SelectEnum<ENUM, THIS> newEnum(String field, F1<ENUM, Object> converter) {
		return new SelectEnum<>(getCampo().get(field), thiss(), getSelectBase(), converter);
	}

	protected <ENUM extends Enum<ENUM>> SelectEnum<ENUM, THIS> newEnum(String field) {
		// A null converter makes the enum builder pass values to SelectBase unchanged.
		return newEnum(field, null);
	}

	public SelectInt<THIS> newInt(String field) {
		return new SelectInt<>(getCampo().get(field), thiss(), getSelectBase());
	}

	public SelectShort<THIS> newShort(String field) {
		return new SelectShort<>(getCampo().get(field), thiss(), getSelectBase());
	}

	public SelectBigDecimal<THIS> newBigDecimal(String field) {
		return new SelectBigDecimal<>(getCampo().get(field), thiss(), getSelectBase());
	}

	public SelectLong<THIS> newLong(String field) {
		return new SelectLong<>(getCampo().get(field), thiss(), getSelectBase());
	}

	public SelectTimestamp<THIS> newTimestamp(String field) {
		return new SelectTimestamp<>(getCampo().get(field), thiss(), getSelectBase());
	}

	public SelectLocalDate<THIS> newLocalDate(String field) {
		return new SelectLocalDate<>(getCampo().get(field), thiss(), getSelectBase());
	}

	public SelectLocalDateTime<THIS> newLocalDateTime(String field) {
		return new SelectLocalDateTime<>(getCampo().get(field), thiss(), getSelectBase());
	}

	public SelectBoolean<THIS> newBoolean(String field) {
		return new SelectBoolean<>(getCampo().get(field), thiss(), getSelectBase());
	}

	protected SelectString<THIS> newString(SelectString<?> derivado) {
		// Rebinds an existing field's campo, and for enums its converter, to this builder, so
		// conditions built on it return here instead of to the derivado's owner.
		return new SelectString<>(derivado.campo, thiss(), getSelectBase());
	}

	public SelectLocalDateTime<THIS> newLocalDateTime(SelectLocalDateTime<?> derivado) {
		return new SelectLocalDateTime<>(derivado.campo, thiss(), getSelectBase());
	}

	protected SelectShort<THIS> newShort(SelectShort<?> derivado) {
		return new SelectShort<>(derivado.campo, thiss(), getSelectBase());
	}

	protected <ENUM extends Enum<ENUM>> SelectEnum<ENUM, THIS> newEnum(SelectEnum<ENUM, ?> derivado) {
		return new SelectEnum<>(derivado.campo, thiss(), getSelectBase(), derivado.converter);
	}

	public abstract Class<ENTITY> getClasse();

	/**
	 * Busca pelo Primary Key
	 */
	public ENTITY find(ID id) {
		// Primary-key lookup through SelectBase, using the entity class that the subclass reports
		// from getClasse().
		ENTITY o = getSelectBase().find(getClasse(), id);

		if (o == null) {
			o = getSelectBase().find(getClasse(), id);
		}

		return o;
	}

	/**
	 * Busca pelo Primary Key
	 * Lanca excecao se nao encontrar
	 */
	public final ENTITY findObrig(ID id) {
		ENTITY o = find(id);

		if (o == null) {
			// On a miss, the message carries the entity's simple class name and the id that was
			// asked for.
			throw DevException.build("Não foi encontrado um " + getClasse().getSimpleName() + " com o id " + id);
		}

		return o;
	}

	public final boolean exists(ID id) {
		return find(id) != null;
	}

	public final boolean existsNative(ID id, String column) {
		return find(id) != null;
	}

	public final THIS eager() {
		getSelectBase().eager(getCampo());
		return thiss();
	}

	public final THIS or() {
		getSelectBase().or();
		return thiss();
	}

	@Override
	public int hashCode() {
		// Builders that share one SelectBase get the same hash code.
		return selectBase.hashCode();
	}

	public <T> boolean exec(Acao<T> acao) {
		// Works on the first matching row only; returns false and runs nothing when first() yields
		// null.
		T o = first();

		if (o == null) {
			return false;
		}

		acao.exec(o);

		return true;
	}

	public <T> boolean exec(Class<T> classe, P1<T> func) {
		// The class argument only fixes T; the behaviour matches exec(Acao).
		T o = first();

		if (o == null) {
			return false;
		}

		func.call(o);

		return true;
	}

	public void addCondicao(Condicao condicao) {
		// Appends straight to the shared condition list, without going through campo.
		selectBase.getCondicoes().add(condicao);
	}

	public THIS asc() {
		// campoPrincipal throws NaoImplementadoException in this class, so asc, desc and sort work
		// only in subclasses that override it.
		campoPrincipal().asc();
		return thiss();
	}

	public THIS desc() {
		campoPrincipal().desc();
		return thiss();
	}

	public SelectField<?, ?> campoPrincipal() {
		throw new NaoImplementadoException();
	}

	public THIS sort(boolean asc) {
		return asc ? asc() : desc();
	}


	public Campo getCampo() {
		return campo;
	}

	public SelectBase<?> getSelectBase() {
		return selectBase;
	}
}
