/*
 * Makes an order read-only, with the reason "Pedido cancelado", whenever its status is not ABERTO.
 * It also adds a warning to the consulta output when valor is null.
 */
package br.exemplo;

import br.support.framework.ModelConfig;

import org.springframework.stereotype.Component;

@Component
public class PedidoConfig extends ModelConfig<Pedido, PedidoOutput> {

	@Override
	protected String getMotivoReadOnly(Pedido o) {
		return o.getStatus() == Pedido.Status.ABERTO ? null : "Pedido cancelado";
	}

	@Override
	public void configConsulta(Pedido o, PedidoOutput out) {
		if (o.getValor() == null) {
			out.alertas.warn("Pedido sem valor");
		}
	}

}
