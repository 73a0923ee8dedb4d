/*
 * Model configuration for Produto. It hides Oculto from every select, marks cancelled products
 * read-only and warns when a listed product has no value.
 */
package br.support.teste;

import br.support.framework.ModelConfig;
import br.support.select.SelectModel;

import org.springframework.stereotype.Component;

@Component
public class ProdutoConfig extends ModelConfig<Produto, ProdutoOutput> {

	/**
	 * Casts the builder to SelectProduto, so any other builder type fails here.
	 */
	@Override
	public void filtroCast(SelectModel<?, ?, ?> se) {
		((SelectProduto) se).nome().ne("Oculto");
	}

	@Override
	protected String getMotivoReadOnly(Produto o) {
		// A null reason means the product is editable.
		return o.getStatus() == Produto.Status.CANCELADO ? "Cancelado" : null;
	}

	@Override
	public void configConsulta(Produto o, ProdutoOutput out) {
		if (o.getValor() == null) {
			out.alertas.warn("Sem valor");
		}
	}

}
