/*
 * Immutable pair of a code and a description, both set once through the constructor.
 */
package br.support.security;

public class PerfilDTO {

	private final String codigo;

	private final String descricao;

	public PerfilDTO(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

}
