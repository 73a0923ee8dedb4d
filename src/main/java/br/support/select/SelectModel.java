/*
 * Entity builder for Model types; it registers itself with SelectBase under its entity class and
 * exposes the busca and versaoBusca fields.
 */
package br.support.select;

import br.support.framework.Model;

public abstract class SelectModel<ENTITY extends Model<ENTITY, ID>, THIS, ID> extends SelectEntity<ENTITY, THIS, ID> {
	protected SelectModel(SelectBase<?> selectBase, Campo campo) {
		super(selectBase, campo);

		selectBase.addModel(getClasse(), this);
	}


	public final SelectString<THIS> busca() {
		return newString("busca");
	}

	public final SelectShort<THIS> versaoBusca() {
		return newShort("versaoBusca");
	}
}
