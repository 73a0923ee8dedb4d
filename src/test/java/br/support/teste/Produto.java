/*
 * A JPA entity with one field of each kind the select builders cover, plus a lazy many-to-one
 * categoria and a many-to-many categorias. Tracked setters pass the field key, old value and new
 * value to putAlteracao before assigning, so the old value is still in the field at that call.
 * setData, setDhCriacao and setAtivo only assign. prePersist rebuilds busca and versaoBusca, and
 * the output is built lazily and cached until resetOutput.
 */
package br.support.teste;

import br.support.framework.Model;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

import lombok.Getter;

/**
 * The model that the tests play the application's part with.
 */
@Entity
@Getter
public class Produto extends Model<Produto, Long> {

	public enum Status {
		ABERTO, CANCELADO
	}

	@Id
	@GeneratedValue
	private Long id;

	private String nome;

	private BigDecimal valor;

	@Enumerated(EnumType.STRING)
	private Status status;

	private LocalDate data;

	private LocalDateTime dhCriacao;

	private String email;

	private Boolean ativo;

	private String busca;

	private Short versaoBusca;

	/**
	 * Lazy, so it stays an uninitialized proxy unless a query asks for eager loading.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	private Categoria categoria;

	@ManyToMany
	private Set<Categoria> categorias = new HashSet<>();

	/**
	 * Transient, so the cached output is never stored.
	 */
	@Transient
	private ProdutoOutput output;

	public Produto setNome(String value) {
		// Goes through trataStringMax with a 50-character limit before the change is recorded.
		value = trataStringMax(value, ProdutoCampos.nome, 50);
		putAlteracao(ProdutoCampos.nome, nome, value, true);
		nome = value;
		return this;
	}

	public Produto setValor(BigDecimal value) {
		// Checked against five digits with two decimals before the change is recorded.
		avoidNumericOverflowException(ProdutoCampos.valor, value, 5, 2);
		putAlteracao(ProdutoCampos.valor, valor, value, true);
		valor = value;
		return this;
	}

	public Produto setStatus(Status value) {
		putAlteracao(ProdutoCampos.status, status, value, true);
		status = value;
		return this;
	}

	public Produto setData(LocalDate value) {
		data = value;
		return this;
	}

	public Produto setDhCriacao(LocalDateTime value) {
		dhCriacao = value;
		return this;
	}

	public Produto setAtivo(Boolean value) {
		ativo = value;
		return this;
	}

	public Produto setEmail(String value) {
		// Normalized by trataEmail, so blank becomes null and a malformed address throws.
		email = trataEmail(value);
		return this;
	}

	public Produto setCategoria(Categoria value) {
		avoidTransientPropertyValueException(ProdutoCampos.categorias, value);
		categoria = value;
		return this;
	}

	public Produto setCategorias(Set<Categoria> value) {
		// The old and new sets are compared by Categoria id.
		putAlteracao(ProdutoCampos.categorias, categorias, value, Categoria::getId, true);
		categorias = value;
		return this;
	}

	@Override
	public void setBusca(String s) {
		busca = s;
	}

	@Override
	public void setVersaoBusca(Short value) {
		versaoBusca = value;
	}

	@Override
	public void prePersist() {
		// busca is reset first, so addBusca builds it from scratch on each persist.
		busca = "";
		addBusca("display", getDisplay());
		addBusca("nome", nome);
		versaoBusca = (short) 1;
	}

	@Override
	public String getDisplay() {
		return nome;
	}

	@Override
	public Object getValorPeloNomeDoCampoPrivate(String campo) {
		// Any name other than nome or categoria, including an unknown one, returns valor.
		switch (campo) {
		case "nome":
			return nome;
		case "categoria":
			return categoria;
		default:
			return valor;
		}
	}

	@Override
	public ProdutoOutput getOutput() {
		// Built on first use and reused until resetOutput clears it.
		if (output == null) {
			output = new ProdutoOutput(this);
		}
		return output;
	}

	@Override
	public void resetOutput() {
		output = null;
	}

}
