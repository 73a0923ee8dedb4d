/*
 * Output view of an order. Each field is registered with a getter reference of the entity and
 * tagged with its PedidoCampos constant. The cancelar action is permitted only if the order was
 * ABERTO when this output was built.
 */
package br.exemplo;

import br.support.framework.output.CampoOutput;
import br.support.framework.output.ModelOutput;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.time.LocalDate;

public class PedidoOutput extends ModelOutput<Pedido> {

	@JsonIgnore
	public final CampoOutput<String> descricao;
	@JsonIgnore
	public final CampoOutput<BigDecimal> valor;
	@JsonIgnore
	public final CampoOutput<String> status;
	@JsonIgnore
	public final CampoOutput<LocalDate> data;

	public PedidoOutput(Pedido o) {
		super(o);
		descricao = newCampo(PedidoCampos.descricao, o::getDescricao);
		valor = newCampo(PedidoCampos.valor, o::getValor);
		status = newCampo(PedidoCampos.status, () -> o.getStatus().name());
		data = newCampo(PedidoCampos.data, o::getData);
		newAcao("cancelar").setPermitir(o.getStatus() == Pedido.Status.ABERTO);
	}

}
