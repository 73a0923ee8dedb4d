/*
 * A query builder for Categoria. It takes its SelectBase and Campo path from the caller, so it
 * works as a root query or as the join returned by SelectProduto.categoria.
 */
package br.support.teste;

import br.support.select.Campo;
import br.support.select.SelectBase;
import br.support.select.SelectModelLong;
import br.support.select.SelectString;

public class SelectCategoria extends SelectModelLong<Categoria, SelectCategoria> {

	public SelectCategoria(SelectBase<?> selectBase, Campo campo) {
		super(selectBase, campo);
	}

	@Override
	public Class<Categoria> getClasse() {
		return Categoria.class;
	}

	public SelectString<SelectCategoria> nome() {
		return newString("nome");
	}

}
