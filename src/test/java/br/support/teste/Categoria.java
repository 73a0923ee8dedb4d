/*
 * A minimal JPA entity used as the category in the select tests, with a generated id and a name
 * that is also its display.
 */
package br.support.teste;

import br.support.framework.Model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Categoria extends Model<Categoria, Long> {

	@Id
	@GeneratedValue
	private Long id;

	private String nome;

	/**
	 * Writes the fields directly, so a null id leaves id generation to persist.
	 */
	public static Categoria of(Long id, String nome) {
		Categoria o = new Categoria();
		o.id = id;
		o.nome = nome;
		return o;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public String getDisplay() {
		return nome;
	}

	@Override
	public Object getValorPeloNomeDoCampoPrivate(String campo) {
		// Any other field name, even an unknown one, gives the id.
		return campo.equals("nome") ? nome : id;
	}

}
