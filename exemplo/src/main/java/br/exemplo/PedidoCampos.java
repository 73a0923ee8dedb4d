/*
 * Lists the order's fields with their display titles; Pedido's setters and PedidoOutput tag
 * changes and fields with these constants.
 */
package br.exemplo;

import br.support.framework.CamposEnum;

public enum PedidoCampos implements CamposEnum {

	descricao("Descrição"), valor("Valor"), status("Status"), data("Data");

	private final String titulo;

	PedidoCampos(String titulo) {
		this.titulo = titulo;
	}

	@Override
	public String getTituloCampo() {
		return titulo;
	}

}
