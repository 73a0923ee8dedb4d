/*
 * JPA entity for an order. Each setter checks the value and records the change before storing it,
 * then returns this so calls can be chained. prePersist rebuilds the search text and its version
 * from the display string and the description. The output view is built once and kept until
 * resetOutput clears it.
 */
package br.exemplo;

import br.support.framework.Model;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Transient;

import lombok.Getter;

@Entity
@Getter
public class Pedido extends Model<Pedido, Long> {

	public enum Status {
		ABERTO, CANCELADO
	}

	@Id
	@GeneratedValue
	private Long id;

	private String descricao;

	private BigDecimal valor;

	@Enumerated(EnumType.STRING)
	private Status status = Status.ABERTO;

	private LocalDate data;

	private String busca;

	private Short versaoBusca;

	@Transient
	private PedidoOutput output;

	/**
	 * The value first goes through trataStringMax with a limit of 200, and the result of that
	 * call, not the raw argument, is what gets recorded and stored.
	 */
	public Pedido setDescricao(String value) {
		value = trataStringMax(value, PedidoCampos.descricao, 200);
		putAlteracao(PedidoCampos.descricao, descricao, value, true);
		descricao = value;
		return this;
	}

	public Pedido setValor(BigDecimal value) {
		// The value is checked against precision 10 and scale 2 before putAlteracao records the
		// change. The field is assigned only after both calls return.
		avoidNumericOverflowException(PedidoCampos.valor, value, 10, 2);
		putAlteracao(PedidoCampos.valor, valor, value, true);
		valor = value;
		return this;
	}

	public Pedido setStatus(Status value) {
		putAlteracao(PedidoCampos.status, status, value, true);
		status = value;
		return this;
	}

	public Pedido setData(LocalDate value) {
		putAlteracao(PedidoCampos.data, data, value, true);
		data = value;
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
		// busca is cleared first so the addBusca calls start from empty text on every persist.
		// versaoBusca is then set to 1.
		busca = "";
		addBusca("display", getDisplay());
		addBusca("descricao", descricao);
		versaoBusca = (short) 1;
	}

	@Override
	public String getDisplay() {
		return "Pedido " + id + " - " + descricao;
	}

	@Override
	public Object getValorPeloNomeDoCampoPrivate(String campo) {
		return campo.equals("valor") ? valor : descricao;
	}

	@Override
	public PedidoOutput getOutput() {
		// The output is built on the first call and reused afterwards. PedidoOutput fixes the
		// cancelar permission when it is constructed, so resetOutput must run after a status
		// change for the output to show the new status.
		if (output == null) {
			output = new PedidoOutput(this);
		}
		return output;
	}

	@Override
	public void resetOutput() {
		output = null;
	}

}
