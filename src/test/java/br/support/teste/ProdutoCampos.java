/*
 * Field keys for Produto, each with a display title. They are passed to change tracking,
 * validation and the output fields.
 */
package br.support.teste;

import br.support.framework.CamposEnum;

public enum ProdutoCampos implements CamposEnum {

	nome("Nome"), valor("Valor"), status("Status"), data("Data"), dhCriacao("Criação"), email("E-mail"), categorias("Categorias");

	private final String titulo;

	ProdutoCampos(String titulo) {
		this.titulo = titulo;
	}

	@Override
	public String getTituloCampo() {
		return titulo;
	}

}
