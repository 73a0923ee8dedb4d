/*
 * A typed query builder for Produto. Each accessor returns a field builder whose conditions and
 * ordering hand back this SelectProduto, so calls chain. The two convenience constructors create
 * the root SelectBase over either an EntityManager or a QueryProcessor, with an empty Campo as the
 * path. Nested builders share this SelectBase, so their conditions and eager settings belong to
 * the same query.
 */
package br.support.teste;

import br.support.framework.services.IAppContext;
import br.support.select.Campo;
import br.support.select.QueryProcessor;
import br.support.select.SelectBase;
import br.support.select.SelectBigDecimal;
import br.support.select.SelectBoolean;
import br.support.select.SelectEnum;
import br.support.select.SelectLocalDate;
import br.support.select.SelectLocalDateTime;
import br.support.select.SelectModelLong;
import br.support.select.SelectString;

import javax.persistence.EntityManager;

public class SelectProduto extends SelectModelLong<Produto, SelectProduto> {

	/**
	 * Used for root queries and for builders nested under another path.
	 */
	public SelectProduto(SelectBase<?> selectBase, Campo campo) {
		super(selectBase, campo);
	}

	public SelectProduto(EntityManager em, IAppContext appContext) {
		this(new SelectBase<>(em, appContext, Produto.class), new Campo());
	}

	public SelectProduto(QueryProcessor<Produto> queryProcessor, IAppContext appContext) {
		this(new SelectBase<>(queryProcessor, appContext, Produto.class), new Campo());
	}

	@Override
	public Class<Produto> getClasse() {
		return Produto.class;
	}

	public SelectString<SelectProduto> nome() {
		return newString("nome");
	}

	public SelectBigDecimal<SelectProduto> valor() {
		return newBigDecimal("valor");
	}

	public SelectEnum<Produto.Status, SelectProduto> status() {
		return newEnum("status");
	}

	public SelectLocalDate<SelectProduto> data() {
		return newLocalDate("data");
	}

	public SelectLocalDateTime<SelectProduto> dhCriacao() {
		return newLocalDateTime("dhCriacao");
	}

	public SelectBoolean<SelectProduto> ativo() {
		return newBoolean("ativo");
	}

	public SelectString<SelectProduto> categoriasNome() {
		// The categorias[] segment steps into the collection, and nome is then read from each
		// category.
		return new SelectString<>(getCampo().get("categorias[]").get("nome"), this, getSelectBase());
	}

	public SelectCategoria categoria() {
		// Shares this SelectBase, so calling eager on the result changes how this query loads
		// categoria.
		return new SelectCategoria(getSelectBase(), getCampo().get("categoria"));
	}

}
