/*
 * Immutable pair of a field's nome and title.
 */
package br.support.framework;

public class ModelCampo {
	
	private final String  nome;
	private final String title;
	
	public String getNome() {
		return nome;
	}
	public String getTitle() {
		return title;
	}
	public ModelCampo(String nome, String title) {
		super();
		this.nome = nome;
		this.title = title;
	}
}
